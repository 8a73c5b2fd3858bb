// Stand-in for the loader (Forge 47): the two sides a class can be for.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
