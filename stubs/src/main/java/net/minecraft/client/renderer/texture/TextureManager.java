// Stand-in for Minecraft 1.7.10: binds textures from assets/<domain>/<path> on the classpath; warns once for a missing one.
package net.minecraft.client.renderer.texture;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;

public class TextureManager {
	private final Set<String> missing = new HashSet<String>();

	public void func_110577_a(ResourceLocation location) {
		String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
		if (Thread.currentThread().getContextClassLoader().getResource(path) == null && missing.add(path))
			LogManager.getLogger().warn("Failed to load texture: " + location.func_110624_b() + ":" + location.func_110623_a());
	}
}
