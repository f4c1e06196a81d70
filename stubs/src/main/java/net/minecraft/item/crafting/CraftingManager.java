// Stand-in for Minecraft 1.7.10: shaped crafting recipes of three rows of three on a 3x3 grid.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class CraftingManager {
	private static final CraftingManager instance = new CraftingManager();
	/** Each recipe: the items row by row (null = empty), the result. */
	private final List<Object[]> recipes = new ArrayList<Object[]>();

	public static CraftingManager func_77594_a() { return instance; }

	/** Three pattern strings, then pairs of key character and Item. */
	public void func_92103_a(ItemStack result, Object... params) {
		Map<Character, Item> keys = new HashMap<Character, Item>();
		for (int i = 3; i + 1 < params.length; i += 2) keys.put((Character) params[i], (Item) params[i + 1]);
		Item[] cells = new Item[9];
		for (int i = 0; i < 9; i++) cells[i] = keys.get(((String) params[i / 3]).charAt(i % 3));
		recipes.add(new Object[] { cells, result });
	}

	/** The result (a copy) of the recipe matching the 3x3 grid (row by row), or null. */
	public ItemStack findMatchingRecipe(Item[] grid) {
		for (Object[] r : recipes)
			if (Arrays.equals(grid, (Item[]) r[0])) return ((ItemStack) r[1]).func_77946_l();
		return null;
	}
}
