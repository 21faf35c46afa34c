// Stand-in for PalladiumCore's Forge entry: keeps each mod's event bus.
package net.threetag.palladiumcore.forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

public class PalladiumCoreForge {
    private static final Map<String, IEventBus> MOD_EVENT_BUSES = new HashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        MOD_EVENT_BUSES.put(modId, bus);
    }

    public static IEventBus getModEventBus(String modId) {
        return MOD_EVENT_BUSES.get(modId);
    }
}
