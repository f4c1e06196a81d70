/*
 * Produces a heap dump on a background thread. It invokes ReflectionUtil.dumpMethod on the
 * diagnostic bean and checks that a readable file appeared. It then optionally gzips that file
 * while reporting progress, and optionally hands the final file to Uploader. Each step reports to
 * the sender through ChatUtil on the captured side, and each failure sends a message and ends the
 * task.
 */
package sampler.command;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import net.minecraft.command.ICommandSender;

import sampler.ChatUtil;
import sampler.crypto.ReflectionUtil;
import sampler.transfer.Uploader;
import sampler.io.SamplerUtils;

final class HeapdumpTask implements Runnable
{
    private final ICommandSender sender;
    private final Side           side;
    private final File           dumpFile;
    private final File           compressedFile;
    private final boolean        compress;
    private final boolean        upload;



    HeapdumpTask(ICommandSender sender, Side side, File dumpFile, File compressedFile, boolean compress, boolean upload)
    {
        this.sender = sender;
        this.side = side;
        this.dumpFile = dumpFile;
        this.compressedFile = compressedFile;
        this.compress = compress;
        this.upload = upload;
    }



    @Override
    public final void run()
    {
        ChatUtil.sendMessage(sender, "Creating heap dump...", side);
        try
        {
            // The bean is initialised on every run before the reflected method is invoked; an
            // exception from either step is reported with its message and ends the task.
            ReflectionUtil.initDiagnosticBean();
            ReflectionUtil.dumpMethod.invoke(ReflectionUtil.diagnosticBean, dumpFile.getAbsolutePath(), true);
        }
        catch(Exception e)
        {
            ChatUtil.sendMessage(sender, "Heapdump failed: " + e.getMessage() + ".", side);
            return;
        }

        // A normal return from the invocation is not taken as success; the file must also exist,
        // be a regular file and be readable.
        if(!dumpFile.exists() || dumpFile.isDirectory() || !dumpFile.canRead())
        {
            ChatUtil.sendMessage(sender, "Heapdump failed: No output file created.", side);
            return;
        }

        if(compress)
        {
            ChatUtil.sendMessage(sender, "Compressing heap dump (" + SamplerUtils.formatBytes(dumpFile.length()) + ")...", side);
            FileInputStream fileIn = null;
            FileOutputStream fileOut = null;
            try
            {
                long lastProgress = System.nanoTime();
                long totalBytes = 0;
                byte[] bytes = new byte[65536];

                fileIn = new FileInputStream(dumpFile);
                fileOut = new FileOutputStream(compressedFile);
                GZIPOutputStream compressedOut = new GZIPOutputStream(fileOut, 65536);

                // Copies in 64 KiB blocks until read returns -1, keeping a running total for the
                // progress messages.
                for(int count; (count = fileIn.read(bytes)) > 0;)
                {
                    compressedOut.write(bytes, 0, count);
                    totalBytes += count;
                    long currentProgress = System.nanoTime();
                    // Progress is sent at most once every 5 seconds (5000000000 ns); for example,
                    // 1572864 of 4194304 bytes is reported as Progress: 37.5%.
                    if((currentProgress - lastProgress) >= 5000000000L)
                    {
                        lastProgress = currentProgress;
                        double percentage = 100D * totalBytes / dumpFile.length();
                        ChatUtil.sendMessage(sender, String.format("Progress: %.1f%%", percentage), side);
                    }
                }
                // Closing the gzip stream finishes the compressed output; fileOut is closed again
                // in finally.
                compressedOut.close();
            }
            catch(IOException e)
            {
                ChatUtil.sendMessage(sender, "Compress failed: " + e.getMessage() + ".", side);
                return;
            }
            finally
            {
                if(fileIn != null) try { fileIn.close(); } catch(IOException e) {}
                if(fileOut != null) try { fileOut.close(); } catch(IOException e) {}
                // The uncompressed dump is deleted whether compression succeeded or not.
                dumpFile.delete();
            }
            ChatUtil.sendMessage(sender, "Heapdump successfully created at " + compressedFile + " (" + SamplerUtils.formatBytes(compressedFile.length()) + ").", side);
        }
        else
            ChatUtil.sendMessage(sender, "Heapdump successfully created at " + dumpFile + " (" + SamplerUtils.formatBytes(dumpFile.length()) + ").", side);

        // Uploads whichever file remains: the .gz file when compressing, otherwise the raw dump.
        if(upload) new Uploader(sender, compress ? compressedFile : dumpFile).upload();
    }
}
