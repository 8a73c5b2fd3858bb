// Stand-in for the game (Minecraft 1.20.1): holds a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();
}
