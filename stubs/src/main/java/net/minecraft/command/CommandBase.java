// Stand-in for Minecraft 1.7.10: base of commands, usable by senders with its permission level.
package net.minecraft.command;

import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;

public abstract class CommandBase implements ICommand {
	public int func_82362_a() { return 4; }

	public boolean func_71519_b(ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

	public List func_71516_a(ICommandSender sender, String[] args) { return null; }

	public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }

	/** parseIntBounded: a number from min to max. */
	public static int func_71532_a(ICommandSender sender, String text, int min, int max) {
		int n;
		try {
			n = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Throws a plain CommandException with English text, where Minecraft throws
			// NumberInvalidException with a translation key.
			throw new CommandException("'" + text + "' is not a valid number");
		}
		if (n < min) throw new CommandException("The number you have entered (" + n + ") is too small, it must be at least " + min);
		if (n > max) throw new CommandException("The number you have entered (" + n + ") is too big, it must be at most " + max);
		return n;
	}

	public static EntityPlayerMP func_71521_c(ICommandSender sender) {
		if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
		// Minecraft throws PlayerNotFoundException here.
		throw new CommandException("You must specify which player you wish to perform this action on.");
	}

	/** The options that start with the last argument, ignoring case. */
	public static List func_71530_a(String[] args, String... options) {
		String last = args[args.length - 1];
		List<String> list = new ArrayList<String>();
		for (String o : options) if (o.regionMatches(true, 0, last, 0, last.length())) list.add(o);
		return list;
	}
}
