// Stand-in for the game (Minecraft 1.20.1): a block with its sound type and the tags it is in.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    /** A block with no sound type is air. Tags are ids such as "minecraft:wool". */
    public Block(SoundType soundType, String... tags) {
        Set<TagKey<Block>> keys = new HashSet<>();
        for (String tag : tags) keys.add(TagKey.m_203882_(Registries.f_256747_, ResourceLocation.m_135820_(tag)));
        defaultState = new BlockState(this, soundType, keys);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
