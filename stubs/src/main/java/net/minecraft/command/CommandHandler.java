// Stand-in for Minecraft 1.7.10: finds a command, checks the sender may use it, runs it and shows its errors.
package net.minecraft.command;

import java.util.*;
import net.minecraft.util.ChatComponentText;
import org.apache.logging.log4j.LogManager;

public class CommandHandler {
	protected final Map<String, ICommand> field_71562_a = new LinkedHashMap<String, ICommand>();

	public void func_71560_a(ICommand command) { field_71562_a.put(command.func_71517_b(), command); }

	/** Runs "name args..." (a leading '/' is dropped); 1 when the command ran, else 0. */
	public int func_71556_a(ICommandSender sender, String text) {
		// Only leading spaces are skipped; Minecraft trims both ends, expands player selectors and
		// posts Forge's CommandEvent, none of which happen here.
		String[] words = strip(text).split(" ");
		ICommand command = field_71562_a.get(words[0]);
		String error;
		if (command == null) error = "Unknown command. Try /help for a list of commands";
		else if (!command.func_71519_b(sender)) error = "You do not have permission to use this command.";
		else {
			try {
				command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
				return 1;
			} catch (WrongUsageException e) {
				error = "Usage: " + e.getMessage();
			} catch (CommandException e) {
				error = "commands.generic.permission".equals(e.getMessage()) ? "You do not have permission to use this command." : e.getMessage();
			} catch (Throwable t) {
				LogManager.getLogger().error("Couldn't process command: '" + text + "'", t);
				error = "An unknown error occurred while attempting to perform this command";
			}
		}
		// Errors go to the sender as plain text, not Minecraft's red translated messages.
		sender.func_145747_a(new ChatComponentText(error));
		return 0;
	}

	/** Completions: command names for the first word, else the command's own. */
	public List<String> func_71558_b(ICommandSender sender, String text) {
		String[] words = strip(text).split(" ", -1);
		List<String> list = new ArrayList<String>();
		if (words.length == 1) {
			for (ICommand c : field_71562_a.values())
				if (c.func_71517_b().regionMatches(true, 0, words[0], 0, words[0].length()) && c.func_71519_b(sender)) list.add(c.func_71517_b());
		} else {
			ICommand c = field_71562_a.get(words[0]);
			if (c != null && c.func_71519_b(sender)) {
				List options = c.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
				if (options != null) for (Object o : options) list.add(String.valueOf(o));
			}
		}
		return list;
	}

	private static String strip(String text) {
		int i = 0;
		while (i < text.length() && text.charAt(i) == ' ') i++;
		return text.substring(text.startsWith("/", i) ? i + 1 : i);
	}
}
