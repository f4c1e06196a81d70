// Stand-in for Minecraft 1.7.10: an item type.
package net.minecraft.item;

import cpw.mods.fml.common.registry.FMLControlledNamespacedRegistry;
import cpw.mods.fml.common.registry.GameData;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item {
	public static final FMLControlledNamespacedRegistry field_150901_e = GameData.getItemRegistry();

	protected int field_77777_bU = 64;

	public static Item func_150899_d(int id) { return (Item) field_150901_e.func_148754_a(id); }

	public static int func_150891_b(Item item) { return field_150901_e.getId(item); }

	/** The unlocalized name and the texture are not shown here. */
	public void func_77655_b(String name) {}

	public void func_111206_d(String texture) {}

	public void func_77625_d(int max) { field_77777_bU = max; }

	/** There is no creative inventory here. */
	public Item func_77637_a(CreativeTabs tab) { return this; }

	public int func_77639_j() { return field_77777_bU; }

	/** Right-click with the item; returns the stack left in the hand. */
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }

	/** A stack of this item was crafted. */
	public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {}
}
