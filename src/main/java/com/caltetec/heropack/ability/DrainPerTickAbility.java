/*
 * Each server tick while enabled, takes a configured amount of energy from a worn Curios item.
 * tick reads three properties: amount, item id and slot id. findWorn then returns the first stack
 * in that slot group whose item id matches. tick withdraws the amount from that stack's energy
 * storage. A non-positive amount, a missing inventory or slot, no match, or no energy storage each
 * returns early and changes nothing.
 */
package com.caltetec.heropack.ability;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.threetag.palladium.energy.EnergyHelper;
import net.threetag.palladium.energy.IEnergyStorage;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.StringProperty;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Drains Forge Energy from a worn Curios item each tick while enabled.
 */
public class DrainPerTickAbility extends Ability {

    public static final PalladiumProperty<Integer> ENERGY = new IntegerProperty("energy")
            .configurable("How much Forge Energy (RF) to drain from the worn item per tick.");

    public static final PalladiumProperty<String> ITEM = new StringProperty("item")
            .configurable("The registry id of the worn item to drain (e.g. mcqueenheropack:hypershock_jetpack).");

    public static final PalladiumProperty<String> CURIOS_SLOT = new StringProperty("curios_slot")
            .configurable("The Curios slot id to look in (e.g. \"back\").");

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        // At Minecraft's 20 ticks per second, the default of 10 per tick takes 200 per second.
        manager.register(ENERGY, 10);
        manager.register(ITEM, "mcqueenheropack:hypershock_jetpack");
        manager.register(CURIOS_SLOT, "back");
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance instance, IPowerHolder holder, boolean enabled) {
        // Does nothing while disabled or on the client side.
        if (!enabled || entity.m_9236_().m_5776_()) return;

        int drain = instance.getProperty(ENERGY);
        // A zero or negative setting turns the drain off, so withdrawEnergy never receives a
        // non-positive amount.
        if (drain <= 0) return;

        String itemId = instance.getProperty(ITEM);
        String slotId = instance.getProperty(CURIOS_SLOT);

        ItemStack worn = findWorn(entity, slotId, itemId);
        // No matching worn item, or an empty stack, leaves energy untouched.
        if (worn == null || worn.m_41619_()) return;

        Optional<IEnergyStorage> storage = EnergyHelper.getFromItemStack(worn);
        if (storage.isEmpty()) return;

        // The withdrawn amount is ignored, so the ability stays enabled and keeps calling this
        // even after the storage runs dry.
        storage.get().withdrawEnergy(drain, false);
    }

    /**
     * Returns null for any failed lookup step rather than throwing, and tick treats null as
     * "nothing to drain".
     */
    private static ItemStack findWorn(LivingEntity entity, String slotId, String itemId) {
        ResourceLocation targetId = ResourceLocation.m_135820_(itemId);
        // A null parse result ends the search before the Curios inventory is touched.
        if (targetId == null) return null;
        // resolve() turns the capability into an Optional, which is empty when the entity has no
        // Curios inventory.
        Optional<ICuriosItemHandler> opt = CuriosApi.getCuriosInventory(entity).resolve();
        if (opt.isEmpty()) return null;
        ICuriosItemHandler curios = opt.get();
        // The slot group is found by exact key, so an unknown id such as "Back" instead of "back"
        // gives null.
        ICurioStacksHandler stacks = curios.getCurios().get(slotId);
        if (stacks == null) return null;
        IDynamicStackHandler inv = stacks.getStacks();
        // Slots are scanned from index 0 and the first match returns, so if two matching items are
        // worn, only the lower-index one is drained.
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack stack = inv.getStackInSlot(i);
            if (!stack.m_41619_()) {
                ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                // ResourceLocation equality compares both namespace and path, so the configured id
                // must include the namespace.
                if (id.equals(targetId)) return stack;
            }
        }
        return null;
    }

    @Override
    public String getDocumentationDescription() {
        return "Drains Forge Energy from a worn Curios item each tick while enabled.";
    }
}
