package com.alrerex.myfit.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.util.ChatComponentText;

/**
 * /cheatstat: adds to one of the sender's statistics, in the units of the MyFit tag
 */
public class CommandCheatStat extends CommandBase
{
	private static final String USAGE = "/cheatstat <walked|jumps|minutes|mobkills|damagetaken> <amount>";

	@Override
	public String func_71517_b()
	{
		return "cheatstat";
	}

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return USAGE;
	}

	@Override
	public int func_82362_a()
	{
		return 2;
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args)
	{
		if (args.length != 2)
			throw new WrongUsageException(USAGE);
		StatBase stat;
		int scale = 1;
		// The tag's units: walked in cm, minutes of 1200 ticks, damagetaken in half hearts (10 per stat point)
		if (args[0].equals("walked"))
			stat = StatList.field_75945_l;
		else if (args[0].equals("jumps"))
			stat = StatList.field_75953_u;
		else if (args[0].equals("minutes"))
		{
			stat = StatList.field_75948_k;
			scale = 1200;
		}
		else if (args[0].equals("mobkills"))
			stat = StatList.field_75959_z;
		else if (args[0].equals("damagetaken"))
		{
			stat = StatList.field_75961_x;
			scale = 10;
		}
		else
			throw new WrongUsageException(USAGE);
		// Bounded so that the scaled amount fits the statistic
		int amount = func_71532_a(sender, args[1], 0, Integer.MAX_VALUE / scale);
		EntityPlayerMP player = func_71521_c(sender);
		player.func_71064_a(stat, amount * scale);
		sender.func_145747_a(new ChatComponentText("Added " + amount + " to " + args[0]));
	}
}
