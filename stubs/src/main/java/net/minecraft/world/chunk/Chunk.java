// Stand-in for Minecraft 1.7.10: a 16x256x16 column of 16 sections with its entities and tile entities.
package net.minecraft.world.chunk;

import java.util.*;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class Chunk {
	public final World field_76637_e;
	public final int field_76635_g, field_76647_h;
	public boolean field_76636_d, field_76646_k, field_150814_l, field_150815_m;
	private boolean field_76650_s;
	public final Map field_150816_i = new HashMap();
	public final List[] field_76645_j = new List[16];
	private final ExtendedBlockStorage[] sections = new ExtendedBlockStorage[16];

	public Chunk(World world, int x, int z) {
		field_76637_e = world;
		field_76635_g = x;
		field_76647_h = z;
		for (int i = 0; i < 16; i++) field_76645_j[i] = new ArrayList();
	}

	public ExtendedBlockStorage[] func_76587_i() { return sections; }

	/** Ticked, populated and lit. */
	public boolean func_150802_k() { return field_150815_m && field_76646_k && field_150814_l; }

	public void func_76612_a(Entity entity) {
		// Unlike Minecraft, the entity's addedToChunk flag and chunk coordinates are left unset.
		field_76645_j[Math.max(0, Math.min(15, (int) Math.floor(entity.field_70163_u) >> 4))].add(entity);
	}

	public void func_150813_a(TileEntity te) {
		te.field_145850_b = field_76637_e;
		// Keys are packed Integers here; Minecraft's map is keyed by ChunkPosition.
		field_150816_i.put((te.field_145848_d << 8) | (te.field_145849_e & 15) << 4 | (te.field_145851_c & 15), te);
	}

	/** Puts the chunk's entities and tile entities into its world's lists. */
	public void func_76631_c() {
		field_76636_d = true;
		field_76637_e.field_147482_g.addAll(field_150816_i.values());
		for (List list : field_76645_j) field_76637_e.field_72996_f.addAll(list);
	}
}
