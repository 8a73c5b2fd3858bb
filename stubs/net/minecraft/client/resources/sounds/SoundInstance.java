// Stand-in for the game (Minecraft 1.20.1): a sound about to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    double m_7772_();

    double m_7780_();

    double m_7778_();
}
