// Stand-in test helper: writes chunks (blocks, a chest, entities) into a save's region files.
package standin;

import java.io.*;
import net.minecraft.nbt.*;
import net.minecraft.world.chunk.storage.RegionFile;

public final class WorldWriter {
	/** A populated, lit chunk with no blocks, entities or tile entities. */
	public static NBTTagCompound chunk(int x, int z) {
		NBTTagCompound level = new NBTTagCompound();
		level.func_74768_a("xPos", x);
		level.func_74768_a("zPos", z);
		level.func_74757_a("TerrainPopulated", true);
		level.func_74757_a("LightPopulated", true);
		for (String list : new String[] { "Sections", "Entities", "TileEntities" }) level.func_74782_a(list, new NBTTagList());
		return level;
	}

	/** Sets a block (world coordinates inside the chunk); ids over 255 use the section's Add array. */
	public static void block(NBTTagCompound level, int x, int y, int z, int id, int meta) {
		NBTTagList sections = level.func_150295_c("Sections", 10);
		NBTTagCompound section = null;
		for (int i = 0; i < sections.func_74745_c(); i++) if (sections.func_150305_b(i).func_74771_c("Y") == y >> 4) section = sections.func_150305_b(i);
		if (section == null) {
			section = new NBTTagCompound();
			section.func_74774_a("Y", (byte) (y >> 4));
			section.func_74773_a("Blocks", new byte[4096]);
			section.func_74773_a("Data", new byte[2048]);
			sections.func_74742_a(section);
		}
		int i = (y & 15) << 8 | (z & 15) << 4 | x & 15;
		section.func_74770_j("Blocks")[i] = (byte) id;
		nibble(section.func_74770_j("Data"), i, meta);
		if (id > 255) {
			if (!section.func_74764_b("Add")) section.func_74773_a("Add", new byte[2048]);
			nibble(section.func_74770_j("Add"), i, id >> 8);
		}
	}

	private static void nibble(byte[] array, int i, int value) {
		int shift = (i & 1) << 2;
		array[i >> 1] = (byte) (array[i >> 1] & ~(15 << shift) | (value & 15) << shift);
	}

	/** A chest block (id 54) with its tile entity. */
	public static void chest(NBTTagCompound level, int x, int y, int z) {
		block(level, x, y, z, 54, 0);
		NBTTagCompound te = new NBTTagCompound();
		te.func_74778_a("id", "Chest");
		te.func_74768_a("x", x);
		te.func_74768_a("y", y);
		te.func_74768_a("z", z);
		level.func_150295_c("TileEntities", 10).func_74742_a(te);
	}

	/** An entity by its save id ("Pig", "Zombie") at a position. */
	public static void entity(NBTTagCompound level, String id, double x, double y, double z) {
		NBTTagCompound e = new NBTTagCompound();
		e.func_74778_a("id", id);
		NBTTagList pos = new NBTTagList();
		for (double d : new double[] { x, y, z }) pos.func_74742_a(new NBTTagDouble(d));
		e.func_74782_a("Pos", pos);
		level.func_150295_c("Entities", 10).func_74742_a(e);
	}

	/** Writes the chunks into dir/world/region (dim 0) or dir/world/DIM&lt;dim&gt;/region. */
	public static void write(File dir, int dim, NBTTagCompound... levels) throws IOException {
		File regions = new File(dir, dim == 0 ? "world/region" : "world/DIM" + dim + "/region");
		regions.mkdirs();
		for (NBTTagCompound level : levels) {
			int x = level.func_74762_e("xPos"), z = level.func_74762_e("zPos");
			RegionFile region = new RegionFile(new File(regions, "r." + (x >> 5) + "." + (z >> 5) + ".mca"));
			NBTTagCompound root = new NBTTagCompound();
			root.func_74782_a("Level", level);
			DataOutputStream out = region.func_76710_b(x & 31, z & 31);
			CompressedStreamTools.func_74800_a(root, out);
			out.close();
			region.func_76708_c();
		}
	}
}
