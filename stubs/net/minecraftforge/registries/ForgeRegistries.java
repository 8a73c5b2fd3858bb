// Stand-in for the loader (Forge 47): the game's registries that the mod uses.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Block;

/**
 * Both registries start empty; an unknown block id gives null here, air in the game.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>();
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new HashMap<>();

        public void register(ResourceLocation key, V value) {
            entries.put(key, value);
        }

        public V getValue(ResourceLocation key) {
            return entries.get(key);
        }

        public boolean containsKey(ResourceLocation key) {
            return entries.containsKey(key);
        }
    }
}
