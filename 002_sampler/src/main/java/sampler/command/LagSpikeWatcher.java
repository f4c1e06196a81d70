package sampler.command;

import java.io.File;

import sampler.SamplerMod;
import sampler.io.SamplerUtils;
import sampler.sampling.SaveResult;

/**
 * Ends each spike trigger interval: exports the sample when the interval took
 * at least the configured spike length, then restarts sampling.
 */
final class LagSpikeWatcher implements Runnable {
	
	/**
	 * Start of the current interval in nanoseconds; set at construction and again after every
	 * restart.
	 */
	private long lastNanos;
	
	{
		lastNanos = System.nanoTime();
	}
	
	@Override
	public final void run() {
		// pause() reports whether sampling was active
		if (SamplerMod.profiler.pause()) {
			final long nowMillis = System.nanoTime() / 1_000_000L;
			// Both times are cut to whole milliseconds before subtracting, so the result can be
			// off by one. For example, a start of 1,000,400,000 ns and a now of 1,250,900,000 ns
			// give 1250 - 1000 = 250 ms.
			final long millis = nowMillis - lastNanos / 1_000_000L;
			if (millis >= SpikeTriggerCommand.spikeLengthMs) {
				SamplerMod.logger.info("Captured " + millis + " ms lag spike.");
				
				// pick an output location, start writing to it
				final File output = SamplerUtils.getOutputFile(
						"spike-" + millis + "-" + nowMillis, "nps");
				if (output != null) {
					final SaveResult result = SamplerMod.profiler.saveToFile(
							output);
					if (result == SaveResult.Success) {
						SamplerMod.logger.info("Lag spike sample exported to " +
								output + ".");
					} else {
						SamplerMod.logger.warn("Lag spike export to " +
								output + " failed (" + result.name() + ").");
					}
				} else {
					SamplerMod.logger.warn("Lag spike export write failed.");
				}
			}
		}
		
		// Restarts whether or not a spike was captured, so each interval gets a fresh sample.
		SamplerMod.profiler.start(true);
		
		// writing the sample may have taken a while, so re-acquire the time
		lastNanos = System.nanoTime();
	}
	
}
