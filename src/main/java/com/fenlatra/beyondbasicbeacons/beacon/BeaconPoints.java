package com.fenlatra.beyondbasicbeacons.beacon;

import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;

/**
 * Shared arithmetic for a custom beacon's point requirement.
 *
 * <p>requiredPoints = hideParticlePoints + sum over effects of range x (2 + amplifier)^2 x costMultiplier
 */
public class BeaconPoints {

    private BeaconPoints() {}

    /**
     * @param range          the beacon's range
     * @param effects        the beacon's configured effects
     * @param amplifierOf    reads an effect's amplifier
     * @param multiplierOf   reads an effect's cost multiplier
     * @param hideParticles  whether the hide-particles upgrade is enabled
     * @param <T>            the effect element type
     * @return the total point requirement
     */
    public static <T> int requiredPoints(
            final int range,
            final List<T> effects,
            final ToIntFunction<T> amplifierOf,
            final ToDoubleFunction<T> multiplierOf,
            final boolean hideParticles) {
        // The hide-particles upgrade costs a flat 25. With an empty effect list the result is 25
        // or 0.
        int required = hideParticles ? 25 : 0;
        for (final T effect : effects) {
            // Each effect is truncated to int on its own, so fractions never add up across
            // effects. With range 10, amplifier 1 and multiplier 0.5, the cost is 3² × 10 × 0.5 =
            // 45. With range 1, amplifier 0 and multiplier 0.3, the cost is 1.2, which truncates
            // to 1.
            required += (int) (Math.pow(2 + amplifierOf.applyAsInt(effect), 2)
                    * range * multiplierOf.applyAsDouble(effect));
        }
        return required;
    }

}
