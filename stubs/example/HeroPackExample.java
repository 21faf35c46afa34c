// Stand-in for the game: loads the mod, then runs its abilities and condition as a server and a client would.
package example;

import com.caltetec.heropack.HeroPackMod;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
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
import top.theillusivec4.curios.api.CuriosApi;

public class HeroPackExample {

    public static void main(String[] args) throws Exception {
        IEventBus gameBus = ModLoader.load(Dist.CLIENT);
        System.out.println("abilities: " + Ability.REGISTRY.keys());
        System.out.println("conditions: " + ConditionSerializer.REGISTRY.keys());

        // Server side: a player wearing a charged jetpack, with one power of three abilities.
        Item jetpack = new Item();
        BuiltInRegistries.f_257033_.register(id("hypershock_jetpack"), jetpack);
        // Minecraft's ItemStack has no constructor taking an EnergyStorage; there, Forge Energy is
        // reached through the stack's capabilities, while this stub holds the storage directly.
        ItemStack worn = new ItemStack(jetpack, new EnergyStorage(1000, 35));
        Player player = new Player(new Level(false));
        // The look vector is a plain writable field in this stub, while Minecraft's entities
        // expose it through getLookAngle.
        player.look = new Vec3(0, 0.6, 0.8);
        CuriosApi.giveSlot(player, "back", worn);
        PowerHolder power = new PowerHolder(player);
        AbilityInstance drain = power.add(entry("drain_per_tick"));
        AbilityInstance glide = power.add(entry("glide_motion"));
        AbilityInstance leap = power.add(entry("leap"));
        Condition hasEnergy = HeroPackMod.HAS_ENERGY.get().make(JsonParser.parseString("{\"energy\": 10, \"curios_slot\": \"back\"}").getAsJsonObject());
        for (int tick = 1; tick <= 5; tick++) {
            boolean active = hasEnergy.active(new DataContext(player));
            drain.enabled = active;
            glide.enabled = active;
            leap.enabled = tick == 1;
            power.tick();
            System.out.printf("tick %d: has_energy %b, energy left %d, motion (%.2f, %.2f, %.2f)%n", tick, active,
                    worn.energy.getEnergyStored(), player.motion.f_82479_, player.motion.f_82480_, player.motion.f_82481_);
        }

        // Client side: the local player shaking the camera.
        PowerHolder clientPower = new PowerHolder(Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true)));
        clientPower.add(entry("screen_shake")).enabled = true;
        for (int frame = 1; frame <= 7; frame++) {
            clientPower.tick();
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(90, 0, 0);
            gameBus.post(angles);
            System.out.printf("frame %d: yaw %.2f, pitch %.2f, roll %.2f%n", frame, angles.getYaw(), angles.getPitch(), angles.getRoll());
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("mcqueenheropack", path);
    }

    private static AbilityConfiguration entry(String ability) {
        return new AbilityConfiguration(Ability.REGISTRY.get(id(ability)));
    }
}
