/*
 * With no value, it shows the profiler's sampling interval in microseconds. With a value, it asks
 * the profiler to set the interval and reports whether the profiler accepted it.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;

public final class SampleIntervalCommand extends SubCommand
{
  @Override
  public final String getName()
  {
    return "sampleinterval";
  }

  @Override
  public final String getUsage()
  {
    return "[<µs>]";
  }

  @Override
  public final boolean checkArgs(String[] args)
  {
    if ((args.length == 1) || (args.length == 2))
      return true;
    return false;
  }

  @Override
  public final void execute(SamplerCommand command, ICommandSender sender, String[] args)
  {
    if (args.length == 1) {
      sendMessage(sender, "The sampling interval is " + SamplerMod.profiler.getInterval() + " µs.");
      return;
    }
    // A non-numeric value makes parseInt throw NumberFormatException; when setInterval returns
    // false, the reply says the sampler is busy.
    int newInterval = Integer.parseInt(args[1]);
    if (SamplerMod.profiler.setInterval(newInterval))
      sendMessage(sender, "The sampling interval has been set to " + newInterval + " µs.");
    else
      sendMessage(sender, "The sampler is busy.");
  }
}
