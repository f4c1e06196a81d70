// Stand-in for Minecraft 1.7.10: the client's chunks: those the server had loaded when the player joined.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderClient implements IChunkProvider {
	private final World field_73235_d;
	private final Map<Long, Chunk> field_73236_b = new HashMap<Long, Chunk>();
	public final List field_73237_c;

	public ChunkProviderClient(World world, List<Chunk> chunks) {
		field_73235_d = world;
		field_73237_c = new ArrayList(chunks);
		for (Chunk c : chunks) field_73236_b.put(key(c.field_76635_g, c.field_76647_h), c);
	}

	private static long key(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }

	public Chunk func_73154_d(int x, int z) {
		Chunk c = field_73236_b.get(key(x, z));
		// A missing chunk gives a new EmptyChunk on each call, where Minecraft returns one shared
		// blank chunk.
		return c != null ? c : new EmptyChunk(field_73235_d, x, z);
	}

	public int func_73152_e() { return field_73237_c.size(); }
}
