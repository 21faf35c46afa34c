/*
 * Checks whether a living entity wears an item with a given registry id in a named Curios slot,
 * and whether that item's energy storage holds at least a set amount. active gets the entity from
 * the DataContext and calls findWorn, which scans that slot's stacks for a matching id. It then
 * asks Palladium's EnergyHelper for the stack's storage and compares the amount. The nested
 * Serializer builds instances from JSON and fills in defaults for missing fields.
 */
package com.caltetec.heropack.condition;

import com.google.gson.JsonObject;
import com.caltetec.heropack.HeroPackMod;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.energy.EnergyHelper;
import net.threetag.palladium.energy.IEnergyStorage;
import net.threetag.palladium.util.context.DataContext;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Palladium condition that's true while a Curios-worn item holds at least
 * the given amount of Forge Energy. JSON fields and their defaults:
 *
 *   {
 *     "energy": 1,
 *     "item": "mcqueenheropack:hypershock_jetpack",
 *     "curios_slot": "back"
 *   }
 */
public class HasEnergyCondition extends Condition {

    /**
     * Compared with >=, so a value of 0 makes any matching item that has a storage pass, even an
     * empty one.
     */
    private final int energy;
    private final String itemId;
    private final String slotId;

    public HasEnergyCondition(int energy, String itemId, String slotId) {
        this.energy = energy;
        this.itemId = itemId;
        this.slotId = slotId;
    }

    @Override
    public boolean active(DataContext context) {
        // Each missing step (no living entity, no matching stack, no energy storage) yields false
        // rather than an error. With energy 1, a worn item holding 0 is false and one holding 1 is
        // true.
        LivingEntity entity = context.getLivingEntity();
        if (entity == null) return false;

        ItemStack worn = findWorn(entity, slotId, itemId);
        if (worn == null || worn.m_41619_()) return false;

        Optional<IEnergyStorage> storageOpt = EnergyHelper.getFromItemStack(worn);
        if (storageOpt.isEmpty()) return false;

        return storageOpt.get().getEnergyAmount() >= energy;
    }

    @Override
    public ConditionSerializer getSerializer() {
        return HeroPackMod.HAS_ENERGY.get();
    }

    /**
     * Returns the first matching stack in slot order, or null. Scanning stops at the first match,
     * so a second copy in the same slot type is never checked.
     */
    private static ItemStack findWorn(LivingEntity entity, String slotId, String itemId) {
        ResourceLocation targetId = ResourceLocation.m_135820_(itemId);
        // A null location from m_135820_ means nothing can match, so the condition stays false.
        if (targetId == null) return null;

        Optional<ICuriosItemHandler> handlerOpt = CuriosApi.getCuriosInventory(entity).resolve();
        if (handlerOpt.isEmpty()) return null;
        ICuriosItemHandler handler = handlerOpt.get();

        // A slot id missing from the entity's Curios inventory gives null here and ends the
        // search.
        ICurioStacksHandler stacks = handler.getCurios().get(slotId);
        if (stacks == null) return null;

        IDynamicStackHandler stackHandler = stacks.getStacks();
        for (int i = 0; i < stackHandler.getSlots(); i++) {
            ItemStack stack = stackHandler.getStackInSlot(i);
            if (stack.m_41619_()) continue;
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
            if (id.equals(targetId)) return stack;
        }
        return null;
    }

    public static class Serializer extends ConditionSerializer {
        @Override
        public Condition make(JsonObject json) {
            // Each field falls back on its own, so {"energy": 500} still targets the default item
            // in the "back" slot.
            int energy = json.has("energy") ? json.get("energy").getAsInt() : 1;
            String item = json.has("item") ? json.get("item").getAsString() : "mcqueenheropack:hypershock_jetpack";
            String slot = json.has("curios_slot") ? json.get("curios_slot").getAsString() : "back";
            return new HasEnergyCondition(energy, item, slot);
        }

        @Override
        public String getDocumentationDescription() {
            return "True while a Curios-worn item holds at least the given amount of Forge Energy (RF).";
        }
    }
}
