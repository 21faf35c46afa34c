/*
 * Loads the mod as a client, registers two test items, then checks the mod's registry entries and
 * how its abilities and has_energy condition act on test entities. Each ability case goes through
 * power(), which puts one configured, enabled instance in a new PowerHolder that the test ticks.
 * Results are read back three ways: shake by posting camera-angle events on the loaded bus, motion
 * from the entity, and energy from the worn stack. Tests share gameBus, the item registry and the
 * client singleton's local player, and all rely on loadOnClient having run first.
 */
package com.caltetec.heropack;

import static org.junit.jupiter.api.Assertions.*;

import com.caltetec.heropack.ability.DrainPerTickAbility;
import com.caltetec.heropack.ability.GlideMotionAbility;
import com.caltetec.heropack.ability.ScreenShakeAbility;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.power.PowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityConfiguration;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.PalladiumProperty;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class HeroPackModTest {
    /**
     * Registered as mcqueenheropack:hypershock_jetpack; the drain and has_energy tests expect an
     * ability with no item property to match this item and not OTHER.
     */
    private static final Item JETPACK = new Item();
    private static final Item OTHER = new Item();
    private static IEventBus gameBus;

    @BeforeAll
    static void loadOnClient() throws Exception {
        // Load constructs the mod, registers its client subscribers on the returned bus and posts
        // its RegisterEvent, all before any test runs.
        gameBus = ModLoader.load(Dist.CLIENT);
        BuiltInRegistries.f_257033_.register(id("hypershock_jetpack"), JETPACK);
        BuiltInRegistries.f_257033_.register(id("other"), OTHER);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.m_135820_("mcqueenheropack:" + path);
    }

    @Test
    void loadingRegistersTheAbilitiesAndTheCondition() {
        assertNotNull(HeroPackMod.SCREEN_SHAKE.get());
        assertSame(HeroPackMod.SCREEN_SHAKE.get(), Ability.REGISTRY.get(id("screen_shake")));
        assertSame(HeroPackMod.DRAIN_PER_TICK.get(), Ability.REGISTRY.get(id("drain_per_tick")));
        assertSame(HeroPackMod.GLIDE_MOTION.get(), Ability.REGISTRY.get(id("glide_motion")));
        assertSame(HeroPackMod.LEAP.get(), Ability.REGISTRY.get(id("leap")));
        assertSame(HeroPackMod.HAS_ENERGY.get(), ConditionSerializer.REGISTRY.get(id("has_energy")));
    }

    /**
     * Each call makes a fresh holder, which PowerHolder's constructor records for the entity so
     * PowerHolder.of finds it. A null property keeps the defaults from registerUniqueProperties,
     * and enabling before any tick makes the first tick enabled tick 1.
     */
    private static <T> PowerHolder power(LivingEntity entity, String ability, PalladiumProperty<T> property, T value) {
        PowerHolder power = new PowerHolder(entity);
        AbilityInstance instance = power.add(new AbilityConfiguration(Ability.REGISTRY.get(id(ability))));
        if (property != null) instance.getConfiguration().properties.set(property, value);
        instance.enabled = true;
        return power;
    }

    private static LocalPlayer localPlayer() {
        // Puts a new client-side player on the singleton and returns it through the chained
        // assignment, so each shake case starts from a player with no earlier power.
        return Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true));
    }

    /**
     * Posts 500 events starting at yaw 30, pitch 20, roll 10 and keeps each angle's largest shift,
     * giving a shake that changes per frame many chances to come near its bound.
     */
    private static void assertShakesUpTo(IEventBus bus, float intensity) {
        float[] largest = new float[3];
        for (int frame = 0; frame < 500; frame++) {
            ComputeCameraAngles angles = new ComputeCameraAngles(30, 20, 10);
            bus.post(angles);
            largest[0] = Math.max(largest[0], Math.abs(angles.getYaw() - 30));
            largest[1] = Math.max(largest[1], Math.abs(angles.getPitch() - 20));
            // Roll shakes at 0.6 of the intensity.
            largest[2] = Math.max(largest[2], Math.abs(angles.getRoll() - 10) / 0.6f);
        }
        // Every shift must lie between 90% of the intensity and the intensity plus 1e-4: for 1.5
        // that is 1.35 to 1.5001, and for 0 no angle may move beyond 1e-4.
        for (float moved : largest) assertTrue(moved <= intensity + 1e-4f && moved >= 0.9f * intensity, "moved " + moved);
    }

    @Test
    void shakeRampsOverSixEnabledTicksThenHoldsAtMax() {
        // Expected peaks follow 0.5 + 2 × ticks / 6: one enabled tick gives about 0.833, three
        // give 1.5 and six give 2.5.
        float[] intensities = {0.5f + 2f / 6, 1.5f, 2.5f};
        int[] ticks = {1, 3, 6};
        for (int i = 0; i < ticks.length; i++) {
            PowerHolder power = power(localPlayer(), "screen_shake", null, null);
            for (int t = 0; t < ticks[i]; t++) power.tick();
            assertShakesUpTo(gameBus, intensities[i]);
        }
        // A base intensity of 5 plus a second default instance, after only one tick, is still
        // expected to peak between 2.25 and 2.5.
        PowerHolder power = power(localPlayer(), "screen_shake", ScreenShakeAbility.BASE_INTENSITY, 5f);
        power.add(new AbilityConfiguration(HeroPackMod.SCREEN_SHAKE.get())).enabled = true;
        power.tick();
        assertShakesUpTo(gameBus, 2.5f);
    }

    @Test
    void anglesUntouchedWithoutLocalPlayerOrEnabledShakeOrOnTheServer() throws Exception {
        power(localPlayer(), "screen_shake", null, null).instances.get(0).enabled = false;
        assertShakesUpTo(gameBus, 0);
        Minecraft.m_91087_().f_91074_ = null;
        assertShakesUpTo(gameBus, 0);
        // A dedicated-server load returns a new bus holding only subscribers that list
        // DEDICATED_SERVER, so even an enabled, ticked shake must leave its angles alone.
        IEventBus serverBus = ModLoader.load(Dist.DEDICATED_SERVER);
        power(localPlayer(), "screen_shake", null, null).tick();
        assertShakesUpTo(serverBus, 0);
    }

    private static void assertMotion(LivingEntity entity, double x, double y, double z) {
        assertArrayEquals(new double[] {x, y, z}, new double[] {entity.motion.f_82479_, entity.motion.f_82480_, entity.motion.f_82481_}, 1e-6);
        // f_19864_ must be set exactly when some component is nonzero; LivingEntity's m_20334_
        // never sets it.
        assertEquals(x != 0 || y != 0 || z != 0, entity.f_19864_);
    }

    @Test
    void glideReplacesMotionWithLookTimesSpeedEachTick() {
        LivingEntity entity = new LivingEntity(new Level(false));
        entity.look = new Vec3(0, 0.6, 0.8);
        PowerHolder power = power(entity, "glide_motion", GlideMotionAbility.SPEED, 2f);
        // After two ticks, adding look (0, 0.6, 0.8) × speed 2 each tick would give (0, 2.4, 3.2);
        // (0, 1.2, 1.6) shows the motion is replaced.
        power.tick();
        power.tick();
        assertMotion(entity, 0, 1.2, 1.6);
    }

    @Test
    void leapLaunchesOnTheFirstEnabledTickOnly() {
        LivingEntity level = new LivingEntity(new Level(false));
        power(level, "leap", null, null).tick();
        // Default look (0, 0, 1) gives forward 1.5 and lift 0.42 + 1.5 × 0.12 = 0.6; the steep
        // look below gives look × 1.5 = (0, 1.2, 0.9).
        assertMotion(level, 0, 0.42 + 1.5 * 0.12, 1.5);
        LivingEntity steep = new LivingEntity(new Level(false));
        steep.look = new Vec3(0, 0.8, 0.6);
        PowerHolder held = power(steep, "leap", null, null);
        held.tick();
        assertMotion(steep, 0, 1.2, 0.9);
        // Motion set by hand must survive the second enabled tick, which is enabled tick 2.
        steep.m_20334_(0, -1, 0);
        held.tick();
        assertMotion(steep, 0, -1, 0);
    }

    @Test
    void motionUntouchedWhenDisabledOrOnTheClient() {
        for (String ability : new String[] {"glide_motion", "leap"}) {
            LivingEntity disabled = new LivingEntity(new Level(false));
            PowerHolder power = power(disabled, ability, null, null);
            power.instances.get(0).enabled = false;
            power.tick();
            LivingEntity client = new LivingEntity(new Level(true));
            power(client, ability, null, null).tick();
            assertMotion(disabled, 0, 0, 0);
            assertMotion(client, 0, 0, 0);
        }
    }

    private static LivingEntity wearing(boolean clientSide, String slot, ItemStack stack) {
        Player player = new Player(new Level(clientSide));
        // An empty stack, its null item making m_41619_ true, is passed ahead of the given one.
        CuriosApi.giveSlot(player, slot, new ItemStack(null, null), stack);
        return player;
    }

    private static <T> void drainOnce(LivingEntity entity, boolean enabled, PalladiumProperty<T> property, T value) {
        PowerHolder power = power(entity, "drain_per_tick", property, value);
        power.instances.get(0).enabled = enabled;
        power.tick();
    }

    @Test
    void drainWithdrawsTheAmountFromTheWornItemEachTick() {
        // EnergyStorage here takes 100 as the stored energy; each drainOnce wears this same stack
        // on a new player, so the default drain takes it to 90 and an amount of 25 then to 65.
        ItemStack jetpack = new ItemStack(JETPACK, new EnergyStorage(1000, 100));
        drainOnce(wearing(false, "back", jetpack), true, null, null);
        assertEquals(90, jetpack.energy.getEnergyStored());
        drainOnce(wearing(false, "back", jetpack), true, DrainPerTickAbility.ENERGY, 25);
        assertEquals(65, jetpack.energy.getEnergyStored());
    }

    @Test
    void drainLeavesEnergyAloneWhenNothingMatches() {
        ItemStack jetpack = new ItemStack(JETPACK, new EnergyStorage(1000, 100));
        // None of these may drain: a negative amount, an id the parser rejects, another slot, a
        // client-side level, a disabled instance, another item, a stack with no energy, and an
        // entity given no slot.
        drainOnce(wearing(false, "back", jetpack), true, DrainPerTickAbility.ENERGY, -5);
        drainOnce(wearing(false, "back", jetpack), true, DrainPerTickAbility.ITEM, "Not An Id");
        drainOnce(wearing(false, "back", jetpack), true, DrainPerTickAbility.CURIOS_SLOT, "belt");
        drainOnce(wearing(true, "back", jetpack), true, null, null);
        drainOnce(wearing(false, "back", jetpack), false, null, null);
        ItemStack other = new ItemStack(OTHER, new EnergyStorage(1000, 100));
        drainOnce(wearing(false, "back", other), true, null, null);
        drainOnce(wearing(false, "back", new ItemStack(JETPACK, null)), true, null, null);
        drainOnce(new LivingEntity(new Level(false)), true, null, null);
        // Both stacks start at 100, so any drain lowers the 200 total; a -5 withdrawal through
        // extractEnergy would raise it to 205, which fails too.
        assertEquals(200, jetpack.energy.getEnergyStored() + other.energy.getEnergyStored());
    }

    private static boolean hasEnergy(String json, LivingEntity entity) {
        ConditionSerializer serializer = ConditionSerializer.REGISTRY.get(id("has_energy"));
        Condition condition = serializer.make(JsonParser.parseString(json).getAsJsonObject());
        assertSame(serializer, condition.getSerializer());
        return condition.active(new DataContext(entity));
    }

    @Test
    void hasEnergyWhileTheWornItemHoldsAtLeastTheAmount() {
        LivingEntity back = wearing(false, "back", new ItemStack(JETPACK, new EnergyStorage(1000, 100)));
        // With 100 stored, {} and an amount of 100 pass and 101 fails, so the amount is a minimum
        // the stored energy must reach.
        assertTrue(hasEnergy("{}", back));
        assertTrue(hasEnergy("{\"energy\": 100}", back));
        assertFalse(hasEnergy("{\"energy\": 101}", back));
        LivingEntity belt = wearing(false, "belt", new ItemStack(OTHER, new EnergyStorage(1000, 100)));
        assertTrue(hasEnergy("{\"energy\": 100, \"item\": \"mcqueenheropack:other\", \"curios_slot\": \"belt\"}", belt));
        assertFalse(hasEnergy("{\"item\": \"Not An Id\"}", back));
        assertFalse(hasEnergy("{\"item\": \"mcqueenheropack:other\"}", back));
        assertFalse(hasEnergy("{}", null));
    }
}
