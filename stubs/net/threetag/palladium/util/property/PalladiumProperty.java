// Stand-in for Palladium's PalladiumProperty.
package net.threetag.palladium.util.property;

public class PalladiumProperty<T> {
    public final String key;
    public String description;

    public PalladiumProperty(String key) {
        this.key = key;
    }

    public PalladiumProperty<T> configurable(String description) {
        this.description = description;
        return this;
    }
}
