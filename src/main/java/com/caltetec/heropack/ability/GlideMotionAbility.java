/*
 * Each server tick while enabled, replaces the entity's motion with its look vector scaled by the
 * configured speed. Motion is set, not added, so speed does not build up from tick to tick. With
 * the default 0.35, look components (0, 0, -1) give motion (0, 0, -0.35).
 */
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
 * Sustained flight: sets the entity's motion along their look direction
 * every tick while enabled.
 */
public class GlideMotionAbility extends Ability {

    public static final PalladiumProperty<Float> SPEED = new FloatProperty("speed")
            .configurable("How fast to move in the direction the entity is looking.");

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        manager.register(SPEED, 0.35f);
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance instance, IPowerHolder holder, boolean enabled) {
        // Skipped while disabled or on the client side.
        if (!enabled || entity.m_9236_().m_5776_()) return;

        // A negative speed is not rejected, and it moves the entity opposite to where it looks.
        float speed = instance.getProperty(SPEED);
        Vec3 look = entity.m_20154_();
        double mx = look.f_82479_ * speed;
        double my = look.f_82480_ * speed;
        double mz = look.f_82481_ * speed;

        // Overwriting motion every tick discards whatever velocity the entity had before.
        entity.m_20334_(mx, my, mz);
        entity.f_19864_ = true;
    }
}
