package sampler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class SamplerController {
	public static void startSampling() {
		// A no-op while a watchdog is already running.
		if (thread != null) return;
		
		(thread = new StallWatchdog()).setDaemon(true);
		thread.start();
	}
	
	public static void stopSampling() {
		if (thread == null) return;
		
		// The flag is set before the interrupt so the thread sees it when it wakes.
		thread.stopped = true;
		thread.interrupt();
		thread = null;
	}
	
	public static void interruptSampling() {
		// Only valid between startSampling and stopSampling.
		thread.interrupt();
	}
	
	static final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
	static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static StallWatchdog thread;
}
