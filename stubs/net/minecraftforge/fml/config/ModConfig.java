// Stand-in for the loader (Forge 47): the kinds of mod config.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT, COMMON, SERVER
    }
}
