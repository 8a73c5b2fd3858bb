// Stand-in for the game (Minecraft 1.20.1): the sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, WEATHER
}
