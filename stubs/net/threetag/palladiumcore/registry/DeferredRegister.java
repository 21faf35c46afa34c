// Stand-in for PalladiumCore's DeferredRegister.
package net.threetag.palladiumcore.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;

public class DeferredRegister<T> {
    private final String modId;
    private final Registry<T> registry;
    private final Map<String, RegistrySupplier<T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, Registry<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    public static <T> DeferredRegister<T> create(String modId, Registry<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public RegistrySupplier<T> register(String id, Supplier<? extends T> factory) {
        RegistrySupplier<T> supplier = new RegistrySupplier<>(factory);
        entries.put(id, supplier);
        return supplier;
    }

    public void register() {
        IEventBus bus = PalladiumCoreForge.getModEventBus(modId);
        if (bus == null) throw new IllegalStateException("No event bus registered for mod " + modId);
        // Runs every factory on each RegisterEvent, whatever registry the event is for, unlike
        // Forge's DeferredRegister, which acts only on its own registry's event.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, supplier) -> {
            supplier.entry = supplier.factory.get();
            registry.register(new ResourceLocation(modId, id), supplier.entry);
        }));
    }
}
