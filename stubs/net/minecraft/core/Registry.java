// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T entry) {
        entries.put(id, entry);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Set<ResourceLocation> keys() {
        return entries.keySet();
    }

    /**
     * A value never registered gives null in this stub, while Minecraft's item registry, a
     * defaulted one, gives its default key instead.
     */
    public ResourceLocation m_7981_(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
