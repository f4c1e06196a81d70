// Stand-in for Minecraft 1.7.10: reads the chunks stored in a dimension's region files.
package net.minecraft.world.chunk.storage;

import java.io.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.entity.*;
import net.minecraft.nbt.*;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.*;

public class AnvilChunkLoader {
	private static final Pattern REGION = Pattern.compile("r\\.(-?\\d+)\\.(-?\\d+)\\.mca");
	public final File field_75825_d;

	public AnvilChunkLoader(File dir) { field_75825_d = dir; }

	/** Host: every chunk stored in the region folder. */
	public List<Chunk> loadAll(World world) {
		List<Chunk> chunks = new ArrayList<Chunk>();
		File[] files = new File(field_75825_d, "region").listFiles();
		if (files == null) return chunks;
		for (File f : files) {
			if (!REGION.matcher(f.getName()).matches()) continue;
			RegionFile region = new RegionFile(f);
			try {
				for (int i = 0; i < 1024; i++) {
					DataInputStream in = region.func_76704_a(i & 31, i >> 5);
					if (in == null) continue;
					NBTTagCompound tag = CompressedStreamTools.func_74794_a(in);
					in.close();
					chunks.add(func_75823_a(world, tag.func_74775_l("Level")));
				}
				region.func_76708_c();
			} catch (IOException e) {
				throw new RuntimeException("Can't read " + f, e);
			}
		}
		return chunks;
	}

	private Chunk func_75823_a(World world, NBTTagCompound level) {
		Chunk chunk = new Chunk(world, level.func_74762_e("xPos"), level.func_74762_e("zPos"));
		chunk.field_76646_k = level.func_74767_n("TerrainPopulated");
		chunk.field_150814_l = level.func_74767_n("LightPopulated");
		// Block and sky light, biomes, height map and InhabitedTime are not read here, unlike
		// Minecraft.
		NBTTagList sections = level.func_150295_c("Sections", 10);
		for (int i = 0; i < sections.func_74745_c(); i++) {
			NBTTagCompound s = sections.func_150305_b(i);
			int y = s.func_74771_c("Y");
			chunk.func_76587_i()[y] = new ExtendedBlockStorage(y << 4, s.func_74770_j("Blocks"),
				s.func_150297_b("Add", 7) ? new NibbleArray(s.func_74770_j("Add")) : null, new NibbleArray(s.func_74770_j("Data")));
		}
		NBTTagList entities = level.func_150295_c("Entities", 10);
		for (int i = 0; i < entities.func_74745_c(); i++) {
			Entity e = EntityList.func_75615_a(entities.func_150305_b(i), world);
			// Minecraft also creates and mounts riders stored under Riding; this stub skips them.
			if (e != null) chunk.func_76612_a(e);
		}
		// Scheduled TileTicks are skipped too.
		NBTTagList tes = level.func_150295_c("TileEntities", 10);
		for (int i = 0; i < tes.func_74745_c(); i++) {
			TileEntity te = TileEntity.func_145827_c(tes.func_150305_b(i));
			if (te != null) chunk.func_150813_a(te);
		}
		return chunk;
	}
}
