/*
 * Interface for reading and writing a custom beacon's state: base block points, neighbouring
 * beacon count, effects, range and the hide-particles flag, where levels can only be read.
 * BeaconScreen reads it to seed its editor.
 */
package com.fenlatra.beyondbasicbeacons.access;

import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;

import java.util.List;

/**
 * Accessors for the per-beacon state and settings used by the GUI.
 */
public interface NeighboringBeaconAccess {

    int bbb_getBaseBlockPoints();
    void bbb_setBaseBlockPoints(int points);

    int bbb_getNeighboringBeacons();
    void bbb_setNeighboringBeacons(int count);

    int bbb_getLevels();

    List<BeaconEffectEntry> bbb_getEffects();
    void bbb_setEffects(List<BeaconEffectEntry> effects);

    int bbb_getRange();
    void bbb_setRange(int range);

    boolean bbb_isHideParticles();
    void bbb_setHideParticles(boolean hide);

}
