/*
 * Maps the MyFit GUI id to a ContainerMyFit on the server and a GuiMyFit on the client, both over
 * the player's inventory and the InventoryMyFit from the player's MyFit properties. Any other id
 * gives null.
 */
package com.alrerex.myfit.handler;

import com.alrerex.myfit.client.GuiMyFit;
import com.alrerex.myfit.inventory.ContainerMyFit;
import com.alrerex.myfit.main.MyFit;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Builds the MyFit screen: the container on the server, the screen on the client
 */
public class MyFitGuiHandler implements IGuiHandler
{
	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
	{
		// GuiMyFit builds its own ContainerMyFit, so both sides get the same slot layout.
		if (ID == MyFit.GUI_MyFit)
			return new ContainerMyFit(player.field_71071_by, MyFitExtendedPlayer.get(player).inventory);
		return null;
	}

	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
	{
		if (ID == MyFit.GUI_MyFit)
			return new GuiMyFit(player.field_71071_by, MyFitExtendedPlayer.get(player).inventory);
		return null;
	}
}
