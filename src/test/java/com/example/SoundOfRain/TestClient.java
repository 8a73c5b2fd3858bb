package com.example.SoundOfRain;

import java.util.List;

import example.ClientExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

/** The game's part for the tests: its blocks and the mod, started once through the loader's steps. */
public final class TestClient {
    public static final Minecraft MC = Minecraft.m_91087_();
    private static boolean started;

    public static synchronized void start() throws ReflectiveOperationException {
        if (started) return;
        ClientExample.registerGameBlocks();
        FMLModContainer.load(SoundOfRainMod.class);
        started = true;
    }

    /** A new raining world with the player at the origin; the sounds played so far are forgotten. */
    public static ClientLevel joinWorld() throws ReflectiveOperationException {
        start();
        ClientLevel level = ClientExample.joinRainingWorld();
        MC.m_91106_().played.clear();
        return level;
    }

    public static void tick(int ticks, long millisEach) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            MC.tick();
            Thread.sleep(millisEach);
        }
    }

    /** Each sound played since joining, as "id x y z" with the block position it was played at. */
    public static List<String> sounds() {
        return MC.m_91106_().played.stream().map(s -> s.m_7904_() + " " + (int) Math.floor(s.m_7772_())
            + " " + (int) Math.floor(s.m_7780_()) + " " + (int) Math.floor(s.m_7778_())).toList();
    }
}
