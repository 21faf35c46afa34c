// Stand-in for Curios' CuriosApi: each entity's Curios inventory, as the host gives it.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosApi {
    private static final Map<LivingEntity, Map<String, ICurioStacksHandler>> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Map<String, ICurioStacksHandler> curios = INVENTORIES.get(entity);
        // Gives an empty LazyOptional unless giveSlot was called for this entity, unlike Curios,
        // which reads the entity's capability.
        return LazyOptional.of(curios == null ? null : () -> curios);
    }

    public static void giveSlot(LivingEntity entity, String slotId, ItemStack... stacks) {
        IDynamicStackHandler handler = new IDynamicStackHandler() {
            @Override
            public int getSlots() {
                return stacks.length;
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return stacks[slot];
            }
        };
        INVENTORIES.computeIfAbsent(entity, e -> new LinkedHashMap<>()).put(slotId, () -> handler);
    }
}
