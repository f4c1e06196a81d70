/*
 * Implements start, which starts the shared profiler unless the spike trigger currently owns it,
 * and reports whether sampling was already running.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;

public final class StartCommand extends SubCommand {

	@Override
	public final String getName() {
		return "start";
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
		// the spike trigger drives the sampler itself
		if (SpikeTriggerCommand.isSpikeActive()) {
			sendMessage(sender, "The sampler is in use by the spike " +
					"trigger.");
			return;
		}
		
		// The boolean result tells a fresh start apart from a sampler that was already running.
		if (SamplerMod.profiler.start(true)) {
			sendMessage(sender, "The sampler has been started.");
		} else {
			sendMessage(sender, "The sampler is already running.");
		}
	}
	
}
