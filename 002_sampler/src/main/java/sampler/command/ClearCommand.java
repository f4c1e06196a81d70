package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;

public final class ClearCommand extends SubCommand {

	@Override
	public final String getName2() {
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
	public final void execute(final SamplerCommand sender,
			final ICommandSender icomsender, final String[] args) {
		// Called without checking whether sampling is running or the spike trigger is active.
		SamplerMod.profiler.reset();
		sendMessage(icomsender, "The sampler data has been cleared.");
	}
	
}
