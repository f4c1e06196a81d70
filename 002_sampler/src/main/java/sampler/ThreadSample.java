package sampler;

import java.lang.management.ThreadInfo;

/**
 * Pairs a ThreadInfo with its Thread; written starts false.
 */
final class ThreadSample {
	ThreadSample(final ThreadInfo info, final Thread thread) {
		this.info = info;
		this.thread = thread;
	}
	
	boolean written;
	final ThreadInfo info;
	final Thread thread;
}
