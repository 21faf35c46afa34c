// Stand-in for Palladium's PropertyManager.
package net.threetag.palladium.util.property;

import java.util.HashMap;
import java.util.Map;

public class PropertyManager {
    private final Map<PalladiumProperty<?>, Object> values = new HashMap<>();

    public <T> void register(PalladiumProperty<T> property, T defaultValue) {
        values.put(property, defaultValue);
    }

    public <T> void set(PalladiumProperty<T> property, T value) {
        values.replace(property, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PalladiumProperty<T> property) {
        return (T) values.get(property);
    }
}
