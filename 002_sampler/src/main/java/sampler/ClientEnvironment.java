/*
 * Supplies client-side answers to the ServerEnvironment queries. When the effective side is the
 * client, it reads them from the Minecraft client singleton; otherwise it falls back to
 * ServerEnvironment. Chunk lists and the display-list count come from non-public fields read by
 * reflection.
 */
package sampler;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ChunkProviderClient;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GLAllocation;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

import sampler.io.SamplerUtils;

/* client environment, loaded by name from the mod class */
public class ClientEnvironment extends ServerEnvironment {
	@Override public final EntityPlayer getPlayer() {
		// Client player; ServerEnvironment returns null for this.
		return Minecraft.func_71410_x().field_71439_g;
	}
	
	@Override public final World getWorld(final int id) {
		if (SamplerUtils.getEffectiveSide() == Side.CLIENT) {
			final WorldClient world = Minecraft.func_71410_x().field_71441_e;
			// Only the single client world is known here, so any other dimension id yields null.
			return world.field_73011_w.field_76574_g == id ? world : null;
		}
		
		return super.getWorld(id);
	}
	
	@Override public final List<World> getWorlds() {
		if (SamplerUtils.getEffectiveSide() == Side.CLIENT) {
			return Arrays.<World>asList(Minecraft.func_71410_x().field_71441_e);
		}
		
		return super.getWorlds();
	}
	
	@Override public final List getLoadedChunks(final World world) {
		if (world.func_72863_F() instanceof ChunkProviderClient) {
			try {
				Field f;
				
				// The field is looked up under either of two names; if the second lookup also
				// fails, the outer catch wraps and rethrows it.
				try {
					f = ChunkProviderClient.class.getDeclaredField("field_73237_c");
				} catch (final NoSuchFieldException e) {
					f = ChunkProviderClient.class.getDeclaredField("chunkListing");
				}
				
				f.setAccessible(true);
				// The returned list is the provider's own field value, not a copy.
				return (List) f.get(world.func_72863_F());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
		
		return super.getLoadedChunks(world);
	}
	
	@Override public final int getDisplayListCount() {
		try {
			// Uses the first Map-typed static field found on GLAllocation and returns the sum of
			// its values; -1 means no such field exists or reading it failed.
			for (final Field f : GLAllocation.class.getDeclaredFields()) {
				if (f.getType() != Map.class) continue;
				f.setAccessible(true);
				
				final Map<Integer, Integer> map = (Map<Integer, Integer>) f.get(null);
				int lists = 0;
				for (final Integer list : map.values()) {
					lists += list;
				}
				
				return lists;
			}
			
			return -1;
		} catch (final Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	@Override public final File getGameDirectory() {
		return Minecraft.func_71410_x().field_71412_D;
	}
	
	@Override public final String[] getGlInfo() {
		if (SamplerUtils.getEffectiveSide() == Side.CLIENT) {
			// Vendor, renderer and version strings, in that order.
			return new String[] { GL11.glGetString(GL11.GL_VENDOR), GL11.glGetString(GL11.GL_RENDERER), GL11.glGetString(GL11.GL_VERSION) };
		}
		
		return super.getGlInfo();
	}
}
