package com.fenlatra.beyondbasicbeacons;

import net.fabricmc.loader.impl.launch.StandInLauncher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the mod as the game does before any test class is found, so the tests are loaded by the
 * game class loader and see the mixins applied and the entrypoints run.
 */
public class GameLauncherSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            StandInLauncher.boot();
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in loader failed to start the mod", e);
        }
    }
}
