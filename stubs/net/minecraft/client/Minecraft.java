// Stand-in for Minecraft's client: the one game and its local player.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft GAME = new Minecraft();
    public LocalPlayer f_91074_;

    public static Minecraft m_91087_() {
        return GAME;
    }
}
