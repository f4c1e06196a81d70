/*
 * Holds one buffer pool's name, buffer count, bytes used and total capacity, copied from its
 * management bean once, in the constructor.
 */
package sampler.command;

import java.lang.management.BufferPoolMXBean;

final class BufferPoolInfo
{
  final String name;
  final long count;
  final long memoryUsed;
  final long totalCapacity;

  BufferPoolInfo(BufferPoolMXBean bufferPoolBean)
  {
    this.name = bufferPoolBean.getName();
    this.count = bufferPoolBean.getCount();
    this.memoryUsed = bufferPoolBean.getMemoryUsed();
    this.totalCapacity = bufferPoolBean.getTotalCapacity();
  }
}
