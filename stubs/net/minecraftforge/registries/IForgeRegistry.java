// Stand-in for the loader (Forge 47): a registry of entries by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** Null when nothing is registered under the key. */
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);
}
