// Stand-in for the loader (Forge 47): marks a class for one side only.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
