/*
 * Implements stop, which first disables an active spike trigger and then pauses the shared
 * profiler, reporting whether it had been running.
 */
package sampler.command;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;

public final class StopCommand extends SubCommand {

	@Override
	public final String getName() {
		return "stop";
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
		if (SpikeTriggerCommand.isSpikeActive()) {
			// The spike trigger and plain sampling are both stopped in one call, so the sender may
			// get two messages.
			FMLCommonHandler.instance().bus().unregister(
					SpikeTriggerCommand.spikeListener);
			SpikeTriggerCommand.spikeLengthMs = 0;
			sendMessage(sender, "The spike trigger has been deactivated.");
		}
		
		if (SamplerMod.profiler.pause()) {
			sendMessage(sender, "The sampler has been stopped.");
		} else {
			sendMessage(sender, "The sampler is not running.");
		}
	}
	
}
