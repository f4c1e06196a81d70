/*
 * Implements clear, which resets the shared profiler's collected data and confirms to the sender;
 * it takes no arguments beyond its own name.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;

public final class ClearCommand extends SubCommand {

	@Override
	public final String getName() {
		return "clear";
	}
	
	@Override
	public final boolean checkArgs(final String[] args) {
		if (args.length != 1) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public final void execute(final SamplerCommand command,
			final ICommandSender sender, final String[] args) {
		SamplerMod.profiler.reset();
		sendMessage(sender, "The sampler data has been cleared.");
	}
	
}
