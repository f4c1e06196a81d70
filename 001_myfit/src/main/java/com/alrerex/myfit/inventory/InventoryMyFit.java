/*
 * Provides a one-slot inventory. The stack limit is 1, a larger stack set into it is shrunk to 1,
 * and any removal empties the slot. Only the MyFit item passes func_94041_b. The other inventory
 * hooks do nothing or return fixed values.
 */
package com.alrerex.myfit.inventory;

import com.alrerex.myfit.main.MyFit;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * One slot that holds one MyFit
 */
public class InventoryMyFit implements IInventory
{
	/**
	 * Length 1, so any slot index other than 0 throws.
	 */
	private final ItemStack[] stacks = new ItemStack[1];

	public int func_70302_i_()
	{
		return stacks.length;
	}

	public ItemStack func_70301_a(int slot)
	{
		// Null means the slot is empty.
		return stacks[slot];
	}

	/** The slot holds at most one item, so any decrease takes the whole stack. */
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack = stacks[slot];
		stacks[slot] = null;
		return stack;
	}

	public ItemStack func_70304_b(int slot)
	{
		// Goes through the removal path, so the slot is cleared and its stack returned.
		return func_70298_a(slot, 1);
	}

	public void func_70299_a(int slot, ItemStack stack)
	{
		// Shrinks the given stack object itself; for example, size 2 becomes 1, as
		// MyFitSlotAndSyncTest checks.
		if (stack != null && stack.field_77994_a > func_70297_j_())
			stack.field_77994_a = func_70297_j_();
		stacks[slot] = stack;
	}

	public String func_145825_b()
	{
		return "MyFit";
	}

	public boolean func_145818_k_()
	{
		return false;
	}

	public int func_70297_j_()
	{
		return 1;
	}

	public void func_70296_d()
	{
	}

	public boolean func_70300_a(EntityPlayer player)
	{
		return true;
	}

	public void func_70295_k_()
	{
	}

	public void func_70305_f()
	{
	}

	public boolean func_94041_b(int slot, ItemStack stack)
	{
		// Compares the item by identity; null or any other item is refused.
		return stack != null && stack.func_77973_b() == MyFit.myFit;
	}
}
