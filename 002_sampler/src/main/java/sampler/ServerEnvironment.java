package sampler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.DimensionManager;

/* server environment, loaded by name from the mod class */
public class ServerEnvironment {
	public EntityPlayer getPlayer() {
		// Server default: no local player; ClientEnvironment overrides this on the client.
		return null;
	}
	
	public World getWorld(final int id) {
		return DimensionManager.getWorld(id);
	}
	
	public List<World> getWorlds() {
		final WorldServer[] worlds = MinecraftServer.func_71276_C().field_71305_c;
		// A new list is returned, so callers can change it without touching the server's world
		// array.
		final List<World> result = new ArrayList<World>(worlds.length);
		for (final WorldServer world : worlds) {
			result.add(world);
		}
		return result;
	}
	
	public List getLoadedChunks(final World world) {
		if (world.func_72863_F() instanceof ChunkProviderServer) {
			return ((ChunkProviderServer) world.func_72863_F()).func_152380_a();
		}
		
		// Null for any chunk provider other than ChunkProviderServer.
		return null;
	}
	
	public int getDisplayListCount() {
		// 0 here, unlike ClientEnvironment, which returns -1 on failure.
		return 0;
	}
	
	public File getGameDirectory() {
		// Relative to the process working directory.
		return new File(".");
	}
	
	public String[] getGlInfo() {
		return null;
	}
}
