package sampler;

import java.lang.management.ThreadInfo;

/**
 * Pairs a ThreadInfo with its Thread; active starts false.
 */
final class ThreadSample {
	ThreadSample(final ThreadInfo info, final Thread thread) {
		this.info = info;
		this.thread = thread;
	}
	
	boolean active;
	final ThreadInfo info;
	final Thread thread;
}
