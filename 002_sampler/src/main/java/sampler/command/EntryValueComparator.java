package sampler.command;

import java.util.Comparator;
import java.util.Map;

/** Compares {@link Map.Entry}s by the value, in descending order. */
@SuppressWarnings("rawtypes")
final class EntryValueComparator implements Comparator
{
	/**
	 * o2 minus o1 puts the larger counts first. Both values are positive counts, so the difference
	 * can't overflow.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		return ((Map.Entry<Class, Integer>) o2).getValue() - ((Map.Entry<Class, Integer>) o1).getValue();
	}
}
