// Stand-in for the game (Minecraft 1.20.1): a sound at a position, or one not positioned (forUI).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final boolean positioned;
    private final double x, y, z;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, boolean positioned, double x, double y, double z) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.positioned = positioned;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch, false, 0, 0, 0);
    }

    public ResourceLocation m_7904_() {
        return sound.m_11660_();
    }

    public double m_7772_() {
        return x;
    }

    public double m_7780_() {
        return y;
    }

    public double m_7778_() {
        return z;
    }

    @Override
    public String toString() {
        // Unlike the game's, whose text names only the sound's id, this adds position, source,
        // volume and pitch.
        String where = positioned ? String.format("at %.1f %.1f %.1f", x, y, z) : "not positioned";
        return String.format("%s %s (%s) volume %.2f pitch %.2f", m_7904_(), where, source, volume, pitch);
    }
}
