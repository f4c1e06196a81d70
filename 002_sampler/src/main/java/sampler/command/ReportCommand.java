/*
 * Starts a report. execute rejects the download option when Uploader says it is unavailable and
 * refuses while the profiler runs. It then resolves the output file and hands the mod list and the
 * entity and tile-entity class counts to a ReportGenerator on a daemon thread. collectEntityCounts
 * merges the per-world tallies from countClasses into one map from Class to Integer.
 */
package sampler.command;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.world.World;

import sampler.SamplerMod;
import sampler.transfer.Uploader;
import sampler.io.SamplerUtils;

public class ReportCommand extends SubCommand
{
  @Override
  public final String getName()
  {
    return "report";
  }

  @Override
  public final String getUsage()
  {
    return "<filename> [--download]";
  }

  @Override
  public final boolean checkArgs(String[] args)
  {
    return hasOnlyFlags(args, 2, 2, "download");
  }

  @Override
  public final void execute(SamplerCommand command, ICommandSender sender, String[] args)
  {
    boolean download = parseOptions(args).containsKey("download");
    if (download && !Uploader.canUpload(sender))
      throw new CommandException("The download feature is unavailable.");
    if (SamplerMod.profiler.isRunning()) {
      throw new CommandException("The sampler is already running.");
    }
    // A null file means the name can't be used for writing, and nothing is started.
    File file = SamplerUtils.getOutputFile(args[1], "srp");
    if (file != null) {
      List modList = Loader.instance().getModList();
      // Both counts are taken here on the calling thread, before the generator thread starts; that
      // thread writes these maps and later clears them.
      ReportGenerator generator = new ReportGenerator(sender, SamplerUtils.getEffectiveSide(), file, download, modList, collectEntityCounts(true), collectEntityCounts(false));
      SamplerUtils.startDaemonThread(generator, "sampler report generation thread");
    } else {
      sendMessage(sender, "The file " + args[1] + " can't be written.");
    }
  }

  /**
   * Sums per-class instance counts over all worlds: of the entities (field_72996_f) when entities is
   * true, else of the tile entities (field_147482_g).
   */
  private static Map collectEntityCounts(boolean entities)
  {
    Map result = new HashMap();
    for (World world : SamplerMod.environment.getWorlds())
    {
      Map counts = countClasses(entities ? world.field_72996_f : world.field_147482_g);
      for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
        // put stores this world's count. If the class was already present, the entry is replaced
        // by the sum, so 3 in one world and then 4 gives 7.
        Object previous = result.put(entry.getKey(), entry.getValue());
        if (previous != null) result.put(entry.getKey(), Integer.valueOf(((Integer)previous).intValue() + ((Integer)entry.getValue()).intValue()));
      }
    }
    return result;
  }

  private static Map countClasses(List list)
  {
    Map result = new HashMap();
    for (Object obj : list) {
      // Counts by exact runtime class: the first put stores 1, and each repeat replaces it with
      // previous + 1.
      Object previous = result.put(obj.getClass(), Integer.valueOf(1));
      if (previous != null) result.put(obj.getClass(), Integer.valueOf(((Integer)previous).intValue() + 1));
    }
    return result;
  }

  // 32-byte report encryption key (placeholder)
  static final byte[] encryptionKey = new byte[32];
}
