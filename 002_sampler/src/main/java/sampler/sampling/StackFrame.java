package sampler.sampling;

/**
 * An element in a call stack.
 */
public final class StackFrame {
    /**
     * Whether to include line numbers in the fully qualified name.
     * Setting this to true will disambiguate multiple calls to the same method,
     * and provide the location of each call.
     */
    public static boolean includeLineNumbers;

    /**
     * The name of the class in the frame.
     */
    private String className;

    /**
     * The name of the method in the frame.
     */
    private String methodName;

    /**
     * Creates a new stack frame with given class and method names.
     * @param className the name of the class in the stack frame.
     * @param methodName the name of the method in the stack frame.
     * @throws NullPointerException if either argument is null.
     */
    private StackFrame(String className, String methodName) {
        // Both names are required, because equals and hashCode dereference them without null
        // checks.
        if (className == null)
            throw new NullPointerException("Invalid class name");
        if (methodName == null)
            throw new NullPointerException("Invalid method name");

        this.className = className;
        this.methodName = methodName;
    }

    /**
     * Creates a stack frame with information derived from given StackTraceElement
     * @param element the StackTraceElement from which the stack frame is derived.
     */
    public StackFrame(StackTraceElement element) {
        // includeLineNumbers is read when each frame is built. If it changes during a run, frames
        // such as "run" and "run:42" are mixed and never compare equal.
        this(
                element.getClassName(),
                includeLineNumbers
                        ? element.getMethodName() + ":" + element.getLineNumber()
                        : element.getMethodName()
        );
    }

    /**
     * Returns a fully qualified name of the method in the frame, including the class name.
     * @return fully qualified name of the method.
     */
    public final String qualifiedName() {
        return className + "." + methodName;
    }

    // ---- override Object ----

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StackFrame) {
            StackFrame o = (StackFrame) other;
            return className.equals(o.className) && methodName.equals(o.methodName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses both fields, matching equals, so frames that differ only in method name usually
        // hash apart.
        return className.hashCode() * 31 + methodName.hashCode();
    }

    @Override
    public final String toString() {
        return qualifiedName();
    }
}
