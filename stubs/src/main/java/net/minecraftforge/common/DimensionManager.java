// Stand-in for Forge: the server's worlds by dimension id, and the save folder.
package net.minecraftforge.common;

import java.io.File;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class DimensionManager {
	public static WorldServer getWorld(int dim) {
		for (WorldServer w : MinecraftServer.func_71276_C().field_71305_c) if (w.field_73011_w.field_76574_g == dim) return w;
		return null;
	}

	public static File getCurrentSaveRootDirectory() { return new File("world"); }
}
