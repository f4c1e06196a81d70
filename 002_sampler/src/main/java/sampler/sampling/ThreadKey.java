package sampler.sampling;

/**
* Represents a thread in the sampling data.
*/
public final class ThreadKey {
    /**
     * The name of the thread.
     */
    public final String name;

    /**
     * Arbitrary number identifying the thread.
     */
    private final int threadId;

    /**
     * Creates a thread key using the given thread.
     * @param thread creates a thread key identifying given thread.
     * @throws NullPointerException if the argument is null.
     */
    public ThreadKey(Thread thread) {
        // The thread's identity hash and its name together form the key. A thread renamed between
        // samples gets a new key and a separate tree.
        this(thread.hashCode(), thread.getName());
    }

    /**
     * Creates a thread key with the given thread identifier and name.
     * @param threadId arbitrary number identifying the thread.
     * @param name the name of the thread.
     */
    private ThreadKey(int threadId, String name) {
        if (name == null)
            throw new NullPointerException("Invalid name");

        this.name = name;
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ThreadKey) {
            ThreadKey o = (ThreadKey) other;
            return threadId == o.threadId && name.equals(o.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only threadId is consistent with equals, since equal keys always share threadId.
        return threadId;
    }
}
