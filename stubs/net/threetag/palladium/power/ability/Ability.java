// Stand-in for Palladium's Ability.
package net.threetag.palladium.power.ability;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.PropertyManager;

public class Ability {
    public static final Registry<Ability> REGISTRY = new Registry<>();

    public void registerUniqueProperties(PropertyManager manager) {
    }

    public void tick(LivingEntity entity, AbilityInstance instance, IPowerHolder holder, boolean enabled) {
    }

    public String getDocumentationDescription() {
        return null;
    }
}
