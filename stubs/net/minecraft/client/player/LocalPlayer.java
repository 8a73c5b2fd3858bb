// Stand-in for the game (Minecraft 1.20.1): the player, standing at one block position.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private final BlockPos pos;

    public LocalPlayer(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_20183_() {
        return pos;
    }
}
