// Stand-in for the game client: it registers the game's blocks, starts the mod through the
// loader's steps, builds a small raining world around the player and runs the client for five
// seconds, with lightning striking once near and once far. The stand-in SoundManager prints each
// sound that plays.
package example;

import com.example.SoundOfRain.SoundOfRainMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientExample {
    private static final SoundEvent THUNDER = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.lightning_bolt.thunder"));

    /** The game's own blocks that the example places, each with its sound type and tags. */
    public static void registerGameBlocks() {
        SoundType stone = new SoundType(), wood = new SoundType();
        registerBlock("white_wool", new Block(SoundType.f_56745_, "minecraft:wool"));
        registerBlock("oak_planks", new Block(wood, "minecraft:planks"));
        registerBlock("cauldron", new Block(stone));
        registerBlock("glass", new Block(SoundType.f_56744_, "forge:glass"));
        registerBlock("oak_leaves", new Block(SoundType.f_154674_, "minecraft:leaves"));
        registerBlock("sand", new Block(SoundType.f_56746_, "minecraft:sand"));
        registerBlock("stone", new Block(stone));
    }

    private static void registerBlock(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
    }

    public static Block block(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", name));
    }

    /** As the game does when lightning strikes: its thunder, played at the strike's position. */
    public static void strikeLightning(ClientLevel level, int x, int z) {
        level.m_7785_(x + 0.5, 0.5, z + 0.5, THUNDER, SoundSource.WEATHER, 10000.0f, 0.8f, false);
    }

    /** A new raining world, joined with the player at the origin. */
    public static ClientLevel joinRainingWorld() {
        ClientLevel level = new ClientLevel(-64, 320, new Biome(Biome.Precipitation.RAIN));
        level.raining = true;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(new BlockPos(0, 0, 0));
        return level;
    }

    public static void main(String[] args) throws Exception {
        registerGameBlocks();
        FMLModContainer.load(SoundOfRainMod.class);

        ClientLevel level = joinRainingWorld();
        level.setBlock(new BlockPos(3, 0, 0), block("white_wool"));
        level.setBlock(new BlockPos(-3, 0, 1), block("oak_planks"));
        level.setBlock(new BlockPos(0, 0, 3), block("cauldron"));
        level.setBlock(new BlockPos(1, 0, -4), block("glass"));
        level.setBlock(new BlockPos(-2, 0, -3), block("oak_leaves"));
        level.setBlock(new BlockPos(-4, 0, -2), block("sand"));
        // Sheltered: white wool under a 5 by 5 stone roof.
        level.setBlock(new BlockPos(6, 0, 6), block("white_wool"));
        for (int x = 4; x <= 8; x++) {
            for (int z = 4; z <= 8; z++) level.setBlock(new BlockPos(x, 2, z), block("stone"));
        }
        Minecraft mc = Minecraft.m_91087_();
        System.out.println("[client] Joined a raining world; sheltered wool at 6 0 6");

        for (int tick = 0; tick < 100; tick++) {
            if (tick == 20) strikeLightning(level, 20, 0);
            if (tick == 40) strikeLightning(level, 0, 150);
            mc.tick();
            Thread.sleep(50);
        }
        System.out.println("[client] Stopping after " + mc.m_91106_().played.size() + " sounds");
    }
}
