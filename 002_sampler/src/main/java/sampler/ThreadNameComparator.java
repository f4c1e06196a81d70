/*
 * Orders ThreadSample pairs by the thread name recorded in each dump entry, using case-sensitive
 * String ordering.
 */
package sampler;

import java.util.Comparator;

final class ThreadNameComparator implements Comparator {
	/** {@inheritDoc} */
	@Override
	public final int compare(Object o1, Object o2) {
		ThreadSample pair1 = (ThreadSample)o1;
		ThreadSample pair2 = (ThreadSample)o2;

		return pair1.info.getThreadName().compareTo(pair2.info.getThreadName());
	}
}
