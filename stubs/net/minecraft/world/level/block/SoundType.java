// Stand-in for the game (Minecraft 1.20.1): the sound types the mod tells apart. The host makes
// others (stone, wood) with the constructor.
package net.minecraft.world.level.block;

public class SoundType {
    /** Glass. */
    public static final SoundType f_56744_ = new SoundType();
    /** Metal-like. */
    public static final SoundType f_56743_ = new SoundType(), f_56749_ = new SoundType(),
        f_56728_ = new SoundType(), f_154663_ = new SoundType(), f_56762_ = new SoundType();
    /** Foliage-like. */
    public static final SoundType f_154674_ = new SoundType(), f_271239_ = new SoundType(),
        f_56758_ = new SoundType(), f_56757_ = new SoundType();
    /** Wool. */
    public static final SoundType f_56745_ = new SoundType();
    /** The amethyst family. */
    public static final SoundType f_154654_ = new SoundType(), f_154655_ = new SoundType(),
        f_154656_ = new SoundType(), f_154657_ = new SoundType(), f_154658_ = new SoundType();
    /** Sand. */
    public static final SoundType f_56746_ = new SoundType();
}
