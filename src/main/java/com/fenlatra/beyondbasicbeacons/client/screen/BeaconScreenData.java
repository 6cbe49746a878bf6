/*
 * Holds the editable state of one beacon screen: the list of chosen effects with their amplifiers,
 * the range, the particle toggle, and the point and neighbour counts. getRequiredPoints derives
 * the cost from the current state on every call, so it always matches the latest edits. Effects
 * with no chosen effect are priced through BeaconEffectCostManager's multipliers, falling back to
 * 1.0.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import com.fenlatra.beyondbasicbeacons.beacon.BeaconPoints;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectCostManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

import org.jspecify.annotations.Nullable;

/**
 * Mutable working state edited by the beacon screen.
 */
public class BeaconScreenData {

    /**
     * One row of the effect list. It starts with no effect (null) and amplifier 0 until the screen
     * sets them.
     */
    public static class EffectSelection {
        private Holder.@Nullable Reference<MobEffect> effect;
        private int amplifier;

        public Holder.@Nullable Reference<MobEffect> getEffect() { return effect; }
        public void setEffect(Holder.@Nullable Reference<MobEffect> effect) { this.effect = effect; }

        public int getAmplifier() { return amplifier; }
        public void setAmplifier(int amplifier) { this.amplifier = amplifier; }
    }

    /**
     * Final, so the reference returned by getEffects stays valid across setEffects calls, which
     * replace the contents in place.
     */
    private final List<EffectSelection> effects = new ArrayList<>();
    /**
     * Initial values are 50 blocks of range and 10 available points until the screen overwrites
     * them.
     */
    private int range = 50;
    private boolean hideParticles = false;
    private int totalPoints = 10;
    private int neighboringBeacons = 0;

    public List<EffectSelection> getEffects() { return effects; }
    /**
     * The given EffectSelection objects are added as they are, so later edits to them show up in
     * this list.
     */
    public void setEffects(List<EffectSelection> effects) { this.effects.clear(); this.effects.addAll(effects); }

    public void addEffect() { effects.add(new EffectSelection()); }
    /**
     * Throws IndexOutOfBoundsException if index is not within 0 to size minus 1.
     */
    public void removeEffect(int index) { effects.remove(index); }

    public int getRange() { return range; }
    public void setRange(int range) { this.range = range; }

    public boolean isHideParticles() { return hideParticles; }
    public void setHideParticles(boolean hideParticles) { this.hideParticles = hideParticles; }

    public int getTotalPoints() { return totalPoints; }
    public void setTotalPoints(int totalPoints) { this.totalPoints = totalPoints; }

    public int getNeighboringBeacons() { return neighboringBeacons; }
    public void setNeighboringBeacons(int neighboringBeacons) { this.neighboringBeacons = neighboringBeacons; }

    /**
     * Passes the range, the effect rows, an amplifier getter, a per-row multiplier function and
     * the particle flag to BeaconPoints.requiredPoints, and returns its result unchanged.
     */
    public int getRequiredPoints() {
        return BeaconPoints.requiredPoints(range, effects, EffectSelection::getAmplifier, BeaconScreenData::multiplierOf, hideParticles);
    }

    /**
     * A row with no effect chosen yet counts with multiplier 1.0, the same value getMultiplier
     * gives an effect that no data file configures.
     */
    private static double multiplierOf(EffectSelection s) {
        Holder.Reference<MobEffect> ref = s.getEffect();
        return ref != null ? BeaconEffectCostManager.getMultiplier(ref.value()) : 1.0;
    }
}
