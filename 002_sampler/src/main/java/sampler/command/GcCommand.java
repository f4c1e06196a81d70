/*
 * Registers the gc subcommand. It accepts nothing after its own name and hands the collection to a
 * GcTask on a daemon thread, so the command returns at once.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.io.SamplerUtils;

public final class GcCommand extends SubCommand
{
    @Override
    public final String getName()
    {
        return "gc";
    }



    @Override
    public final boolean checkArgs(String[] args)
    {
        return args.length == 1;
    }



    @Override
    public final void execute(SamplerCommand command, ICommandSender commandSender, String[] args)
    {
        SamplerUtils.startDaemonThread(new GcTask(commandSender, SamplerUtils.getEffectiveSide()), "sampler gc thread");
    }
}
