// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private final Level level;
    public Vec3 look = new Vec3(0, 0, 1);
    public Vec3 motion = new Vec3(0, 0, 0);
    public boolean f_19864_;

    public LivingEntity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    /**
     * Returns the settable look field in this stub, unlike Minecraft, which computes the vector
     * from the entity's rotation.
     */
    public Vec3 m_20154_() {
        return look;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }
}
