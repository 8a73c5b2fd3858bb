// Stand-in for the game (Minecraft 1.20.1): the client's world, a map of placed blocks in one
// biome; every other position is air.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    private static final BlockState AIR = new Block(null).m_49966_();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Holder<Biome> biome;
    public boolean raining;
    public long gameTime;
    public final List<String> particles = new ArrayList<>();

    public ClientLevel(int minBuildHeight, int maxBuildHeight, Biome biome) {
        super(minBuildHeight, maxBuildHeight);
        this.biome = () -> biome;
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block.m_49966_());
    }

    public boolean m_46471_() {
        return raining;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** One above the highest block of the column, or the min build height where it has none. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return blocks.keySet().stream()
            .filter(p -> p.m_123341_() == x && p.m_123343_() == z)
            .mapToInt(p -> p.m_123342_() + 1)
            .max().orElse(m_141937_());
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    /**
     * One biome for every position, where the game's biome varies by position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    /**
     * distanceDelay is ignored and the sound plays at once; the game delays far sounds when it is
     * set.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, true, x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        String line = String.format("%s at %.1f %.1f %.1f", particle, x, y, z);
        particles.add(line);
        System.out.println("[particle] " + line);
    }

    public long m_46467_() {
        return gameTime;
    }
}
