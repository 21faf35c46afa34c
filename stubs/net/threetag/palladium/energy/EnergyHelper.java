// Stand-in for Palladium's EnergyHelper.
package net.threetag.palladium.energy;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.EnergyStorage;

public class EnergyHelper {

    public static Optional<IEnergyStorage> getFromItemStack(ItemStack stack) {
        EnergyStorage energy = stack.energy;
        return energy == null ? Optional.empty() : Optional.of(new IEnergyStorage() {
            @Override
            public int withdrawEnergy(int amount, boolean simulate) {
                return energy.extractEnergy(amount, simulate);
            }

            @Override
            public int getEnergyAmount() {
                return energy.getEnergyStored();
            }
        });
    }
}
