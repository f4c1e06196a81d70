// Stand-in for Minecraft 1.7.10: a renderer for each section of each loaded chunk; each frame it marks those in view
// and builds the queued ones in view. Lists are copy-on-write: the server thread's commands may read them.
package net.minecraft.client.renderer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.multiplayer.ChunkProviderClient;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.culling.Frustrum;
import net.minecraft.world.chunk.Chunk;

public class RenderGlobal {
	private WorldRenderer[] field_72765_l;
	private final List<WorldRenderer> field_72767_j = new CopyOnWriteArrayList<WorldRenderer>();

	/** Makes the world's renderers, all queued for building, with three display lists each. */
	public void func_72732_a(WorldClient world) {
		List chunks = ((ChunkProviderClient) world.func_72863_F()).field_73237_c;
		WorldRenderer[] renderers = new WorldRenderer[chunks.size() * 16];
		for (int i = 0; i < renderers.length; i++) {
			Chunk c = (Chunk) chunks.get(i / 16);
			renderers[i] = new WorldRenderer(world, c.field_76635_g << 4, (i % 16) << 4, c.field_76647_h << 4);
		}
		GLAllocation.func_74526_a(renderers.length * 3);
		field_72765_l = renderers;
		field_72767_j.clear();
		field_72767_j.addAll(Arrays.asList(renderers));
	}

	public void func_72729_a(Frustrum camera) {
		for (WorldRenderer r : field_72765_l) r.field_78927_l = camera.func_78546_a(r.field_78938_r);
	}

	/** Builds the queued renderers in view. */
	public void func_72716_a() {
		Set<WorldRenderer> built = new HashSet<WorldRenderer>();
		for (WorldRenderer r : field_72767_j)
			if (r.field_78927_l) {
				r.func_147892_a();
				built.add(r);
			}
		field_72767_j.removeAll(built);
	}
}
