/*
 * Reports JVM and process memory usage. collectMemoryStats fills a MemorySnapshot from the
 * platform management beans, the root thread group, the environment's display-list count,
 * /proc/self/status when it is readable, and reflective calls through ReflectionUtil. execute
 * prints that snapshot as chat lines. Values that could not be read stay -1, and execute skips the
 * lines that need them. ReportGenerator also calls collectMemoryStats to write the same reading in
 * binary.
 */
package sampler.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.BufferPoolMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;
import sampler.crypto.ReflectionUtil;

public final class MemoryCommand extends SubCommand
{
  @Override
  public final String getName()
  {
    return "memory";
  }

  @Override
  public final String getUsage()
  {
    return "[--gc]";
  }

  @Override
  public final boolean checkArgs(String[] args)
  {
    return hasOnlyFlags(args, 1, 1, "gc");
  }

  @Override
  public final void execute(SamplerCommand command, ICommandSender sender, String[] args)
  {
    boolean gc = parseOptions(args).containsKey("gc");
    MemorySnapshot snapshot = collectMemoryStats(gc);

    // Sizes are divided by 1,000,000, so MB here means 10^6 bytes: 1,234,567,890 used bytes prints
    // as 1234. A max of -1, which MemoryUsage gives when no maximum is defined, prints as 0 after
    // integer division.
    sendMessage(sender, String.format("Heap: %d / %s MB (max. %d MB).", snapshot.heapUsage.getUsed() / 1000000L, snapshot.heapUsage.getCommitted() / 1000000L, snapshot.heapUsage.getMax() / 1000000L));
    sendMessage(sender, String.format("Non heap: %d / %d MB (max. %d MB).", snapshot.nonHeapUsage.getUsed() / 1000000L, snapshot.nonHeapUsage.getCommitted() / 1000000L, snapshot.nonHeapUsage.getMax() / 1000000L));
    for (BufferPoolInfo info : (List<BufferPoolInfo>) snapshot.bufferPools)
      sendMessage(sender, String.format("Pool %s: %d buffers using %d MB (capacity %d MB).", info.name, info.count, info.memoryUsed / 1000000L, info.totalCapacity / 1000000L));
    sendMessage(sender, String.format("MC display lists: %d, threads: %d.", snapshot.displayListCount, snapshot.threadCount));
    // residentSize comes only from /proc, so the full line needs VmRSS there. Otherwise a virtual
    // size, taken from /proc or from reflection, is shown alone.
    if (snapshot.residentSize != -1L)
      sendMessage(sender, String.format("Total: %d MB in RAM, %d MB in SWAP (virtual %d MB).", snapshot.residentSize / 1000000L, snapshot.swapSize / 1000000L, snapshot.virtualSize / 1000000L));
    else if (snapshot.virtualSize != -1L)
      sendMessage(sender, String.format("Total virtual: %d MB.", snapshot.virtualSize / 1000000L));
    // ramFree is -1 exactly when the reflective block threw, and that also sets the other three
    // system values to -1.
    if (snapshot.ramFree != -1L)
      sendMessage(sender, String.format("System: RAM %d / %d MB, SWAP %d / %d MB.", (snapshot.ramTotal - snapshot.ramFree) / 1000000L, snapshot.ramTotal / 1000000L, (snapshot.swapTotal - snapshot.swapFree) / 1000000L, snapshot.swapTotal / 1000000L));
    // Gives the share of uptime in parts per million: 500 ms of collections in 1,000,000 ms of
    // uptime gives 500 * 1000000 / 1000000 = 500.
    for (GarbageCollectorInfo info : (List<GarbageCollectorInfo>) snapshot.gcBeans)
      sendMessage(sender, String.format("GC %s: %dx in %d ms (%d ppm of uptime).", info.name, info.collectionCount, info.collectionTime, info.collectionTime * 1000000L / snapshot.uptime));
  }

  public static MemorySnapshot collectMemoryStats(boolean gc)
  {
    // The collection is requested before any reading, so the heap figures are taken after it.
    if (gc) {
      System.gc();
    }
    MemorySnapshot result = new MemorySnapshot();
    MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
    result.heapUsage = memoryBean.getHeapMemoryUsage();
    result.nonHeapUsage = memoryBean.getNonHeapMemoryUsage();
    List gcBeans = ManagementFactory.getGarbageCollectorMXBeans();
    result.gcBeans = new ArrayList(gcBeans.size());
    for (GarbageCollectorMXBean gcBean : (List<GarbageCollectorMXBean>) gcBeans)
      result.gcBeans.add(new GarbageCollectorInfo(gcBean));
    RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
    result.uptime = runtimeBean.getUptime();
    List bufferPools = ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class);
    result.bufferPools = new ArrayList(bufferPools.size());
    for (BufferPoolMXBean bufferPool : (List<BufferPoolMXBean>) bufferPools) {
      result.bufferPools.add(new BufferPoolInfo(bufferPool));
    }

    // Climbs to the top thread group so that activeCount covers the threads of every group, not
    // only the caller's.
    ThreadGroup root = Thread.currentThread().getThreadGroup();
    while (root.getParent() != null)
      root = root.getParent();
    result.threadCount = root.activeCount();
    result.displayListCount = SamplerMod.environment.getDisplayListCount();

    result.residentSize = -1L;
    result.swapSize = -1L;
    result.virtualSize = -1L;

    File statusFile = new File("/proc/self/status");

    if (statusFile.canRead()) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader(statusFile));
        // Matches lines like "VmRSS:    20480 kB". Other lines, and lines in other units, are
        // skipped.
        Pattern pattern = Pattern.compile("(\\w+):\\s+(\\d+)\\s+kB");
        String str;
        while ((str = reader.readLine()) != null) {
          Matcher matcher = pattern.matcher(str);
          if (matcher.matches()) {
            // Shifting left by 10 multiplies by 1024: 20480 kB becomes 20971520 bytes, which
            // execute prints as 20 MB.
            long value = Long.parseLong(matcher.group(2)) << 10;
            if (matcher.group(1).equals("VmSize"))
              result.virtualSize = value;
            else if (matcher.group(1).equals("VmRSS"))
              result.residentSize = value;
            else if (matcher.group(1).equals("VmSwap"))
              result.swapSize = value;
          }
        }
      }
      catch (Exception e) {
        // A failure while reading is printed. Values parsed before it are kept, and the sizes not
        // yet seen stay -1.
        e.printStackTrace();
      } finally {
        try {
          if (reader != null)
            reader.close();
        } catch (IOException ignored) {
        }
      }
    }
    long procVirtualSize = result.virtualSize;
    try {
      // The reflective virtual size is read only when /proc gave none.
      if (result.virtualSize == -1L) {
        ReflectionUtil.init();
        result.virtualSize = (Long) ReflectionUtil.virtualSizeMethod.invoke(ReflectionUtil.osBean);
      }
      ReflectionUtil.init();
      result.ramFree = (Long) ReflectionUtil.ramFreeMethod.invoke(ReflectionUtil.osBean);
      ReflectionUtil.init();
      result.ramTotal = (Long) ReflectionUtil.ramTotalMethod.invoke(ReflectionUtil.osBean);
      ReflectionUtil.init();
      result.swapFree = (Long) ReflectionUtil.swapFreeMethod.invoke(ReflectionUtil.osBean);
      ReflectionUtil.init();
      result.swapTotal = (Long) ReflectionUtil.swapTotalMethod.invoke(ReflectionUtil.osBean); } catch (Throwable tx) {
      // Any failure resets the four system values and a reflective virtual size; one read from
      // /proc is kept.
      result.virtualSize = procVirtualSize;
      result.ramFree = -1L;
      result.ramTotal = -1L;
      result.swapFree = -1L;
      result.swapTotal = -1L;
    }

    return result;
  }
}
