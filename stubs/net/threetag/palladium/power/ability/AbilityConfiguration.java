// Stand-in for Palladium's AbilityConfiguration: one ability entry of a power.
package net.threetag.palladium.power.ability;

import net.threetag.palladium.util.property.PropertyManager;

public class AbilityConfiguration {
    private final Ability ability;
    public final PropertyManager properties = new PropertyManager();

    public AbilityConfiguration(Ability ability) {
        this.ability = ability;
        ability.registerUniqueProperties(properties);
    }

    public Ability getAbility() {
        return ability;
    }
}
