/*
 * Carries one reading from collectMemoryStats; process sizes and system memory values hold -1 when
 * they could not be read.
 */
package sampler.command;

import java.lang.management.MemoryUsage;
import java.util.List;

final class MemorySnapshot
{
  MemoryUsage heapUsage;
  MemoryUsage nonHeapUsage;
  List bufferPools;
  int threadCount;
  int displayListCount;
  long residentSize;
  long swapSize;
  long virtualSize;
  long ramFree;
  long ramTotal;
  long swapFree;
  long swapTotal;
  long uptime;
  List gcBeans;
}
