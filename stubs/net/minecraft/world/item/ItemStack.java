// Stand-in for Minecraft's ItemStack, with the Forge Energy it may carry.
package net.minecraft.world.item;

import net.minecraftforge.energy.EnergyStorage;

public class ItemStack {
    private final Item item;
    public final EnergyStorage energy;

    public ItemStack(Item item, EnergyStorage energy) {
        this.item = item;
        this.energy = energy;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public Item m_41720_() {
        return item;
    }
}
