// Stand-in for FML 1.7.10: item and recipe registration.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

public class GameRegistry {
	/** Registers the item as "<active modid>:<name>" under the lowest free item id. */
	public static void registerItem(Item item, String name) {
		int id = GameData.getMain().availabilityMap.nextClearBit(GameData.MIN_ITEM_ID);
		GameData.getItemRegistry().add(id, Loader.instance().activeModContainer().getModId() + ":" + name, item);
	}

	public static void addRecipe(ItemStack output, Object... params) {
		CraftingManager.func_77594_a().func_92103_a(output, params);
	}
}
