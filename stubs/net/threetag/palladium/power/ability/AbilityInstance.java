// Stand-in for Palladium's AbilityInstance.
package net.threetag.palladium.power.ability;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.PalladiumProperty;

public class AbilityInstance {
    private final AbilityConfiguration configuration;
    public boolean enabled;
    private int enabledTicks;

    public AbilityInstance(AbilityConfiguration configuration) {
        this.configuration = configuration;
    }

    public AbilityConfiguration getConfiguration() {
        return configuration;
    }

    public <T> T getProperty(PalladiumProperty<T> property) {
        return configuration.properties.get(property);
    }

    public int getEnabledTicks() {
        return enabledTicks;
    }

    public void tick(LivingEntity entity, IPowerHolder holder) {
        enabledTicks = enabled ? enabledTicks + 1 : 0;
        configuration.getAbility().tick(entity, this, holder, enabled);
    }
}
