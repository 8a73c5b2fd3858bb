package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Maps blocks to materials from the config's block id and tag lists. Tags are bound only once a
 * world is joined, so tag membership is asked at lookup rather than copied at load.
 */
public class MaterialRainSoundRegister {
    private static volatile Map<MaterialSoundType, Set<Block>> blocks = new EnumMap<>(MaterialSoundType.class);
    private static volatile Map<MaterialSoundType, List<TagKey<Block>>> tags = new EnumMap<>(MaterialSoundType.class);

    /**
     * Replaces the mappings with those in SoundOfRainConfig.CLIENT. Entries with a leading '#' name
     * a block tag, others a block id; blank, malformed and unknown entries are skipped.
     */
    public static void loadMappingsFromConfig() {
        SoundOfRainConfig.Client config = SoundOfRainConfig.CLIENT;
        Map<MaterialSoundType, Set<Block>> newBlocks = new EnumMap<>(MaterialSoundType.class);
        Map<MaterialSoundType, List<TagKey<Block>>> newTags = new EnumMap<>(MaterialSoundType.class);
        for (MaterialSoundType type : MaterialSoundType.values()) {
            List<String> entries = new ArrayList<>();
            switch (type) {
                case AMETHYST -> { entries.addAll(config.amethystTags.get()); entries.addAll(config.amethystBlocks.get()); }
                case FABRIC -> { entries.addAll(config.fabricTags.get()); entries.addAll(config.fabricBlocks.get()); }
                case FOLIAGE -> { entries.addAll(config.foliageTags.get()); entries.addAll(config.foliageBlocks.get()); }
                case GLASS -> { entries.addAll(config.glassTags.get()); entries.addAll(config.glassBlocks.get()); }
                case METAL -> { entries.addAll(config.metalTags.get()); entries.addAll(config.metalBlocks.get()); }
                case SAND -> { entries.addAll(config.sandTags.get()); entries.addAll(config.sandBlocks.get()); }
                case WOOD -> { entries.addAll(config.woodTags.get()); entries.addAll(config.woodBlocks.get()); }
            }
            Set<Block> typeBlocks = new HashSet<>();
            List<TagKey<Block>> typeTags = new ArrayList<>();
            for (String entry : entries) {
                if (entry.isBlank()) continue;
                boolean isTag = entry.startsWith("#");
                ResourceLocation id = ResourceLocation.m_135820_(isTag ? entry.substring(1) : entry);
                if (id == null) {
                    System.out.println("[SoundOfRain] MaterialRainSoundRegister: skipping malformed " + type.getName() + " entry '" + entry + "'");
                } else if (isTag) {
                    typeTags.add(TagKey.m_203882_(Registries.f_256747_, id));
                } else if (ForgeRegistries.BLOCKS.containsKey(id)) {
                    typeBlocks.add(ForgeRegistries.BLOCKS.getValue(id));
                } else {
                    System.out.println("[SoundOfRain] MaterialRainSoundRegister: skipping unknown " + type.getName() + " block '" + entry + "'");
                }
            }
            newBlocks.put(type, typeBlocks);
            newTags.put(type, typeTags);
        }
        blocks = newBlocks;
        tags = newTags;
        System.out.println("[SoundOfRain] MaterialRainSoundRegister.loadMappingsFromConfig: Loaded "
            + newBlocks.values().stream().mapToInt(Set::size).sum() + " block ids and "
            + newTags.values().stream().mapToInt(List::size).sum() + " tags");
    }

    /**
     * A listed block id wins over a listed tag; among materials, the first in MaterialSoundType's
     * order wins. Null when the block is in no list.
     */
    public static MaterialSoundType getSoundType(Block block) {
        for (Map.Entry<MaterialSoundType, Set<Block>> entry : blocks.entrySet()) {
            if (entry.getValue().contains(block)) return entry.getKey();
        }
        for (Map.Entry<MaterialSoundType, List<TagKey<Block>>> entry : tags.entrySet()) {
            for (TagKey<Block> tag : entry.getValue()) {
                if (block.m_49966_().m_204336_(tag)) return entry.getKey();
            }
        }
        return null;
    }
}
