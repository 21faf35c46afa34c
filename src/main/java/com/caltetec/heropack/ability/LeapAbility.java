package com.caltetec.heropack.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.FloatProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;

/**
 * One-shot launch: on the first enabled tick, set velocity along the look
 * vector, with a minimum upward component.
 */
public class LeapAbility extends Ability {

    public static final PalladiumProperty<Float> DISTANCE = new FloatProperty("distance")
            .configurable("Launch speed in blocks per tick, along the line you are looking down.");

    public static final PalladiumProperty<Float> HEIGHT = new FloatProperty("height")
            .configurable("How much of the launch goes into height on a level aim.");

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        manager.register(DISTANCE, 1.5f);
        manager.register(HEIGHT, 0.12f);
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance instance, IPowerHolder holder, boolean enabled) {
        if (!enabled || entity.m_9236_().m_5776_()) return;

        // Only fire on the first enabled tick, so holding the key
        // doesn't relaunch the player into the air each tick.
        int ticks = instance.getEnabledTicks();
        // Fires while the count is 0 or 1; every later tick returns here.
        if (ticks > 1) return;

        float dist = instance.getProperty(DISTANCE);
        Vec3 look = entity.m_20154_();
        double mx = look.f_82479_ * dist;
        double my = look.f_82480_ * dist;
        double mz = look.f_82481_ * dist;

        // Always give a minimum upward kick, even on a look-down launch.
        double minUpY = 0.42 + (double) dist * instance.getProperty(HEIGHT);
        // Only raises the vertical part; the horizontal parts are left as computed.
        if (my < minUpY) my = minUpY;

        entity.m_20334_(mx, my, mz);
        entity.f_19864_ = true;
    }
}
