/*
 * One node of a per-thread call tree, holding its frame, the number of samples through it, and
 * child nodes keyed by callee frame.
 */
package sampler.sampling;

import java.util.HashMap;
import java.util.Map;

public final class StackNode {
    public final StackFrame key;
    public long count;
    public final Map<StackFrame, StackNode> children = new HashMap<StackFrame, StackNode>();

    public StackNode(StackTraceElement info) {
        this(new StackFrame(info));
    }

    public StackNode(StackFrame key) {
        this.key = key;
    }

    public final void increment() {
        count++;
    }

    @Override
    public final String toString() {
        // Prints as frame@count, e.g. a.B.run@12x.
        return key + "@" + count + "x";
    }
}
