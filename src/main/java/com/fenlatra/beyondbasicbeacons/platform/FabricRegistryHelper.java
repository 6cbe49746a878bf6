package com.fenlatra.beyondbasicbeacons.platform;

import com.fenlatra.beyondbasicbeacons.platform.services.IRegistryHelper;

import net.minecraft.core.Registry;

public class FabricRegistryHelper implements IRegistryHelper {
    @Override
    public <T> T register(Registry<? super T> registry, String name, T value) {
        // The unchecked cast returns the registered value as its own type, so callers keep it
        // without casting.
        return (T) Registry.register(registry, name, value);
    }
}
