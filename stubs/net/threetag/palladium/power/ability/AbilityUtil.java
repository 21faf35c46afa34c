// Stand-in for Palladium's AbilityUtil.
package net.threetag.palladium.power.ability;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.PowerHolder;

public class AbilityUtil {

    public static List<AbilityInstance> getEnabledInstances(LivingEntity entity) {
        PowerHolder holder = PowerHolder.of(entity);
        return holder == null ? List.of() : holder.instances.stream().filter(instance -> instance.enabled).toList();
    }
}
