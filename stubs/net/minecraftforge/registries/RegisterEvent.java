// Stand-in for Forge's RegisterEvent: fired on a mod's bus after its construction.
package net.minecraftforge.registries;

public class RegisterEvent {
}
