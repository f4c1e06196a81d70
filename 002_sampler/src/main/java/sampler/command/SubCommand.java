/*
 * Base for subcommands dispatched by SamplerCommand: subclasses supply a lowercase name, an
 * argument check and an action, and may override the defaults of running on the client, needing
 * permission level 4 and having no usage text. Helpers parse trailing --options and send chat
 * messages.
 */
package sampler.command;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public abstract class SubCommand {
	
	public abstract String getName();
	
	public boolean runsOnClient() {
		return true;
	}
	
	public int getPermissionLevel() {
		return 4;
	}
	
	public String getUsage() {
		return null;
	}
	
	public abstract boolean checkArgs(final String[] args);
	
	public abstract void execute(final SamplerCommand command,
			final ICommandSender sender, final String[] args);
	
	protected static Map parseOptions(final String[] args) {
		final Map options = new HashMap();
		
		// options are read from the end, stopping at the first non-option
		for (int i = args.length - 1; i >= 0; i--) {
			// E.g. ["x", "out", "--Gzip", "--name=A"] yields {name=A, gzip=null}; names are
			// lowercased but values are not, and for a repeated name the leftmost occurrence wins
			// because it is stored last.
			final String word = args[i];
			if (! word.startsWith("--")) {
				break;
			}
			
			final int equalsPos = word.indexOf('=');
			if (equalsPos == -1) {
				// flag option
				options.put(word.substring(2).toLowerCase(Locale.ENGLISH), null);
			} else {
				// string option
				final String name = word.substring(2, equalsPos).
						toLowerCase(Locale.ENGLISH);
				final String value = word.substring(equalsPos + 1);
				options.put(name, value);
			}
		}
		
		return options;
	}
	
	protected static boolean hasOnlyFlags(final String[] args, final int min,
			final int max, final String... flags) {
		final Map options = parseOptions(args);
		
		// check whether there are only flag arguments and optionally another
		// certain amount of arguments
		final int actualWordCount = args.length - options.size();
		// With ["report", "--all"], min 1, max 1 and flag "all", one word remains, all is removed
		// and the result is true.
		if ((actualWordCount < min) || (actualWordCount > max)) {
			return false;
		}
		
		// search out flags
		for (final String flag : flags) {
			if (options.isEmpty()) {
				break;
			}
			options.remove(flag);
		}
		
		if (! options.isEmpty()) {
			return false;
		}
		
		return true;
	}
	
	protected static void sendMessage(final ICommandSender sender,
			final String msg) {
		sender.func_145747_a(new ChatComponentText(msg));
	}
	
}
