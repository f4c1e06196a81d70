/*
 * Arms a lag-spike trigger. execute checks that no trigger is active and that the profiler is
 * idle. It then stores the spike length in static state and registers a TickHandler wrapping a
 * LagSpikeWatcher on the FML event bus.
 */
package sampler.command;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;
import sampler.tick.TickHandler;

public final class SpikeTriggerCommand extends SubCommand
{
  /**
   * Positive while a trigger is armed; both isSpikeActive and the first check in execute read it.
   */
  static int spikeLengthMs;
  static TickHandler spikeListener;

  @Override
  public final String getName()
  {
    return "spiketrigger";
  }

  @Override
  public final String getUsage()
  {
    return "<ms>";
  }

  @Override
  public final boolean checkArgs(String[] args)
  {
    if (args.length == 2)
      return true;
    return false;
  }

  @Override
  public final void execute(SamplerCommand command, ICommandSender sender, String[] args)
  {
    if (spikeLengthMs > 0) {
      sendMessage(sender, "The spike trigger was already active.");
      return;
    }
    if (SamplerMod.profiler.isRunning()) {
      sendMessage(sender, "The sampler is already active.");
      return;
    }
    // Lengths below 60 ms are refused, so 50 is rejected and 60 is accepted.
    if (Integer.parseInt(args[1]) < 60) {
      sendMessage(sender, "The specified spike length " + Integer.parseInt(args[1]) + " is too low, the lower bound is 60 ms.");
      return;
    }

    spikeLengthMs = Integer.parseInt(args[1]);
    spikeListener = new TickHandler(command.isServerSide(), new LagSpikeWatcher());
    FMLCommonHandler.instance().bus().register(spikeListener);

    sendMessage(sender, "The spike trigger has been activated with " + spikeLengthMs + " ms spike length.");
  }

  public static boolean isSpikeActive() {
    if (spikeLengthMs > 0) {
      return true;
    }
    return false;
  }
}
