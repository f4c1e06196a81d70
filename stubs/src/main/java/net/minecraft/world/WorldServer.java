// Stand-in for Minecraft 1.7.10: a server dimension holding every chunk stored in its region files.
package net.minecraft.world;

import java.io.File;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;
import net.minecraft.world.gen.ChunkProviderServer;

public class WorldServer extends World {
	/** dir: the dimension's folder, which holds its "region" folder. */
	public WorldServer(int dim, File dir) {
		super(WorldProvider.func_76570_a(dim), false);
		field_73020_y = new ChunkProviderServer(this, new AnvilChunkLoader(dir));
	}
}
