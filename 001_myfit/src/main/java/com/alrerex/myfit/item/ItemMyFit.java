package com.alrerex.myfit.item;

import com.alrerex.myfit.main.MyFit;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.stats.StatisticsFile;
import net.minecraft.world.World;

/**
 * The MyFit item: its tag holds the wearer's stats
 */
public class ItemMyFit extends Item
{
	private final String name;

	public ItemMyFit(String name)
	{
		this.name = name;
		func_77655_b(name);
		func_111206_d(MyFit.MODID + ":" + name);
		func_77625_d(1);
	}

	public ItemMyFit register()
	{
		GameRegistry.registerItem(this, name);
		return this;
	}

	/** A new MyFit starts with every stat at 0. */
	@Override
	public void func_77622_d(ItemStack stack, World world, EntityPlayer player)
	{
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74768_a("walked", 0);
		tag.func_74768_a("jumps", 0);
		tag.func_74768_a("minutes", 0);
		tag.func_74768_a("mobkills", 0);
		tag.func_74768_a("damagetaken", 0);
		stack.func_77982_d(tag);
	}

	/** Opens the MyFit screen; the server opens it and the client follows. */
	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		if (!world.field_72995_K)
			player.openGui(MyFit.instance, MyFit.GUI_MyFit, world, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
		return stack;
	}

	/**
	 * Copies the player's statistics into the tag, on the server only (the client has no statistics
	 * file). walked stays in cm; minutes are play time ticks / 1200; damagetaken is in half hearts.
	 */
	public static void updateStats(ItemStack stack, EntityPlayer player, World world)
	{
		if (world.field_72995_K)
			return;
		StatisticsFile stats = ((EntityPlayerMP) player).func_147099_x();
		if (stack.field_77990_d == null)
			stack.func_77982_d(new NBTTagCompound());
		NBTTagCompound tag = stack.field_77990_d;
		tag.func_74768_a("walked", stats.func_77444_a(StatList.field_75945_l));
		tag.func_74768_a("jumps", stats.func_77444_a(StatList.field_75953_u));
		tag.func_74768_a("minutes", stats.func_77444_a(StatList.field_75948_k) / 1200);
		tag.func_74768_a("mobkills", stats.func_77444_a(StatList.field_75959_z));
		tag.func_74768_a("damagetaken", stats.func_77444_a(StatList.field_75961_x) / 10);
	}
}
