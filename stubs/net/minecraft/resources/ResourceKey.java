// Stand-in for the game (Minecraft 1.20.1): a registry's key, equal only to itself.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
