/*
 * Registers four Palladium ability types and one condition serializer under a single mod id, all
 * held in two deferred registers. The constructor first tries to attach the mod event bus through
 * PalladiumCoreForge, and tries Architectury's EventBuses only if that attempt threw. It then
 * calls register() on both registers. A failed hookup is only printed to standard error and never
 * stops construction, so register() runs in every case.
 */
package com.caltetec.heropack;

import com.caltetec.heropack.ability.DrainPerTickAbility;
import com.caltetec.heropack.ability.GlideMotionAbility;
import com.caltetec.heropack.ability.LeapAbility;
import com.caltetec.heropack.ability.ScreenShakeAbility;
import com.caltetec.heropack.condition.HasEnergyCondition;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladiumcore.registry.DeferredRegister;
import net.threetag.palladiumcore.registry.RegistrySupplier;

@Mod(HeroPackMod.MOD_ID)
public class HeroPackMod {
    /**
     * Used as the namespace for every entry below, so the leap ability's id becomes
     * "mcqueenheropack:leap".
     */
    public static final String MOD_ID = "mcqueenheropack";

    // Abilities
    public static final DeferredRegister<Ability> ABILITIES = DeferredRegister.create(MOD_ID, Ability.REGISTRY);

    /**
     * Each entry is given a constructor reference rather than an instance, so the ability object
     * is built when the register fires, not when this class loads.
     */
    public static final RegistrySupplier<Ability> SCREEN_SHAKE = ABILITIES.register("screen_shake", ScreenShakeAbility::new);
    public static final RegistrySupplier<Ability> DRAIN_PER_TICK = ABILITIES.register("drain_per_tick", DrainPerTickAbility::new);
    public static final RegistrySupplier<Ability> GLIDE_MOTION = ABILITIES.register("glide_motion", GlideMotionAbility::new);
    public static final RegistrySupplier<Ability> LEAP = ABILITIES.register("leap", LeapAbility::new);

    // Conditions
    public static final DeferredRegister<ConditionSerializer> CONDITIONS = DeferredRegister.create(MOD_ID, ConditionSerializer.REGISTRY);

    public static final RegistrySupplier<ConditionSerializer> HAS_ENERGY = CONDITIONS.register("has_energy", HasEnergyCondition.Serializer::new);

    public HeroPackMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Hook this mod's DeferredRegister(s) onto our modid's event bus,
        // before .register() below.
        boolean hooked = false;
        // Both classes are looked up by name through reflection, so neither library is needed at
        // compile time.
        try {
            Class<?> core = Class.forName("net.threetag.palladiumcore.forge.PalladiumCoreForge");
            core.getMethod("registerModEventBus", String.class, IEventBus.class).invoke(null, MOD_ID, modBus);
            // Set only if the invoke returned without throwing, so the fallback is skipped
            // whenever the first hookup worked.
            hooked = true;
        } catch (Throwable e) {
            System.err.println("[" + MOD_ID + "] PalladiumCoreForge hookup failed: " + e);
        }
        if (!hooked) {
            // Fallback: Architectury's own event-bus hookup.
            try {
                Class<?> eb = Class.forName("dev.architectury.platform.forge.EventBuses");
                eb.getMethod("registerModEventBus", String.class, IEventBus.class).invoke(null, MOD_ID, modBus);
            } catch (Throwable e) {
                System.err.println("[" + MOD_ID + "] Architectury event bus hookup skipped: " + e);
            }
        }

        // Runs after the hookup attempts and even when both failed.
        ABILITIES.register();
        CONDITIONS.register();
    }
}
