// Stand-in for Palladium's DataContext.
package net.threetag.palladium.util.context;

import net.minecraft.world.entity.LivingEntity;

public class DataContext {
    private final LivingEntity entity;

    public DataContext(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getLivingEntity() {
        return entity;
    }
}
