// Stand-in for Minecraft 1.7.10: a block position.
package net.minecraft.util;

public class ChunkCoordinates {
	public int field_71574_a, field_71573_c;

	/** The height is not kept: nothing reads it. */
	public ChunkCoordinates(int x, int y, int z) { field_71574_a = x; field_71573_c = z; }
}
