// Stand-in for the game (Minecraft 1.20.1): a block's state.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

/**
 * Air here means a null sound type, unlike the game, where block properties mark air.
 */
public class BlockState {
    private final Block block;
    private final SoundType soundType;
    private final Set<TagKey<Block>> tags;

    public BlockState(Block block, SoundType soundType, Set<TagKey<Block>> tags) {
        this.block = block;
        this.soundType = soundType;
        this.tags = tags;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return soundType == null;
    }

    public SoundType m_60827_() {
        return soundType;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
