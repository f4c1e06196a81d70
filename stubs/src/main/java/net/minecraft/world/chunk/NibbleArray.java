// Stand-in for Minecraft 1.7.10: 4096 four-bit values, two to a byte, the even index in the low half.
package net.minecraft.world.chunk;

public class NibbleArray {
	public final byte[] field_76585_a;

	public NibbleArray(byte[] data) { field_76585_a = data; }

	public int func_76582_a(int x, int y, int z) {
		int i = y << 8 | z << 4 | x;
		return field_76585_a[i >> 1] >> ((i & 1) << 2) & 15;
	}
}
