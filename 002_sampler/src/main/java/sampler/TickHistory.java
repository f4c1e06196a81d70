/*
 * Keeps the last 2048 server tick durations, in milliseconds, in a ring buffer prefilled with 50
 * so the statistics are defined before real ticks arrive. Each START phase of a server tick stores
 * the time since the previous one at index and then advances it.
 */
package sampler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;
import cpw.mods.fml.common.gameevent.TickEvent.ServerTickEvent;

public final class TickHistory {
	public TickHistory() {
		tickTimes = new double[0x800];
		for (int i = 0; i < 0x800; i++) {
			tickTimes[i] = 50D; // pad with nominal 50 ms tick times
		}
		
		lastTickNanos = System.nanoTime();
		FMLCommonHandler.instance().bus().register(this);
	}
	
	public final double getMinMillis() {
		double min = Double.POSITIVE_INFINITY;
		final double[] tt = tickTimes;
		final int len = tt.length;
		for (int i = 0; i < len; i++) {
			final double v = tt[i];
			if (v < min) min = v;
		}
		return min;
	}
	
	public final double getMaxMillis() {
		double max = 0D;
		final double[] tt = tickTimes;
		final int len = tt.length;
		for (int i = 0; i < len; i++) {
			final double v = tt[i];
			if (v > max) max = v;
		}
		return max;
	}
	
	public final double[] getTickTimes() {
		final double[] result = new double[tickTimes.length];
		synchronized (this) {
			int i = index;
			int j = 0;
			do {
				result[j] = tickTimes[i];
				// Starting at index, the oldest entry, the copy runs oldest to newest; masking
				// with 0x7FF wraps 2047 back to 0.
				i = i + 1 & 0x7FF;
				j = j + 1;
			} while (i != index);
		}
		return result;
	}
	
	@SubscribeEvent
	public final void onServerTick(final ServerTickEvent event) {
		if (event.phase != Phase.START) return;
		
		final long now = System.nanoTime();
		synchronized (this) {
			// The first value stored covers the time since construction.
			tickTimes[index] = (now - lastTickNanos) / 1000000D;
			index = index + 1 & 0x7FF;
		}
		lastTickNanos = now;
	}
	
	public final double[] tickTimes;
	public int index = 0;
	
	private long lastTickNanos;
}
