package com.caltetec.heropack.ability;

import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.util.property.FloatProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;

/**
 * Shakes the camera of the holder while the power is enabled.
 *
 * Intensity ramps from base_intensity up to max_intensity over 6 ticks of
 * being enabled (instance.getEnabledTicks()). Actual jitter is applied client-
 * side in {@link com.caltetec.heropack.client.ScreenShakeHandler}, which
 * perturbs the camera angles directly (not the player's rotation) so the
 * player's aim is unaffected.
 *
 * This class only declares properties and overrides no tick, so nothing is applied
 * server-side.
 */
public class ScreenShakeAbility extends Ability {

    public static final PalladiumProperty<Float> BASE_INTENSITY = new FloatProperty("base_intensity")
            .configurable("Baseline shake strength while this ability is enabled.");

    /**
     * A base above max does not raise the ceiling, because the client ramp clamps the result to
     * max.
     */
    public static final PalladiumProperty<Float> MAX_INTENSITY = new FloatProperty("max_intensity")
            .configurable("Maximum shake strength (ceiling for the client-side jitter).");

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        // These defaults are repeated as the null fallbacks in ScreenShakeHandler (0.5 and 2.5),
        // so change both together.
        manager.register(BASE_INTENSITY, 0.5f);
        manager.register(MAX_INTENSITY, 2.5f);
    }

    @Override
    public String getDocumentationDescription() {
        return "Shakes the camera of the holder while enabled. Intensity is " +
               "controlled by base_intensity and max_intensity. The shake is " +
               "applied client-side.";
    }
}
