/*
 * Attaches MyFitExtendedPlayer data to each player entity while it is being constructed. When a
 * player joins a world and field_72995_K on its field_70170_p is false, it sends a
 * SyncPlayerPropsPacket built from that player to the same player.
 */
package com.alrerex.myfit.handler;

import com.alrerex.myfit.network.MyFitNetwork;
import com.alrerex.myfit.network.SyncPlayerPropsPacket;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * Registers the extended player properties and syncs them to the client when a player joins a world
 */
public class MyFitEventHandler
{
	@SubscribeEvent
    public void onEntityConstructing(EntityEvent.EntityConstructing event)
    {
        // The null check stops register from running again when properties are already attached to
        // this player.
        if (event.entity instanceof EntityPlayer && MyFitExtendedPlayer.get((EntityPlayer) event.entity) == null)
            MyFitExtendedPlayer.register((EntityPlayer) event.entity);
    }
    
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event)
    {
        // The EntityPlayerMP cast is only reached on the side where field_72995_K is false.
        if (event.entity instanceof EntityPlayer && !event.entity.field_70170_p.field_72995_K)
            MyFitNetwork.net.sendTo(new SyncPlayerPropsPacket((EntityPlayer) event.entity), (EntityPlayerMP) event.entity);
    }
}
