/*
 * Writes a binary report file on its own thread and can then upload it. run writes a plain
 * eight-byte header. It then wraps the same buffered file stream in encryption and compression and
 * writes versions, the time, system properties, tick times, a memory snapshot, mod and API package
 * data, class counts, and last a profiler snapshot taken after two minutes of sampling. Each write
 * helper puts a count or fixed fields before its items, so a reader must follow the same order.
 * After any failure or early return, the partly written file is deleted.
 */
package sampler.command;

import cpw.mods.fml.common.API;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;

import net.minecraft.command.ICommandSender;
import net.minecraftforge.common.ForgeVersion;

import sampler.ChatUtil;
import sampler.SamplerMod;
import sampler.crypto.CryptoUtil;
import sampler.sampling.SaveResult;
import sampler.transfer.Uploader;

final class ReportGenerator
  implements Runnable
{
  private final ICommandSender sender;
  private final Side side;
  private final File file;
  private final boolean includeDownload;
  private final List modList;
  /**
   * Class-to-count maps built by ReportCommand; run clears each map after writing it.
   */
  private final Map entityCounts;
  private final Map tileEntityCounts;

  ReportGenerator(ICommandSender sender, Side side, File file, boolean includeDownload, List modList, Map entityCounts, Map tileEntityCounts)
  {
    this.sender = sender;
    this.side = side;
    this.file = file;
    this.includeDownload = includeDownload;
    this.modList = modList;
    this.entityCounts = entityCounts;
    this.tileEntityCounts = tileEntityCounts;
  }

  @Override
  public final void run()
  {
    ChatUtil.sendMessage(this.sender, "Generating report (takes 2 minutes)...", this.side);
    // Set only after the stream is closed. While it is false, the finally block deletes the file,
    // so every early return below leaves no file behind.
    boolean success = false;
    OutputStream rawOutputStream = null;
    try {
      // Both the plain header and the encrypted body pass through this one buffered stream, which
      // keeps their bytes in order.
      rawOutputStream = new BufferedOutputStream(new FileOutputStream(this.file));
      DataOutputStream dataOutputStream = new DataOutputStream(rawOutputStream);
      // The header is written before encryption starts, so it stays readable: a fixed int followed
      // by a zero int.
      dataOutputStream.writeInt(1835464415);
      dataOutputStream.writeInt(0);
      OutputStream cryptOutputStream = CryptoUtil.encryptStream(rawOutputStream, ReportCommand.encryptionKey);
      // Writes go through the deflater first, so the data is compressed and then encrypted.
      OutputStream outputStream = new DeflaterOutputStream(cryptOutputStream);
      dataOutputStream = new DataOutputStream(outputStream);

      writeString("1.33", dataOutputStream);
      writeString("1.7.10", dataOutputStream);
      writeString(ForgeVersion.getVersion(), dataOutputStream);

      // Current time in milliseconds since the epoch.
      dataOutputStream.writeLong(new Date().getTime());
      Properties systemProperties = System.getProperties();
      // The entry count comes first, then each key and value as strings.
      dataOutputStream.writeInt(systemProperties.size());
      for (Map.Entry property : systemProperties.entrySet()) {
        writeString(property.getKey().toString(), dataOutputStream);
        writeString(property.getValue().toString(), dataOutputStream);
      }
      writeDoubles(SamplerMod.getInstance().tickTimer.getTickTimes(), dataOutputStream);

      // Passing true runs System.gc() before the reading.
      writeMemorySnapshot(MemoryCommand.collectMemoryStats(true), dataOutputStream);
      writeModContainers(getModPackages(), dataOutputStream);
      writeApiPackages(getApiAnnotations(), dataOutputStream);
      writeClassCounts(this.entityCounts, dataOutputStream);
      this.entityCounts.clear();
      writeClassCounts(this.tileEntityCounts, dataOutputStream);
      this.tileEntityCounts.clear();

      // start(true) returns false when the profiler is already running; returning here deletes the
      // partial file.
      if (!SamplerMod.profiler.start(true)) {
        ChatUtil.sendMessage(this.sender, "Report generation failed: sampler already running.", this.side);
        return;
      }

      try {
        // The two-minute wait matches the chat message. The export below only runs if pause() then
        // stops a sampler that is still running.
        Thread.sleep(120000L);
      } catch (InterruptedException e) {
        ChatUtil.sendMessage(this.sender, "Report generation interrupted.", this.side);
        return;
      }
      if (!SamplerMod.profiler.pause()) {
        ChatUtil.sendMessage(this.sender, "Report generation failed: sampler already stopped.", this.side);
        return;
      }

      // The profiler's data goes into the same compressed, encrypted stream, after the class
      // counts.
      SaveResult saveResult = SamplerMod.profiler.writeSnapshot(dataOutputStream);
      if (saveResult != SaveResult.Success) {
        ChatUtil.sendMessage(this.sender, "Report generation failed: sampler export failed (" + saveResult.name() + ").", this.side);
        return;
      }

      // Closing finishes the deflater and closes the streams beneath it, so the file is complete
      // before it is announced or uploaded.
      dataOutputStream.close();

      success = true;
      ChatUtil.sendMessage(this.sender, "Report generated at " + this.file + ".", this.side);

      if (this.includeDownload) {
        new Uploader(this.sender, this.file).upload();
      }
    } catch (IOException exc) {
      ChatUtil.sendMessage(this.sender, "Report generation failed: " + exc.getMessage() + ".", this.side);
    } finally {
      try {
        if (rawOutputStream != null) rawOutputStream.close(); 
      } catch (IOException ignored) {
      }
      if (!success && this.file.exists())
        this.file.delete(); 
    }
  }

  /**
   * Maps each ModContainer to a set of its owned package names; the assert checks that no mod
   * appears twice in the list.
   */
  private Map getModPackages() {

    Map result = new HashMap();
    for (Object o : this.modList) {
      ModContainer mod = (ModContainer)o;
      Set packages = new HashSet();
      Set previous = (Set)result.put(mod, packages);
      assert (previous == null);
      for (String p : (List<String>)mod.getOwnedPackages()) {
        packages.add(p);
      }
    }
    return result;
  }

  /**
   * Maps each loaded Package that carries an API annotation to its API annotations. When a package
   * yields more than one, each new list copies the previous one and then adds, for example [a] and
   * then [a, b].
   */
  private static Map getApiAnnotations() {
    Map result = new HashMap();
    for (Package pkg : Package.getPackages()) {
      for (Annotation a : pkg.getAnnotations()) {
        if (a instanceof API) {
          API api = (API)a;
          List apis = new ArrayList();
          List prev = (List)result.put(pkg, apis);
          if (prev != null) {
            apis.addAll(prev);
          }
          apis.add(api);
        }
      }
    }
    return result;
  }

  /**
   * The length comes first, then each value as an eight-byte double.
   */
  private static void writeDoubles(double[] array, DataOutputStream outputStream) throws IOException
  {
    outputStream.writeInt(array.length);
    for (double d : array)
      outputStream.writeDouble(d);
  }

  /**
   * Writes a fixed order: heap and then non-heap usage as init, used, committed and max; then
   * counts, raw sizes with -1 included, and uptime; then buffer pools and collectors, each list
   * preceded by its size.
   */
  private static void writeMemorySnapshot(MemorySnapshot snapshot, DataOutputStream outputStream) throws IOException
  {
    outputStream.writeLong(snapshot.heapUsage.getInit());
    outputStream.writeLong(snapshot.heapUsage.getUsed());
    outputStream.writeLong(snapshot.heapUsage.getCommitted());
    outputStream.writeLong(snapshot.heapUsage.getMax());

    outputStream.writeLong(snapshot.nonHeapUsage.getInit());
    outputStream.writeLong(snapshot.nonHeapUsage.getUsed());
    outputStream.writeLong(snapshot.nonHeapUsage.getCommitted());
    outputStream.writeLong(snapshot.nonHeapUsage.getMax());

    outputStream.writeInt(snapshot.threadCount);
    outputStream.writeInt(snapshot.displayListCount);

    outputStream.writeLong(snapshot.residentSize);
    outputStream.writeLong(snapshot.swapSize);
    outputStream.writeLong(snapshot.virtualSize);

    outputStream.writeLong(snapshot.ramFree);
    outputStream.writeLong(snapshot.ramTotal);
    outputStream.writeLong(snapshot.swapFree);
    outputStream.writeLong(snapshot.swapTotal);

    outputStream.writeLong(snapshot.uptime);

    outputStream.writeInt(snapshot.bufferPools.size());
    for (BufferPoolInfo bufferPool : (List<BufferPoolInfo>) snapshot.bufferPools) {
      writeString(bufferPool.name, outputStream);
      outputStream.writeLong(bufferPool.count);
      outputStream.writeLong(bufferPool.memoryUsed);
      outputStream.writeLong(bufferPool.totalCapacity);
    }
    outputStream.writeInt(snapshot.gcBeans.size());
    for (GarbageCollectorInfo gcBean : (List<GarbageCollectorInfo>) snapshot.gcBeans) {
      writeString(gcBean.name, outputStream);
      outputStream.writeLong(gcBean.collectionCount);
      outputStream.writeLong(gcBean.collectionTime);
      outputStream.writeInt(gcBean.poolNames.size());
      for (String poolName : (List<String>) gcBean.poolNames) {
        writeString(poolName, outputStream);
      }
    }
  }

  /**
   * For each mod it writes the id, name, version and load state. Next comes a flag saying whether
   * a readable, non-directory source follows with its name and hash, and then the package count
   * and names.
   */
  private static void writeModContainers(Map packages, DataOutputStream outputStream)
  {
    try
    {
      outputStream.writeInt(packages.size());
      for (Map.Entry entry : (Set<Map.Entry>) packages.entrySet()) {
        ModContainer mod = (ModContainer)entry.getKey();
        writeString(mod.getModId(), outputStream);
        writeString(mod.getName(), outputStream);
        writeString(mod.getVersion(), outputStream);
        writeString(Loader.instance().getModState(mod).name(), outputStream);
        File source = mod.getSource();
        if ((source == null) || (!source.canRead()) || (source.isDirectory()))
          outputStream.writeBoolean(false);
        else {
          outputStream.writeBoolean(true);
          writeString(source.getName(), outputStream);
          // Writes the bytes that hashFile returns without a length prefix, so a reader must know
          // their length in advance.
          outputStream.write(CryptoUtil.hashFile(source, new byte[32]));
        }
        outputStream.writeInt(((Set)entry.getValue()).size());
        for (String p : (Set<String>) entry.getValue()) {
          writeString(p, outputStream);
        }
      }
    }
    catch (Throwable thrown)
    {
      // Lets checked exceptions such as IOException leave this method without a throws clause; run
      // catches IOException by its runtime type.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * For each package it writes the name, then the number of its API annotations, then each
   * annotation's owner, provided API and version.
   */
  private static void writeApiPackages(Map apis, DataOutputStream outputStream) {
    try {
      outputStream.writeInt(apis.size());
      for (Map.Entry entry : (Set<Map.Entry>) apis.entrySet()) {
        Package pkg = (Package)entry.getKey();
        writeString(pkg.getName(), outputStream);
        outputStream.writeInt(((List)entry.getValue()).size());
        for (API api : (List<API>) entry.getValue()) {
          writeString(api.owner(), outputStream);
          writeString(api.provides(), outputStream);
          writeString(api.apiVersion(), outputStream);
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * For each entry it writes the fully qualified class name, then its count.
   */
  private static void writeClassCounts(Map counts, DataOutputStream outputStream)
    throws IOException
  {
    outputStream.writeInt(counts.size());
    for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
      Class viewableClass = (Class)entry.getKey();
      writeString(viewableClass.getName(), outputStream);
      outputStream.writeInt(((Integer)entry.getValue()).intValue());
    }
  }

  private static void writeString(String str, DataOutputStream outputStream) throws IOException
  {
    // A string longer than 65535 chars can't fit even if every char takes one byte, so it is cut
    // to that length first.
    if (str.length() > 65535)
      str = str.substring(0, 65535);
    // A char outside 1..127 takes two or three bytes in writeUTF's modified UTF-8, so such a string is
    // cut where its encoding would pass 65535 bytes.
    for (int end = 0, bytes = 0; end < str.length(); ++end) {
      char c = str.charAt(end);
      // char 0 counts as two bytes, as in modified UTF-8. For example, 40000 copies of 'é' pass
      // 65535 bytes at index 32767, so 32767 chars (65534 bytes) are kept.
      if ((bytes += c >= 1 && c < 0x80 ? 1 : c < 0x800 ? 2 : 3) > 65535) {
        str = str.substring(0, end);
        break;
      }
    }
    // writeUTF puts a two-byte length before the bytes and throws if the encoding exceeds 65535
    // bytes; the cuts above keep it within that limit.
    outputStream.writeUTF(str);
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
