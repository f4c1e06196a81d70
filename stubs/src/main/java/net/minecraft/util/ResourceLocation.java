// Stand-in for Minecraft 1.7.10: a "domain:path" resource name.
package net.minecraft.util;

public class ResourceLocation {
	private final String field_110626_a, field_110625_b;

	public ResourceLocation(String domain, String path) {
		field_110626_a = domain;
		field_110625_b = path;
	}

	public ResourceLocation(String name) {
		this(name.indexOf(':') < 0 ? "minecraft" : name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1));
	}

	public String func_110624_b() { return field_110626_a; }

	public String func_110623_a() { return field_110625_b; }

	@Override public String toString() { return field_110626_a + ":" + field_110625_b; }
}
