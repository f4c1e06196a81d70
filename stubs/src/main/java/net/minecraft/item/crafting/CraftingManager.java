// Stand-in for Minecraft 1.7.10: shaped crafting recipes on a 3x3 grid.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class CraftingManager {
	private static final CraftingManager instance = new CraftingManager();
	/** Each recipe: width, height, the items row by row (null = empty), the result. */
	private final List<Object[]> recipes = new ArrayList<Object[]>();

	public static CraftingManager func_77594_a() { return instance; }

	/** Rows of pattern strings, then pairs of key character and Item or ItemStack. */
	public void func_92103_a(ItemStack result, Object... params) {
		List<String> rows = new ArrayList<String>();
		int i = 0;
		while (params[i] instanceof String) rows.add((String) params[i++]);
		Map<Character, Item> keys = new HashMap<Character, Item>();
		for (; i + 1 < params.length; i += 2) {
			Object v = params[i + 1];
			keys.put((Character) params[i], v instanceof ItemStack ? ((ItemStack) v).func_77973_b() : (Item) v);
		}
		int w = rows.get(0).length(), h = rows.size();
		Item[] cells = new Item[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) cells[y * w + x] = keys.get(rows.get(y).charAt(x));
		recipes.add(new Object[] { w, h, cells, result });
	}

	/** The result (a copy) of the recipe matching the 3x3 grid (row by row), or null. */
	public ItemStack findMatchingRecipe(Item[] grid) {
		for (Object[] r : recipes) {
			int w = (Integer) r[0], h = (Integer) r[1];
			for (int ox = 0; ox + w <= 3; ox++)
				for (int oy = 0; oy + h <= 3; oy++)
					if (matches(grid, w, h, (Item[]) r[2], ox, oy, false) || matches(grid, w, h, (Item[]) r[2], ox, oy, true))
						return ((ItemStack) r[3]).func_77946_l();
		}
		return null;
	}

	private static boolean matches(Item[] grid, int w, int h, Item[] cells, int ox, int oy, boolean mirror) {
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++) {
				int rx = x - ox, ry = y - oy;
				Item want = rx < 0 || ry < 0 || rx >= w || ry >= h ? null : cells[ry * w + (mirror ? w - 1 - rx : rx)];
				if (grid[y * 3 + x] != want) return false;
			}
		return true;
	}
}
