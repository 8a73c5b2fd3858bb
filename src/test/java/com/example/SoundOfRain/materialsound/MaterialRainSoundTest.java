/*
 * Places blocks of several materials around the player in a raining world and checks that exposed
 * ones play their material's rain sound at their own position while a roofed one, and sand until
 * enabled, stay silent, that the weather slider leaves the volume handed over unchanged, and how
 * the register ranks ids, tags and bad entries.
 */
package com.example.SoundOfRain.materialsound;

import static example.ClientExample.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.TestClient;
import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;

class MaterialRainSoundTest {
    @Test
    void exposedBlocksPlayTheirMaterialAndShelteredOnesNothing() throws Exception {
        ClientLevel level = TestClient.joinWorld();
        level.setBlock(new BlockPos(2, 0, 0), block("white_wool"));
        level.setBlock(new BlockPos(-2, 0, 1), block("oak_planks"));
        level.setBlock(new BlockPos(0, 0, 3), block("cauldron"));
        level.setBlock(new BlockPos(-3, 0, -2), block("sand"));
        // The wool at 5 0 5 lies under the stone roof laid below at y 2, so it has no open sky
        // above it.
        level.setBlock(new BlockPos(5, 0, 5), block("white_wool"));
        for (int x = 3; x <= 7; x++) {
            for (int z = 3; z <= 7; z++) level.setBlock(new BlockPos(x, 2, z), block("stone"));
        }
        TestClient.tick(40, 50);
        List<String> sounds = TestClient.sounds();
        assertTrue(sounds.containsAll(List.of("soundofrain:rain_fabric 2 0 0", "soundofrain:rain_wood -2 0 1",
            "soundofrain:rain_metal 0 0 3")), sounds.toString());
        // Neither the roofed wool nor the sand, with sand rain still off here, may play anything.
        assertFalse(sounds.stream().anyMatch(s -> s.endsWith(" 5 0 5") || s.contains("rain_sand")), sounds.toString());

        // The sound engine applies the weather slider itself, so the volume handed to it stays the same.
        String fullVolume = volumeAt("rain_fabric at 2.5 0.5 0.5");
        TestClient.MC.f_91066_.volumes.put(SoundSource.WEATHER, 0.5f);
        try {
            // Cleared so that volumeAt reads a sound played under the half slider, not one from
            // before.
            TestClient.MC.m_91106_().played.clear();
            TestClient.tick(80, 50);
            assertEquals(fullVolume, volumeAt("rain_fabric at 2.5 0.5 0.5"));
        } finally {
            // Removing the entry puts the slider back to 1.0, the value Options gives when none is
            // set.
            TestClient.MC.f_91066_.volumes.remove(SoundSource.WEATHER);
        }

        SoundOfRainConfig.CLIENT.enableSandRain.set(true);
        try {
            TestClient.tick(40, 50);
            assertTrue(TestClient.sounds().contains("soundofrain:rain_sand -3 0 -2"), TestClient.sounds().toString());
        } finally {
            SoundOfRainConfig.CLIENT.enableSandRain.set(false);
        }
    }

    /**
     * Takes the first played sound whose text contains where and keeps what lies between " volume
     * " and " pitch ", so "... volume 0.40 pitch 1.00" gives "0.40"; "none" when no such sound
     * played.
     */
    private static String volumeAt(String where) {
        return TestClient.MC.m_91106_().played.stream().map(Object::toString).filter(s -> s.contains(where))
            .map(s -> s.replaceAll(".* volume | pitch .*", "")).findFirst().orElse("none");
    }

    @Test
    void blockIdsWinOverTagsAndBadEntriesAreSkipped() throws Exception {
        TestClient.start();
        SoundOfRainConfig.Client config = SoundOfRainConfig.CLIENT;
        // Wool and cauldron become wood by id; cauldron is listed as metal too, just below.
        config.woodBlocks.set(List.of("minecraft:white_wool", "minecraft:cauldron"));
        // An unknown id and one that does not parse are skipped without stopping the load.
        config.metalBlocks.set(List.of("minecraft:no_such_block", "Not A Block!", "minecraft:cauldron"));
        try {
            MaterialRainSoundRegister.loadMappingsFromConfig();
            // Whatever tags wool carries, its id in the wood list decides, since ids are checked
            // before tags.
            assertEquals(MaterialSoundType.WOOD, MaterialRainSoundRegister.getSoundType(block("white_wool")));
            // Listed under both, cauldron gets METAL, which comes before WOOD in
            // MaterialSoundType's order.
            assertEquals(MaterialSoundType.METAL, MaterialRainSoundRegister.getSoundType(block("cauldron")));
            // Glass is in no id list here, so it can only match through a tag.
            assertEquals(MaterialSoundType.GLASS, MaterialRainSoundRegister.getSoundType(block("glass")));
            assertNull(MaterialRainSoundRegister.getSoundType(block("stone")));
        } finally {
            // A blank entry, which the load skips, leaves the wood id list empty; the mappings are
            // reloaded so later tests see these lists.
            config.woodBlocks.set(List.of(""));
            config.metalBlocks.set(List.of("minecraft:cauldron", "minecraft:hopper"));
            MaterialRainSoundRegister.loadMappingsFromConfig();
        }
    }
}
