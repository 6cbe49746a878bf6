/*
 * Registers a value in the given vanilla registry under the given name and returns that same
 * value.
 */
package com.fenlatra.beyondbasicbeacons.platform;

import com.fenlatra.beyondbasicbeacons.platform.services.IRegistryHelper;

import net.minecraft.core.Registry;

public class FabricRegistryHelper implements IRegistryHelper {
    @Override
    public <T> T register(Registry<? super T> registry, String name, T value) {
        return Registry.register(registry, name, value);
    }
}
