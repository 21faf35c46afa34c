// Stand-in for Palladium's IEnergyStorage.
package net.threetag.palladium.energy;

public interface IEnergyStorage {

    int withdrawEnergy(int amount, boolean simulate);

    int getEnergyAmount();
}
