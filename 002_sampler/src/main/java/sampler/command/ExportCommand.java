/*
 * Exports the profiler's recorded data to a file resolved from the given name with the "nps"
 * extension and reports the outcome to the sender. With the download flag, the file is handed to
 * an Uploader after a successful save; that feature is checked before anything is written.
 */
package sampler.command;

import java.io.File;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

import sampler.SamplerMod;
import sampler.transfer.Uploader;
import sampler.io.SamplerUtils;
import sampler.sampling.SaveResult;

/** The command to export a recording.
 * 
 * @see SamplerCommand */
public final class ExportCommand extends SubCommand
{
	@Override
	public final String getName()
	{
		return "export";
	}
	
	@Override
	public final String getUsage()
	{
		return "<filename> [--download]";
	}
	
	@Override
	public final boolean checkArgs(final String[] args)
	{
		return hasOnlyFlags(args, 2, 2, "download");
	}
	
	@Override
	public final void execute(final SamplerCommand command, final ICommandSender sender, final String[] args)
	{
		// download only if the feature is available for the sender
		final boolean download;
		// Checking upload ability first means an unavailable download aborts the command before
		// any file is written.
		if ((download = parseOptions(args).containsKey("download")) && !Uploader.canUpload(sender))
		{
			throw new CommandException("The download feature is unavailable.");
		}
		// get the file
		final File file = SamplerUtils.getOutputFile(args[1], "nps");
		if (file != null)
		{
			final SaveResult code;
			// save recorded data to the file
			if ((code = SamplerMod.profiler.saveToFile(file)) == SaveResult.Success && file.canRead() && !file.isDirectory())
			{
				sendMessage(sender, "The data has been exported to " + file + ".");
				if (download)
				{
					new Uploader(sender, file).upload();
				}
			}
			else if (code == SaveResult.NoData)
			{
				sendMessage(sender, "There is no data to export, run the sampler with start+stop first.");
			}
			else if (code == SaveResult.NotWritable)
			{
				sendMessage(sender, "The export failed, the file " + file + " can't be written.");
			}
			else
			{
				sendMessage(sender, "The export failed.");
			}
		}
		else
		{
			// A null file from getOutputFile means no output path could be made for this name.
			sendMessage(sender, "The file " + args[1] + " can't be written.");
		}
	}
}
