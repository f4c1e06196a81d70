/*
 * Shows or sets whether StackFrame includes line numbers. With no argument it only reports the
 * current setting; with one it calls SamplerMod.profiler.start(false), sets the flag and then
 * reports.
 */
package sampler.command;

import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;
import sampler.sampling.StackFrame;

public final class LineNumbersCommand extends SubCommand
{
    @Override
    public final String getName()
    {
        return "includelinenumbers";
    }

    
    
    @Override
    public final String getUsage()
    {
        return "[yes/no]";
    }

    
    
    @Override
    public final boolean checkArgs(String[] args)
    {
        return args.length == 1 || args.length == 2;
    }

    
    
    @Override
    public final void execute(SamplerCommand command, ICommandSender commandSender, String[] args)
    {
        if(args.length == 2)
        {
            SamplerMod.profiler.start(false);
            // Only yes, in any letter case, enables the flag; no or any other word disables it.
            StackFrame.includeLineNumbers = args[1].equalsIgnoreCase("yes");
        }
        if(StackFrame.includeLineNumbers) sendMessage(commandSender, "Line numbers are included.");
        else sendMessage(commandSender, "Line numbers are excluded.");
    }
}
