// Stand-in for the game (Minecraft 1.20.1): a biome with one kind of precipitation everywhere.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public enum Precipitation {
        NONE, RAIN, SNOW
    }

    private final Precipitation precipitation;

    public Biome(Precipitation precipitation) {
        this.precipitation = precipitation;
    }

    public Precipitation m_264600_(BlockPos pos) {
        return precipitation;
    }
}
