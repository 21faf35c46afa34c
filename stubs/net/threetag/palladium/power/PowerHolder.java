// Stand-in for Palladium's power holder: an entity's ability instances, ticked each game tick.
package net.threetag.palladium.power;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.ability.AbilityConfiguration;
import net.threetag.palladium.power.ability.AbilityInstance;

public class PowerHolder implements IPowerHolder {
    private static final Map<LivingEntity, PowerHolder> HOLDERS = new WeakHashMap<>();
    private final LivingEntity entity;
    public final List<AbilityInstance> instances = new ArrayList<>();

    public PowerHolder(LivingEntity entity) {
        this.entity = entity;
        HOLDERS.put(entity, this);
    }

    public static PowerHolder of(LivingEntity entity) {
        return HOLDERS.get(entity);
    }

    public AbilityInstance add(AbilityConfiguration configuration) {
        AbilityInstance instance = new AbilityInstance(configuration);
        instances.add(instance);
        return instance;
    }

    public void tick() {
        for (AbilityInstance instance : instances) instance.tick(entity, this);
    }
}
