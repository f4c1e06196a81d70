// Stand-in for Minecraft 1.7.10: a dimension's chunks, entities and tile entities.
package net.minecraft.world;

import java.util.*;
import net.minecraft.entity.Entity;
import net.minecraft.world.chunk.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
	public final boolean field_72995_K;
	public final WorldProvider field_73011_w;
	public final List field_72996_f = new ArrayList();
	public final List field_147482_g = new ArrayList();
	protected IChunkProvider field_73020_y;

	protected World(WorldProvider provider, boolean isRemote) {
		field_73011_w = provider;
		field_72995_K = isRemote;
	}

	public IChunkProvider func_72863_F() { return field_73020_y; }

	public Chunk func_72964_e(int x, int z) { return field_73020_y.func_73154_d(x, z); }

	public boolean func_72838_d(Entity entity) {
		entity.field_70170_p = this;
		// Cancelling this event stops nothing here; Forge's world then returns false and adds no
		// entity, players aside.
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		field_72996_f.add(entity);
		func_72964_e((int) Math.floor(entity.field_70165_t) >> 4, (int) Math.floor(entity.field_70161_v) >> 4).func_76612_a(entity);
		return true;
	}
}
