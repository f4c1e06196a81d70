// Stand-in for Forge 1.7.10: the client's own commands, tried before a typed command goes to the server.
package net.minecraftforge.client;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler extends CommandHandler {
	public static final ClientCommandHandler instance = new ClientCommandHandler();

	/** 0 when no client command has the name (the server gets the line), else 1 once run or refused. */
	@Override public int func_71556_a(ICommandSender sender, String text) {
		String name = text.trim().split(" ")[0];
		if (!field_71562_a.containsKey(name.startsWith("/") ? name.substring(1) : name)) return 0;
		super.func_71556_a(sender, text);
		return 1;
	}
}
