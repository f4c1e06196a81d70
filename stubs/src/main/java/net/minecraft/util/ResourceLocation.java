// Stand-in for Minecraft 1.7.10: a "domain:path" resource name.
package net.minecraft.util;

public class ResourceLocation {
	private final String field_110626_a, field_110625_b;

	public ResourceLocation(String name) {
		int colon = name.indexOf(':');
		// Unlike Minecraft, the domain is not lower-cased.
		field_110626_a = colon < 0 ? "minecraft" : name.substring(0, colon);
		field_110625_b = name.substring(colon + 1);
	}

	public String func_110624_b() { return field_110626_a; }

	public String func_110623_a() { return field_110625_b; }
}
