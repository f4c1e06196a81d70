/*
 * Parses the heapdump subcommand and resolves the output files before any work starts. It then
 * passes them, with the chosen flags, to a HeapdumpTask on a daemon thread. If a target can't be
 * written, the command ends with a chat message instead.
 */
package sampler.command;

import java.io.File;
import java.util.Map;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

import sampler.transfer.Uploader;
import sampler.io.SamplerUtils;

public final class HeapdumpCommand extends SubCommand
{
    @Override
    public final String getName()
    {
        return "heapdump";
    }



    @Override
    public final String getUsage()
    {
        return "<filename> [--compress] [--download]";
    }



    @Override
    public final boolean checkArgs(String[] args)
    {
        return hasOnlyFlags(args, 2, 2, "compress", "download");
    }



    @Override
    public final void execute(SamplerCommand command, ICommandSender commandSender, String[] args)
    {
        Map<String, String> options = parseOptions(args);
        boolean compress = options.containsKey("compress");
        // The download flag sets upload. It is checked against Uploader.canUpload before any file
        // is resolved, so a refused sender gets an exception and no dump is made.
        boolean upload = options.containsKey("download");

        if(upload && !Uploader.canUpload(commandSender))
            throw new CommandException("download is unavailable");

        File output = SamplerUtils.getOutputFile(args[1], "hprof");
        // The gzip target is resolved only when compressing, because the task writes the raw
        // .hprof first and compresses it into this file afterwards.
        File compressedOutput = compress ? SamplerUtils.getOutputFile(args[1], "hprof.gz") : null;

        if(output == null)
        {
            sendMessage(commandSender, "The file " + args[1] + " can't be written.");
            return;
        }
        else if(compressedOutput == null && compress)
        {
            sendMessage(commandSender, "The file " + args[1] + " can't be written.");
            return;
        }

        SamplerUtils.startDaemonThread(new HeapdumpTask(commandSender, SamplerUtils.getEffectiveSide(), output, compressedOutput, compress, upload), "sampler heapdump thread");
    }
}
