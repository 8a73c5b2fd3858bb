// Stand-in for the game (Minecraft 1.20.1): a particle to add to the world.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
