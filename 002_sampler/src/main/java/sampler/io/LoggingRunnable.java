package sampler.io;

/**
 * A runnable wrapper that prints all errors, then rethrows them wrapped in a RuntimeException.
 */
final class LoggingRunnable implements Runnable {
    private Runnable task;

    LoggingRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public final void run() {
        try {
            // Catching Throwable prints errors as well as exceptions. Each is rethrown wrapped,
            // which ends the thread.
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
