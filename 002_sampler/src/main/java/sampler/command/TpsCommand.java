/*
 * Implements tps, open to any sender but only through the server command, which reports average
 * ticks per second, a lag label and tick period figures from the mod's TickHistory.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;
import sampler.TickHistory;

public final class TpsCommand extends SubCommand {

	@Override
	public final String getName() {
		return "tps";
	}
	
	@Override
	public final boolean runsOnClient() {
		return false;
	}
	
	@Override
	public final int getPermissionLevel() {
		return 0;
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
		final TickHistory tickTimer = SamplerMod.getInstance().tickTimer;
		
		double sum = 0.0d;
		for (int i = 0; i < 2048; i++) {
			sum += tickTimer.tickTimes[i];
		}
		final double avgTickTime = sum / 2048.0d;
		
		final double maxTickTime = tickTimer.getMaxMillis();
		
		String state;
		// 1000 / avg gives ticks per second and 5000 / avg the percentage of a 50 ms tick, e.g.
		// 62.5 ms gives 16.0 tps, 80% and "slight lag".
		if (avgTickTime < 45.0d) {
			state = "recovering from lag";
		} else if (avgTickTime > 100.0d) {
			state = "severe lag";
		} else if (avgTickTime > 80.0d) {
			state = "moderate lag";
		} else if (avgTickTime > 55.0d) {
			state = "slight lag";
		} else {
			state = "normal";
		}
		if (maxTickTime > 400.0d) {
			state = state + ", lag spikes";
		}
		
		sendMessage(sender, String.format(
				"average tps: %.1f (%.0f%%, %s)",
				1000.0d / avgTickTime, 5000.0d / avgTickTime, state));
		// Adding 2048 keeps the value non-negative before the modulo, so index 0 reads entry 2047,
		// the one before it after wrapping.
		sendMessage(sender, String.format(
				"total period: %.1f ms (avg %.1f ms, min %.1f ms, max %.1f ms)",
				tickTimer.tickTimes[(tickTimer.index + 2048 - 1) % 2048],
				avgTickTime, tickTimer.getMinMillis(),
				tickTimer.getMaxMillis()));
	}
	
}
