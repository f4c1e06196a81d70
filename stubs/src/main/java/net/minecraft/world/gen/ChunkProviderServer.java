// Stand-in for Minecraft 1.7.10: a server world's chunks, all loaded at start; no terrain is generated.
package net.minecraft.world.gen;

import java.util.*;
import net.minecraft.world.World;
import net.minecraft.world.chunk.*;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;

public class ChunkProviderServer implements IChunkProvider {
	public final AnvilChunkLoader field_73247_e;
	private final World world;
	private final List<Chunk> loaded;
	private final Map<Long, Chunk> byPos = new HashMap<Long, Chunk>();

	public ChunkProviderServer(World world, AnvilChunkLoader loader) {
		this.world = world;
		field_73247_e = loader;
		loaded = loader.loadAll(world);
		for (Chunk c : loaded) {
			byPos.put(key(c.field_76635_g, c.field_76647_h), c);
			c.func_76631_c();
		}
	}

	private static long key(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }

	public List func_152380_a() { return loaded; }
	public int func_73152_e() { return loaded.size(); }

	public Chunk func_73154_d(int x, int z) {
		Chunk c = byPos.get(key(x, z));
		// A position with no loaded chunk gives a new EmptyChunk here, while Minecraft's provider
		// loads or generates that chunk.
		return c != null ? c : new EmptyChunk(world, x, z);
	}
}
