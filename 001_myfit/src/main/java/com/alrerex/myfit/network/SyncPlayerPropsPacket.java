/*
 * Copies a player's MyFit slot into a compound through MyFitExtendedPlayer.saveNBTData and sends
 * it as one NBT tag. On the client the compound is loaded into the local player's properties with
 * loadNBTData. Loading replaces the client's slot, so an empty server slot clears it.
 */
package com.alrerex.myfit.network;

import com.alrerex.myfit.handler.MyFitExtendedPlayer;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Carries a player's MyFit properties to that player's client
 */
public class SyncPlayerPropsPacket implements IMessage
{
	private NBTTagCompound data;

	/**
	 * Builds the empty instance that fromBytes fills on receipt.
	 */
	public SyncPlayerPropsPacket()
	{
	}

	public SyncPlayerPropsPacket(EntityPlayer player)
	{
		data = new NBTTagCompound();
		// data wraps the slot under NAME, which is the layout loadNBTData expects.
		MyFitExtendedPlayer.get(player).saveNBTData(data);
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeTag(buf, data);
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		data = ByteBufUtils.readTag(buf);
	}

	public static class Handler implements IMessageHandler<SyncPlayerPropsPacket, IMessage>
	{
		@Override
		public IMessage onMessage(SyncPlayerPropsPacket message, MessageContext ctx)
		{
			// Always the local client player and never one named in the message, so the message
			// only suits sends to that player.
			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			// The client player is built before the server's message can arrive; the check only guards a late one
			if (player != null && MyFitExtendedPlayer.get(player) != null)
				MyFitExtendedPlayer.get(player).loadNBTData(message.data);
			// No reply is sent.
			return null;
		}
	}
}
