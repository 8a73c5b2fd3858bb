// Stand-in for the game (Minecraft 1.20.1): a world's build limits.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public abstract class Level {
    private final int minBuildHeight;
    private final int maxBuildHeight;

    protected Level(int minBuildHeight, int maxBuildHeight) {
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
    }

    /** Inclusive. */
    public int m_141937_() {
        return minBuildHeight;
    }

    /** Exclusive. */
    public int m_151558_() {
        return maxBuildHeight;
    }

    /** The whole width of this stand-in's world is loaded, within the build limits. */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= minBuildHeight && pos.m_123342_() < maxBuildHeight;
    }
}
