// Stand-in for PalladiumCore's RegistrySupplier.
package net.threetag.palladiumcore.registry;

import java.util.function.Supplier;

public class RegistrySupplier<T> implements Supplier<T> {
    final Supplier<? extends T> factory;
    T entry;

    RegistrySupplier(Supplier<? extends T> factory) {
        this.factory = factory;
    }

    @Override
    public T get() {
        return entry;
    }
}
