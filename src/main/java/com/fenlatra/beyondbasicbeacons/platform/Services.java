/*
 * Resolves each platform service once, when the class is first used, through Java's ServiceLoader,
 * and keeps the first provider found for each interface in a public constant. The three constants
 * are filled in declaration order.
 */
package com.fenlatra.beyondbasicbeacons.platform;

import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.platform.services.IMenuTypeHelper;
import com.fenlatra.beyondbasicbeacons.platform.services.INetworkHelper;
import com.fenlatra.beyondbasicbeacons.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Loads the platform's implementation of each service interface, named in META-INF/services.
 */
public class Services {

    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);
    public static final INetworkHelper NETWORKING = load(INetworkHelper.class);
    public static final IMenuTypeHelper MENU_TYPE = load(IMenuTypeHelper.class);

    public static <T> T load(Class<T> clazz) {
        // findFirst keeps the first provider listed. With none, the NullPointerException is thrown
        // inside static initialization, so the first touch of Services fails with an
        // ExceptionInInitializerError that names the interface.
        final T loadedService = ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
        Constants.LOG.debug("Loaded {} for service {}", loadedService, clazz);
        return loadedService;
    }
}
