package com.example.SoundOfRain;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stops the game's own thunder, which it plays at the strike's position, and hands that position
 * to ThunderSoundHandler. Every other sound, this mod's soundofrain:thunder_vanilla included,
 * passes untouched.
 */
@OnlyIn(Dist.CLIENT)
public class SoundOverrideHandler {
    private static final ResourceLocation GAME_THUNDER = new ResourceLocation("minecraft", "entity.lightning_bolt.thunder");

    private final ThunderSoundHandler thunderSoundHandler;

    public SoundOverrideHandler(ThunderSoundHandler thunderSoundHandler) {
        this.thunderSoundHandler = thunderSoundHandler;
    }

    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        if (sound == null || !GAME_THUNDER.equals(sound.m_7904_())) return;

        event.setSound(null);
        thunderSoundHandler.handleLightningStrike(new BlockPos(
            (int) Math.floor(sound.m_7772_()), (int) Math.floor(sound.m_7780_()), (int) Math.floor(sound.m_7778_())));
    }
}
