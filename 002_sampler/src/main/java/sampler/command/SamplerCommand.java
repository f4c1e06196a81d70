/*
 * Root command that dispatches its first argument to a subcommand from CommandRegistry. Usage text
 * and tab completion list only the subcommands the sender could run, using the same side and
 * permission checks that execution applies. Subclasses adjust both checks through isServerSide and
 * resolvePermission.
 */
package sampler.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;

@SuppressWarnings("static-method")
public class SamplerCommand extends CommandBase {
	
	public String func_71517_b() {
		return "sampler";
	}
	
	/**
	 * Every sender passes here; filtering per subcommand happens in func_71515_b.
	 */
	@Override
	public boolean func_71519_b(final ICommandSender sender) {
		// this is the basic filter
		return true;
	}
	
	@Override
	public String func_71518_a(final ICommandSender sender) {
		// Builds e.g. "/sampler tps | chunkinfo [<x> <z> [<dimId>]]", skipping subcommands canUse
		// rejects and leaving out empty usage strings.
		String usage = "/" + func_71517_b();
		
		boolean first = true;
		for (final Iterator it = CommandRegistry.getInstance().commands.
				iterator(); it.hasNext(); ) {
			final SubCommand command = (SubCommand)it.next();
			if (! canUse(command, sender)) {
				continue;
			}
			
			if (first) {
				first = false;
			} else {
				usage += " |";
			}
			
			usage += " " + command.getName();
			
			final String commandUsage = command.getUsage();
			if ((commandUsage != null) && (! commandUsage.isEmpty())) {
				usage += " " + commandUsage;
			}
		}
		return usage;
	}
	
	@Override
	public List func_71516_a(final ICommandSender sender, final String[] args) {
		// available sub command names
		if (args.length == 1) {
			// Only the first argument, the subcommand name, is completed, from the names this
			// sender can use.
			final List subCommands = new ArrayList();
			
			for (final Iterator it = CommandRegistry.getInstance().commands.
					iterator(); it.hasNext(); ) {
				final SubCommand command = (SubCommand)it.next();
				if (! canUse(command, sender)) {
					continue;
				}
				
				subCommands.add(command.getName());
			}
			
			// complete from the matching names
			return func_71530_a(args, (String[])subCommands.toArray(
					new String[0]));
		} else {
			// no completion beyond the subcommand name
			return null;
		}
	}
	
	@Override
	public void func_71515_b(final ICommandSender sender, final String[] args) {
		// distribute to subcommands
		if (args.length == 0) {
			throw new WrongUsageException(func_71518_a(sender));
		}
		
		// Checks run as lookup, side, permission, then arguments, so on csampler a server-only
		// subcommand gets the side message before any other error.
		final SubCommand command = CommandRegistry.getInstance().findCommand(
				args[0]);
		if (command == null) {
			throw new WrongUsageException(func_71518_a(sender));
		}
		if (! isSuitableForSide(command)) {
			throw new CommandException("The subcommand " +
					command.getName() + " is not suitable for this side.");
		}
		if (! hasPermission(command, sender)) {
			throw new CommandException("commands.generic.permission");
		}
		// checkArgs receives the whole array including args[0], the subcommand name, which is why
		// subcommands without parameters require length 1.
		if (! command.checkArgs(args)) {
			final String commandUsage = command.getUsage();
			if ((commandUsage != null) && (! commandUsage.isEmpty())) {
				throw new WrongUsageException(String.format("/%s %s %s",
						func_71517_b(), command.getName(), commandUsage));
			} else {
				throw new WrongUsageException(String.format("/%s %s",
						func_71517_b(), command.getName()));
			}
		}
		
		command.execute(this, sender, args);
	}
	
	/**
	 * Untyped compareTo that forwards to the ICommand comparison; an argument that is not an
	 * ICommand throws ClassCastException.
	 */
	public int compareTo(final Object other) {
		return super.compareTo((ICommand)other);
	}
	
	/**
	 * Overridden by ClientSamplerCommand; here every subcommand suits the side and each required
	 * level is kept unchanged.
	 */
	protected boolean isServerSide() {
		return true;
	}
	
	protected int resolvePermission(final int requiredPermission) {
		return requiredPermission;
	}
	
	private boolean isSuitableForSide(final SubCommand command) {
		if (isServerSide()) {
			return true;
		}
		
		if (command.runsOnClient()) {
			return true;
		}
		
		return false;
	}
	
	private boolean hasPermission(final SubCommand command,
			final ICommandSender sender) {
		final int requiredPermission = resolvePermission(command.
				getPermissionLevel());
		// A resolved level of 0 skips the sender check entirely; ClientSamplerCommand resolves
		// every level to 0.
		if ((requiredPermission == 0) ||
				sender.func_70003_b(requiredPermission, func_71517_b())) {
			return true;
		}
		
		return false;
	}
	
	private boolean canUse(final SubCommand command,
			final ICommandSender sender) {
		if (! isSuitableForSide(command)) {
			return false;
		}
		if (! hasPermission(command, sender)) {
			return false;
		}
		
		return true;
	}
	
}
