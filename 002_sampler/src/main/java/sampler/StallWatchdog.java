package sampler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sampler.io.SamplerUtils;

/**
 * Detects stalled execution and writes a report of all threads when it
 * happens.
 */
final class StallWatchdog extends Thread {
	/** The amount of time to wait between checks in ms. */
	private static final long INTERVAL = 30000;

	/** Whether the watchdog is stopped or not. */
	protected volatile boolean stopped;

	protected StallWatchdog() {
		super("Sampler watchdog thread");
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		// The stop flag is checked only after each sleep or wait ends. After a report the thread
		// waits on its own monitor, so checking resumes only after a notify or an interrupt.
		while(!this.stopped) {
			try {
				// Wait for the specified time.
				Thread.sleep(INTERVAL);
			} catch(InterruptedException ignored) {
				// Interrupted before the interval elapsed: re-check the stop flag.
				continue;
			}

			SamplerMod.logger.warn(
				"The watchdog detected that execution has been stalled for " +
				INTERVAL + " ms.");

			File stallReport;
			// A null result means no report file exists. A file that was created but only partly
			// written still comes back non-null.
			if((stallReport = this.writeStallReport()) == null) {
				SamplerMod.logger.warn("Stall report creation failed.");
			} else {
				SamplerMod.logger.info("Stall report created at " +
					stallReport + ".");
			}

			// Wait until notified.
			try {
				synchronized(this) {
					// wait() needs this object's monitor, which is why it sits inside the
					// synchronized block. An interrupt here is swallowed and the loop carries on
					// to the next interval.
					this.wait();
				}
			} catch(InterruptedException ignored) {}
		}
	}

	/**
	 * Writes a stall report to disk containing the traces and statuses
	 * of every thread in the JVM. Returns null if no report file could be
	 * created.
	 */
	private File writeStallReport() {
		File directory = new File(
			SamplerMod.environment.getGameDirectory(), "stall-reports");

		// mkdirs() runs only when the directory is missing. A false result means it could not be
		// created, so no report is written.
		if(!directory.isDirectory() && !directory.mkdirs()) {
			return null;
		}

		Date date = new Date();
		String dateString = SamplerController.fileNameFormat.format(date);
		File reportFile = SamplerUtils.createUniqueFile(directory,
			"stall-" + dateString, "txt");

		if(reportFile == null) {
			SamplerMod.logger.warn("Can't create new writable file " +
				"stall-" + dateString + ".txt.");

			return null;
		}

		Writer writer = null;

		try {
			writer = new FileWriter(reportFile);

			List threads = snapshotThreads();

			writer.write(String.format(
				"Stall report from %s, %d threads, stalled for at least %d ms.%n",
				SamplerController.timestampFormat.format(date),
				Integer.valueOf(threads.size()), Integer.valueOf((int)INTERVAL)));

			// Named sections come first: server thread, then client thread. A null group matches
			// every thread not written yet.
			writeThreadSection(threads, "Server thread", writer);
			writeThreadSection(threads, "Client thread", writer);
			writeThreadSection(threads, null, writer);

			writer.write('\n');
		} catch(IOException e) {
			SamplerMod.logger.warn("Stall report write failed.", e);
			// The partly written file is still returned, so the caller logs it as created.
			return reportFile;
		} finally {
			try {
				if(writer != null) {
					writer.close();
				}
			} catch(IOException ignored) {}
		}

		return reportFile;
	}

	private static List snapshotThreads() {
		/* Create a list of ThreadInfos by enumerating the running threads;
		 * create a Map from each thread's numeric identifier to its Thread
		 * instance; match threads to their original names by finding a Thread
		 * with the same ID and the same name.
		 */

		ThreadInfo[] threadInfos = ManagementFactory.getThreadMXBean().
			dumpAllThreads(true, true);

		// Walk up to the root thread group so every thread is enumerated.
		ThreadGroup group = Thread.currentThread().getThreadGroup();
		ThreadGroup parent;

		while((parent = group.getParent()) != null) { group = parent; }

		Thread[] threads;
		// The estimate doubles before its first use, so the first array holds 512 threads.
		int estimate = 256, count;

		do {
			threads = new Thread[estimate <<= 1];
			// enumerate() silently drops threads that don't fit. A full array may mean some were
			// cut off, so the loop retries with double the size.
			count = group.enumerate(threads, true);
		} while(count == threads.length);

		Map idMap = new HashMap(count);

		for(int i = 0; i < count; i++) {
			idMap.put(Long.valueOf(threads[i].getId()), threads[i]);
		}

		/* Associate Thread instances with the ThreadInfos resulting from the
		 * JMX probe and store as pairs in a list. A thread may have ended
		 * between the dump and the enumeration, leaving no Thread for its ID;
		 * a Thread whose name differs from the dumped one is not matched
		 * either.
		 */

		List pairs = new ArrayList(threadInfos.length);

		for(ThreadInfo threadInfo : threadInfos) {
			Thread thread = (Thread)idMap.get(Long.valueOf(threadInfo.
				getThreadId()));

			// Without a confirmed Thread, the header leaves out the daemon flag and priority.
			if(thread != null &&
					!thread.getName().equals(threadInfo.getThreadName())) {
				thread = null;
			}

			pairs.add(new ThreadSample(threadInfo, thread));
		}

		// Sort the list by the threads' original names.
		Collections.sort(pairs, new ThreadNameComparator());

		return pairs;
	}

	private static void writeThreadSection(List pairs, String group,
			Writer writer) throws IOException {
		for(ThreadSample pair : (List<ThreadSample>)pairs) {
			// written marks threads already written, so a thread shown in a named section is not
			// repeated in the catch-all section.
			if(pair.written) { continue; }

			ThreadInfo threadInfo = pair.info;

			if(group != null && !group.equals(threadInfo.getThreadName())) {
				continue;
			}

			Thread thread = pair.thread;
			LockInfo lockInfo;

			writer.write(String.format("%n\"%s\" #%d%s%s%n",
				threadInfo.getThreadName(), Long.valueOf(
				threadInfo.getThreadId()), thread != null &&
				thread.isDaemon() ? " daemon" : "", thread != null ?
				" prio=" + thread.getPriority() : ""));

			writer.write(String.format("%s%s%n", threadInfo.getThreadState().
				name(), (lockInfo = threadInfo.getLockInfo()) != null ?
				" waiting on " + lockInfo : ""));

			StackTraceElement[] stackTrace = threadInfo.getStackTrace();

			List lockedMonitors = new LinkedList(Arrays.asList(
				threadInfo.getLockedMonitors()));

			for(int i = 0; i < stackTrace.length; i++) {
				StackTraceElement trace = stackTrace[i];

				writer.write(String.format("\tat %s%n", trace));

				for(Iterator iter = lockedMonitors.iterator();
						iter.hasNext();) {
					MonitorInfo monitorInfo = (MonitorInfo)iter.next();

					// Each monitor is printed under the frame at its locked depth, then removed so
					// only unmatched ones remain for the next loop.
					if(monitorInfo.getLockedStackDepth() == i) {
						writer.write(String.format("\t- locked %s%n",
							monitorInfo));

						iter.remove();
					}
				}
			}

			// Write any monitors that didn't match a stack trace.
			for(Iterator iter = lockedMonitors.iterator(); iter.hasNext();) {
				MonitorInfo monitorInfo = (MonitorInfo)iter.next();

				writer.write(String.format("\t- locked %s at depth %d%n",
					monitorInfo, Integer.valueOf(monitorInfo.
						getLockedStackDepth())));
			}

			LockInfo[] lockedSynchronizers;

			// The synchronizer block is written only when there is at least one.
			if((lockedSynchronizers = threadInfo.getLockedSynchronizers()).
					length > 0) {
				writer.write(String.format("%d locked synchronizers:%n",
					Integer.valueOf(lockedSynchronizers.length)));

				for(LockInfo lockedSynchronizer : lockedSynchronizers) {
					writer.write(String.format("\t- %s%n",
						lockedSynchronizer));
				}
			}

			pair.written = true;
		}
	}
}
