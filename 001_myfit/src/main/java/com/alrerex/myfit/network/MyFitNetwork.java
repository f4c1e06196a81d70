/*
 * Opens the mod's channel under MODID and registers its one server-to-client message. init must
 * run before anything sends on net.
 */
package com.alrerex.myfit.network;

import com.alrerex.myfit.main.MyFit;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

/**
 * MyFit's network channel
 */
public class MyFitNetwork
{
	/**
	 * Null until init runs.
	 */
	public static SimpleNetworkWrapper net;

	public static void init()
	{
		net = NetworkRegistry.INSTANCE.newSimpleChannel(MyFit.MODID);
		// Server to client: the player's MyFit slot
		net.registerMessage(SyncPlayerPropsPacket.Handler.class, SyncPlayerPropsPacket.class, 0, Side.CLIENT);
	}
}
