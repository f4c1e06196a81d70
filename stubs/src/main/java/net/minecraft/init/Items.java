// Stand-in for Minecraft 1.7.10: the vanilla items the mods name, read from the item registry.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
	public static final Item field_151042_j = get("iron_ingot");
	public static final Item field_151137_ax = get("redstone");
	public static final Item field_151166_bC = get("emerald");

	private static Item get(String name) { return (Item) Item.field_150901_e.func_82594_a("minecraft:" + name); }
}
