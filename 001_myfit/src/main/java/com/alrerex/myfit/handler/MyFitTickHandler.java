/*
 * On every player tick, reads counters from the NBT tag of the MyFit stack in slot MyFit.MYFIT of
 * the player's extended inventory and divides each counter by its configured interval from MyFit.
 * Each quotient of at least 1 applies a matching potion effect whose amplifier grows with the
 * quotient, up to a cap. The effect is reapplied with a 175-tick duration on every tick. After
 * that, ItemMyFit.updateStats gets the stack, the player and its field_70170_p.
 */
package com.alrerex.myfit.handler;

import com.alrerex.myfit.item.ItemMyFit;
import com.alrerex.myfit.main.MyFit;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Handles ticks for MyFit stats
 */
public class MyFitTickHandler
{
	public int[] intervals = {3000, 4500 , 6725};
	
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event)
	{
		MyFitExtendedPlayer props = MyFitExtendedPlayer.get(event.player);
		EntityPlayer player = event.player;
		
		// Returns early when the properties, the inventory or the stack in the slot is missing.
		if (props == null || props.inventory == null || props.inventory.func_70301_a(MyFit.MYFIT) == null) {
			return;
		}
		
		ItemStack itemStack = props.inventory.func_70301_a(MyFit.MYFIT);
		
		// Only the MyFit item with an NBT tag counts; any other item in the slot is ignored.
		if (props.inventory.func_70301_a(MyFit.MYFIT).func_77973_b() != MyFit.myFit || itemStack.field_77990_d == null) {
			return;
		}
		
		// walked is divided by 100 before the interval, so a stored 600000 becomes 6000, and with
		// the default interval of 3000 that gives speed 2.
		int walked = itemStack.field_77990_d.func_74762_e("walked")/100;
		int speed = walked/MyFit.walked;
		int jump = (itemStack.field_77990_d.func_74762_e("jumps"))/MyFit.jumps;
		int strength = itemStack.field_77990_d.func_74762_e("mobkills")/MyFit.mobkills;
		int resistance = (itemStack.field_77990_d.func_74762_e("damagetaken"))/MyFit.damagetaken;
		int haste = ((itemStack.field_77990_d.func_74762_e("minutes"))/MyFit.minutes);

		//Set the effects if their corresponding stat has passed the threshold
		if(speed >= 1) {
			// The amplifier is the quotient clamped to speedCap; with the default cap of 8, a
			// quotient of 11 gives 8.
			player.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 175, speed <= MyFit.speedCap ? speed : MyFit.speedCap , true));
		}
		if(jump >= 1) {
			player.func_70690_d(new PotionEffect(Potion.field_76430_j.field_76415_H, 175, jump <= MyFit.jumpCap ? jump : MyFit.jumpCap, true));
		}
		if(strength >= 1) {
			// Strength is halved after the cap check: with cap 4, a quotient of 3 gives 3/2 = 1
			// and a quotient of 9 gives 4/2 = 2.
			player.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, 175, strength <= MyFit.strengthCap ? strength/2 : MyFit.strengthCap/2, true));
		}
		if(haste >= 1) {
			player.func_70690_d(new PotionEffect(Potion.field_76422_e.field_76415_H, 175, haste <= MyFit.hasteCap ? haste : MyFit.hasteCap, true));
		}
		if(resistance >= 1) {
			// Here the cap itself is halved before the comparison: with cap 4, quotients 1 and 2
			// pass unchanged and 5 becomes 2.
			player.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 175, resistance <= MyFit.resistanceCap/2 ? resistance : MyFit.resistanceCap/2, true));
		}
		
		// Runs on every tick that gets this far, even when no quotient reached 1.
		ItemMyFit.updateStats(itemStack, player, event.player.field_70170_p);
	}
}
