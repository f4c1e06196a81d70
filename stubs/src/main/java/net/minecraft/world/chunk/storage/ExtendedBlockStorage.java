// Stand-in for Minecraft 1.7.10: a 16x16x16 section: block ids (8 bits plus optional 4 "Add" bits) and metadata.
package net.minecraft.world.chunk.storage;

import cpw.mods.fml.common.registry.GameData;
import net.minecraft.block.Block;
import net.minecraft.world.chunk.NibbleArray;

/**
 * Keeps no light arrays or block counts, unlike Minecraft's section, which keeps both.
 */
public class ExtendedBlockStorage {
	private final int yBase;
	private final byte[] blocks;
	private final NibbleArray add, data;

	ExtendedBlockStorage(int yBase, byte[] blocks, NibbleArray add, NibbleArray data) {
		this.yBase = yBase;
		this.blocks = blocks;
		this.add = add;
		this.data = data;
	}

	public int func_76662_d() { return yBase; }
	public NibbleArray func_76660_i() { return add; }
	public int func_76665_b(int x, int y, int z) { return data.func_76582_a(x, y, z); }

	public Block func_150819_a(int x, int y, int z) {
		int id = blocks[y << 8 | z << 4 | x] & 255;
		if (add != null) id |= add.func_76582_a(x, y, z) << 8;
		return GameData.getBlockRegistry().func_148754_a(id);
	}
}
