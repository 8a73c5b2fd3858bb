// Stand-in for the game (Minecraft 1.20.1): the four horizontal directions; north is -z.
package net.minecraft.core;

public enum Direction {
    EAST(1, 0), WEST(-1, 0), SOUTH(0, 1), NORTH(0, -1);

    final int dx, dz;

    Direction(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }
}
