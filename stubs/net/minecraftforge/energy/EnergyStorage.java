// Stand-in for Forge's EnergyStorage.
package net.minecraftforge.energy;

public class EnergyStorage {
    private int energy;

    /**
     * The second argument is the stored energy here, capped at capacity; in Forge's two-argument
     * constructor it is the transfer limit and the store starts empty. Extraction here also has no
     * per-call limit.
     */
    public EnergyStorage(int capacity, int energy) {
        this.energy = Math.min(capacity, energy);
    }

    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.min(energy, maxExtract);
        if (!simulate) energy -= extracted;
        return extracted;
    }

    public int getEnergyStored() {
        return energy;
    }
}
