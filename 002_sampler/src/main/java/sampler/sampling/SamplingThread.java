package sampler.sampling;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import sampler.LoadingPlugin;
import sampler.ProfileWriter;

/**
 * Samples every live thread's stack at a randomized interval and merges the stacks into one call
 * tree per thread. Pause and resume are coordinated through startLatch and stopLatch.
 */
public final class SamplingThread implements Runnable {
    public static SamplingThread create() {
        return new SamplingThread();
    }

    /**
     * Thread number used to generate thread names. Incremented each time a thread starts.
     */
    private static int threadNumber = 0;

    private Thread samplingThread;

    /** True if sampling thread is running **/
    private boolean running;

    /**
     * True if sampling thread is stopped forever,
     * and cannot be resumed without being completely reinitialized.
     **/
    private volatile boolean stopped;

    private SamplingThread() {
    }

    /** Sampling interval in microseconds. **/
    private int interval = 10000;
    private int halfInterval = interval / 2;

    /**
     * Returns false if already running or after shutdown. The thread is created only once; later
     * calls just release startLatch so the waiting thread resumes.
     */
    public synchronized boolean start(boolean reset) {
        if (running || stopped)
            return false;

        if (reset)
            reset();

        running = true;
        startLatch.countDown();

        if (samplingThread == null) {
            samplingThread = new Thread(this, "Sampler sampling thread " + threadNumber++);
            samplingThread.setDaemon(true);
            samplingThread.start();
        }

        return true;
    }

    /**
     * Blocks until the sampling thread signals stopLatch, so no sample is in progress after this
     * returns. It waits while holding this monitor, which run() never takes.
     */
    public synchronized boolean pause() {
        if (!running)
            return false;

        /* Have sampling thread wait on new latch upon interruption */
        startLatch = new CountDownLatch(1);

        // startLatch is replaced before the interrupt so the interrupted thread loops back and
        // blocks on the fresh latch.
        samplingThread.interrupt();
        running = false;

        try {
            stopLatch.await();
        } catch (InterruptedException ignored) {
        }

        /* Get stop latch ready for sample thread */
        stopLatch = new CountDownLatch(1);
        return true;
    }

    public synchronized SaveResult saveToFile(File outputFile) {
        if (threadTrees.isEmpty())
            return SaveResult.NoData;
        if (outputFile.exists() && (outputFile.isDirectory() || !outputFile.canWrite()))
            return SaveResult.NotWritable;

        DataOutputStream out = null;
        try {
            if (!outputFile.exists() && !outputFile.createNewFile()) {
                return SaveResult.NotWritable;
            }

            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)));
            SaveResult result = writeSnapshot(out);
            // Closing flushes the buffered tail, so a failure here leaves a truncated file.
            out.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return SaveResult.IoError;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized SaveResult writeSnapshot(DataOutputStream out) {
        if (threadTrees.isEmpty())
            return SaveResult.NoData;

        // Pausing keeps the sampling thread from changing threadTrees while it is written. endTime
        // comes from that pause. Sampling resumes only if it was running before.
        boolean wasRunning = pause();
        try {
            Snapshot snapshot = new Snapshot(startTime, endTime, sampleCount, threadTrees);
            ProfileWriter.write(out, snapshot);
            return SaveResult.Success;
        } catch (IOException e) {
            e.printStackTrace();
            return SaveResult.IoError;
        } finally {
            if (wasRunning) {
                start(false);
            }
        }
    }

    public synchronized void reset() {
        boolean wasRunning = pause();

        // Runs after pause() so clearing cannot race with a sample in progress.
        startTime = System.currentTimeMillis();
        sampleCount = 0;
        overrunCount = 0;
        threadTrees.clear();

        if (wasRunning) {
            start(false); // Start sampler if it was running
        }
    }

    /**
     * Order matters. pause and reset run while stopped is still false, so the interrupt handler
     * releases stopLatch. Only then is stopped set, and the second interrupt makes run() return.
     */
    public synchronized void shutdown() {
        if (samplingThread != null) {
            pause();
            reset();
            stopped = true;
            samplingThread.interrupt();
            samplingThread = null;
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized int getInterval() {
        return interval;
    }

    /**
     * Set the sampling interval in microseconds.
     *
     * @param intervalMicros Sampling interval in microseconds.
     * @return true if the interval was changed, false if sampling is running.
     */
    public synchronized boolean setInterval(int intervalMicros) {
        // The sampling thread reads interval without locking, so it may change only while paused.
        if (running)
            return false;

        interval = intervalMicros;
        halfInterval = interval / 2;
        return true;
    }

    /** Time which the sampling was started. **/
    private long startTime;

    /** Time which the sampling was stopped. **/
    private long endTime;

    /** Number of samples taken. **/
    private long sampleCount;

    /** Incremented each time the sampler falls more than two intervals behind. **/
    private long overrunCount;

    /** Used to randomize the length of sleep time between samples. **/
    private final Random random = new Random();

    private final Map threadTrees = new HashMap();

    /**
     * Latch used to make sampling thread wait until it is allowed to run--
     * either on initialization, or after pause was called.
     */
    private CountDownLatch startLatch = new CountDownLatch(1);

    /**
     * Latch used to tell another thread (the calling thread when pause() is called)
     * that sampling has stopped.
     */
    private CountDownLatch stopLatch = new CountDownLatch(1);

    @Override
    public final void run() {
        try {
            while (true) {
                try {
                    startLatch.await();

                    long lastTime = System.nanoTime();

                    while (true) {
                        long nextTime = System.nanoTime();

                        // Well, we're already behind 2 intervals, let's consider this as a single "overrun"
                        if ((nextTime - lastTime) > (interval << 1) * 1000L) {
                            overrunCount++;
                        }
                        lastTime = nextTime;

                        // The result includes this sampling thread itself. Empty traces are
                        // skipped because they have no root frame.
                        for (Iterator it = Thread.getAllStackTraces().entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry t = (Map.Entry) it.next();

                            ThreadKey threadKey = new ThreadKey((Thread) t.getKey());
                            StackTraceElement[] trace = (StackTraceElement[]) t.getValue();

                            if (trace.length == 0) {
                                continue;
                            }

                            // Increment count for tree
                            // The outermost frame (stack[n - 1]) is the root of the thread's tree.
                            StackNode currentNode = (StackNode) threadTrees.get(threadKey);

                            // The outermost frame is the root. Each deeper frame becomes a child
                            // keyed by StackFrame, so identical call paths merge into one branch.
                            if (currentNode == null) {
                                threadTrees.put(threadKey, currentNode = new StackNode(trace[trace.length - 1]));
                            }

                            for (int i = trace.length - 2; i >= 0; i--) {
                                StackTraceElement tEl = trace[i];
                                StackNode lastNode = currentNode;
                                // Every node on the path, including the leaf at the end, gains one
                                // per sample. A node's count is therefore the number of samples
                                // with that frame on the stack.
                                currentNode.increment();
                                StackFrame frame = new StackFrame(tEl);
                                currentNode = (StackNode) currentNode.children.get(frame);
                                if (currentNode == null) {
                                    currentNode = new StackNode(frame);
                                    lastNode.children.put(currentNode.key, currentNode);
                                }
                            }
                            currentNode.increment();
                        }
                        sampleCount++;

                        // Randomize sleep time a bit
                        long delay = 1000L * (halfInterval + random.nextInt((interval - halfInterval) << 1)) - (System
                                .nanoTime() - nextTime);
                        // delay is in nanoseconds. With the default 10000 us interval,
                        // halfInterval is 5000, giving 5000..14999 us (5 to 15 ms), minus the time
                        // this sample took. The sleep is split into millis and nanos.
                        if (delay > 0)
                            Thread.sleep(delay / 1000000L, (int) (delay % 1000000L));
                        // A sample that outlasts the delay skips the sleep, so a pause is seen here.
                        else if (Thread.interrupted())
                            throw new InterruptedException();
                    }
                } catch (InterruptedException e) {
                    // An interrupt before shutdown is a pause: record endTime, release pause(),
                    // and loop back to wait on startLatch. After shutdown, the thread exits.
                    if (!stopped) {
                        endTime = System.currentTimeMillis();
                        stopLatch.countDown();
                        // Expected
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            // Any other failure ends sampling for good, and start() then returns false.
            LoadingPlugin.getInstance().logger.error("Sampler thread exception", t);
            stopped = true;
            running = false;
        }
    }
}
