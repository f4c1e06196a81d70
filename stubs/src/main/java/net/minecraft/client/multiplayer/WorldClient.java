// Stand-in for Minecraft 1.7.10: the client's copy of a dimension (remote). Its chunks are the server's own chunk
// objects, so its entities are kept in its entity list only.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class WorldClient extends World {
	public WorldClient(int dimension, List<Chunk> chunks) {
		super(WorldProvider.func_76570_a(dimension), true);
		field_73020_y = new ChunkProviderClient(this, chunks);
	}

	@Override public boolean func_72838_d(Entity entity) {
		entity.field_70170_p = this;
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		field_72996_f.add(entity);
		return true;
	}
}
