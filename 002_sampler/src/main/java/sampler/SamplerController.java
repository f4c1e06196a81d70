package sampler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class SamplerController {
	public static void startWatchdog() {
		// A no-op while a watchdog is already running.
		if (watchdog != null) return;
		
		(watchdog = new StallWatchdog()).setDaemon(true);
		watchdog.start();
	}
	
	public static void stopWatchdog() {
		if (watchdog == null) return;
		
		// The flag is set before the interrupt so the watchdog sees it when it wakes.
		watchdog.stopped = true;
		watchdog.interrupt();
		watchdog = null;
	}
	
	public static void interruptWatchdog() {
		// Only valid between startWatchdog and stopWatchdog.
		watchdog.interrupt();
	}
	
	static final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
	static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static StallWatchdog watchdog;
}
