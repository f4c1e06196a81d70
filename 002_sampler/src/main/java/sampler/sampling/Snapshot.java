/*
 * Bundles a profile's start and end times, sample count and per-thread call trees for
 * ProfileWriter.
 */
package sampler.sampling;

import java.util.HashMap;
import java.util.Map;

public final class Snapshot {
    public final long startTime, endTime;
    public final long sampleCount;
    public final Map<ThreadKey, StackNode> threadTrees = new HashMap<ThreadKey, StackNode>();

    public Snapshot(long pStartTime, long pEndTime, long pSampleCount, Map pThreadTrees) {
        startTime = pStartTime;
        endTime = pEndTime;
        sampleCount = pSampleCount;
        // Copies the entries, not the nodes, so the StackNode trees stay shared with the source.
        threadTrees.putAll(pThreadTrees);
    }
}
