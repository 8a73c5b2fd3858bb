// Stand-in for the game (Minecraft 1.20.1): the particle types the mod adds.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123758_ = new ParticleOptions() {
        @Override
        public String toString() {
            return "debug marker";
        }
    };
}
