/*
 * Attaches one InventoryMyFit to each player as Forge extended properties under NAME, so the MyFit
 * slot is saved and loaded with the player's data. saveNBTData writes the slot's stack, or an
 * empty compound for an empty slot, under NAME. loadNBTData reads that compound back and replaces
 * the slot. SyncPlayerPropsPacket reuses the same pair to copy the slot to the client.
 */
package com.alrerex.myfit.handler;

import com.alrerex.myfit.inventory.InventoryMyFit;
import com.alrerex.myfit.main.MyFit;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * The MyFit slot of a player, saved and loaded with the player
 */
public class MyFitExtendedPlayer implements IExtendedEntityProperties
{
	/**
	 * Serves as the registration key and as the key of the saved compound.
	 */
	public static final String NAME = "MyFitExtendedPlayer";

	public InventoryMyFit inventory = new InventoryMyFit();

	public static MyFitExtendedPlayer get(EntityPlayer player)
	{
		// The cast needs register to have run for this player; otherwise the lookup gives null.
		return (MyFitExtendedPlayer) player.getExtendedProperties(NAME);
	}

	public static void register(EntityPlayer player)
	{
		player.registerExtendedProperties(NAME, new MyFitExtendedPlayer());
	}

	@Override
	public void saveNBTData(NBTTagCompound compound)
	{
		NBTTagCompound tag = new NBTTagCompound();
		ItemStack stack = inventory.func_70301_a(MyFit.MYFIT);
		if (stack != null)
			stack.func_77955_b(tag);
		compound.func_74782_a(NAME, tag);
	}

	@Override
	public void loadNBTData(NBTTagCompound compound)
	{
		// An empty tag is an empty slot
		NBTTagCompound tag = compound.func_74775_l(NAME);
		// A missing NAME key also reads as an empty compound, so with no "id" the slot is cleared
		// rather than left as it was.
		inventory.func_70299_a(MyFit.MYFIT, tag.func_74764_b("id") ? ItemStack.func_77949_a(tag) : null);
	}

	@Override
	public void init(Entity entity, World world)
	{
	}
}
