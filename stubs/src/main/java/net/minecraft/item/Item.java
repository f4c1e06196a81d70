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
	private String field_77774_bZ;
	protected String field_111218_cA;
	private CreativeTabs field_77701_a;

	public static Item func_150899_d(int id) { return (Item) field_150901_e.func_148754_a(id); }

	public static int func_150891_b(Item item) { return field_150901_e.getId(item); }

	public Item func_77655_b(String name) { field_77774_bZ = name; return this; }

	public Item func_111206_d(String texture) { field_111218_cA = texture; return this; }

	public Item func_77625_d(int max) { field_77777_bU = max; return this; }

	public Item func_77637_a(CreativeTabs tab) { field_77701_a = tab; return this; }

	public int func_77639_j() { return field_77777_bU; }

	/** Right-click with the item; returns the stack left in the hand. */
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }

	/** A stack of this item was crafted. */
	public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {}
}
