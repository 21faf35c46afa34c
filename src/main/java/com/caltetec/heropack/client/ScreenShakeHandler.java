package com.caltetec.heropack.client;

import com.caltetec.heropack.HeroPackMod;
import com.caltetec.heropack.ability.ScreenShakeAbility;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Client-side camera-shake driver triggered by the screen_shake ability.
 *
 * On each {@link ViewportEvent.ComputeCameraAngles} event, if the local player
 * has any enabled instance of {@link ScreenShakeAbility}, random yaw, pitch and
 * roll deltas scaled by the ability's intensity are added to the camera angles,
 * without touching the player's rotation (which would also tilt aim).
 */
@Mod.EventBusSubscriber(modid = HeroPackMod.MOD_ID, value = Dist.CLIENT)
public class ScreenShakeHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player there is nothing to shake.
        if (player == null) return;

        float intensity = getActiveShakeIntensity(player);
        // The scan starts at 0, so negative intensities never produce a shake.
        if (intensity <= 0.0f) return;

        // Jitter yaw and pitch; roll gets a smaller wobble.
        // Each delta is uniform in [-intensity, intensity), and roll is also scaled by 0.6. At
        // 2.5, yaw and pitch stay within ±2.5 and roll within ±1.5.
        float yawDelta   = (RANDOM.nextFloat() * 2.0f - 1.0f) * intensity;
        float pitchDelta = (RANDOM.nextFloat() * 2.0f - 1.0f) * intensity;
        float rollDelta  = (RANDOM.nextFloat() * 2.0f - 1.0f) * intensity * 0.6f;

        event.setYaw(event.getYaw() + yawDelta);
        event.setPitch(event.getPitch() + pitchDelta);
        event.setRoll(event.getRoll() + rollDelta);
    }

    /**
     * Scan the player's enabled abilities for ScreenShakeAbility instances and
     * return the highest ramped intensity; 0 if none are active.
     */
    private static float getActiveShakeIntensity(Player player) {
        float max = 0.0f;
        // With several enabled instances, the strongest one wins; their values are not summed.
        for (AbilityInstance inst : AbilityUtil.getEnabledInstances(player)) {
            if (!(inst.getConfiguration().getAbility() instanceof ScreenShakeAbility)) continue;
            float base = safe(inst.getProperty(ScreenShakeAbility.BASE_INTENSITY), 0.5f);
            float cap  = safe(inst.getProperty(ScreenShakeAbility.MAX_INTENSITY), 2.5f);
            // Clamped to 1 so a count of 0 already starts the ramp at 1/6.
            int ticks = Math.max(1, inst.getEnabledTicks());
            // Linear ramp over the first 6 ticks.
            float t = Math.min(1.0f, ticks / 6.0f);
            // With the defaults, tick 1 gives 0.5 + 2.0 * 1/6 ≈ 0.83, tick 3 gives 1.5, and tick 6
            // onward gives 2.5. The min holds the result at cap when base exceeds cap.
            float scaled = Math.min(cap, base + (cap - base) * t);
            if (scaled > max) max = scaled;
        }
        return max;
    }

    private static float safe(Float v, float fallback) {
        return v == null ? fallback : v;
    }
}
