/*
 * Keeps one ordered list of subcommands, built once when the class loads, and looks them up by
 * name for SamplerCommand. Registration order is the order used in usage text and tab completion.
 */
package sampler.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CommandRegistry {
	
	private static final CommandRegistry INSTANCE;
	
	static {
		INSTANCE = new CommandRegistry();
	}
	
	final List commands;
	
	private CommandRegistry() {
		commands = new ArrayList();
		
		register(new TpsCommand());
		register(new CountsCommand());
		register(new InfoCommand());
		register(new ReportCommand());
		register(new StartCommand());
		register(new StopCommand());
		register(new ExportCommand());
		register(new ClearCommand());
		register(new SpikeTriggerCommand());
		register(new MemoryCommand());
		register(new GcCommand());
		register(new HeapdumpCommand());
		register(new SampleIntervalCommand());
		register(new LineNumbersCommand());
		register(new ChunkInfoCommand());
		register(new FindCommand());
	}
	
	public static CommandRegistry getInstance() {
		return INSTANCE;
	}
	
	/**
	 * find the subcommand the given name refers to.
	 */
	public final SubCommand findCommand(final String subArg) {
		// Lowercasing with a fixed locale matches the rule enforced in register, so lookup ignores
		// case: "TPS" finds tps. The first match in registration order wins, so a duplicate name
		// would shadow later ones; null means no match.
		final String subArgLower = subArg.toLowerCase(Locale.ENGLISH);
		for (final Iterator it = commands.iterator(); it.hasNext(); ) {
			final SubCommand subCommand = (SubCommand)it.next();
			if (subCommand.getName().equals(subArgLower)) {
				return subCommand;
			}
		}
		
		return null;
	}
	
	private void register(final SubCommand command) {
		// A name with upper-case letters could never match findCommand's lowercased input, so
		// registration throws while the singleton is built.
		if (! command.getName().equals(command.getName().toLowerCase(
				Locale.ENGLISH))) {
			throw new RuntimeException("invalid name for " + command);
		}
		
		commands.add(command);
	}
	
}
