package com.fenlatra.beyondbasicbeacons.platform.services;

import net.minecraft.core.Registry;

/**
 * Helper for registering registry entries in a loader safe way.
 */
public interface IRegistryHelper {

    /**
     * Register a new entry.
     *
     * @param registry the {@link Registry} to add the entry to
     * @param id the ID of this entry
     * @param value the entry to add
     * @param <T> the type of the entry
     * @return the added entry
     */
    <T> T register(Registry<? super T> registry, String id, T value);

}
