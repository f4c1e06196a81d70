/*
 * Lays out 37 slots: index 0 is the MyFit slot over InventoryMyFit, then 27 main inventory slots,
 * then 9 hotbar slots, which puts the hotbar's first slot at container index 28.
 */
package com.alrerex.myfit.inventory;

import com.alrerex.myfit.main.MyFit;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Slot 0 is the MyFit slot, then the player's 27 inventory slots and 9 hotbar slots
 */
public class ContainerMyFit extends Container
{
	public ContainerMyFit(InventoryPlayer playerInventory, final InventoryMyFit inventory)
	{
		// Item checks go to the inventory, so only a MyFit can be placed here through the screen.
		func_75146_a(new Slot(inventory, MyFit.MYFIT, 152, 8)
		{
			@Override
			public boolean func_75214_a(ItemStack stack)
			{
				return inventory.func_94041_b(MyFit.MYFIT, stack);
			}
		});
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				func_75146_a(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			func_75146_a(new Slot(playerInventory, col, 8 + col * 18, 142));
	}

	@Override
	public boolean func_75145_c(EntityPlayer player)
	{
		// No distance or item check, so the screen stays usable anywhere.
		return true;
	}
}
