/*
 * Holds one garbage collector's name, the names of the memory pools it manages, its collection
 * count and its total collection time, all copied from its management bean when constructed.
 */
package sampler.command;

import java.lang.management.GarbageCollectorMXBean;
import java.util.ArrayList;
import java.util.List;

final class GarbageCollectorInfo
{
  final String name;
  final List poolNames;
  final long collectionCount;
  final long collectionTime;

  GarbageCollectorInfo(GarbageCollectorMXBean gcBean)
  {
    this.name = gcBean.getName();
    String[] poolArray = gcBean.getMemoryPoolNames();
    this.poolNames = new ArrayList(poolArray.length);
    for (String pool : poolArray)
      this.poolNames.add(pool);
    this.collectionCount = gcBean.getCollectionCount();
    this.collectionTime = gcBean.getCollectionTime();
  }
}
