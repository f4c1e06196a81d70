package sampler.io;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.IOException;

import net.minecraft.launchwrapper.Launch;

import org.apache.commons.io.FilenameUtils;

public final class SamplerUtils {
    /**
     * Gets the output file given the name of the source file.
     * The name is the base name of the source file followed by "." and the extension.
     *
     * @param sourceFilename the name of the source file
     * @param extension the extension of the output file
     * @return the output file, or null if it exists and is a directory or not writable
     */
    public static File getOutputFile(String sourceFilename, String extension) {
        // Only the base name is kept, and the file is relative to the working directory. For
        // example, "logs/run.txt" with "csv" gives "run.csv".
        String outputName = FilenameUtils.getBaseName(sourceFilename) + "." + extension;

        File file = new File(outputName);
        if (file.exists() && (file.isDirectory() || !file.canWrite()))
            return null;

        return file;
    }

    /**
     * Returns an unused file. The filename generated is baseFilename, followed by "_n"
     * after the first try, then "." and the extension.
     * <p>
     * The output file is created when this method is called.
     *
     * @param outputDir the directory of the file
     * @param baseFilename the base name of the file
     * @param extension the extension of the file
     * @return the output file, or null if no unused name is found within 1,000 tries
     * or the file cannot be created or written.
     */
    public static File createUniqueFile(File outputDir, String baseFilename, String extension) {
        // Names tried in order are base.ext, base_0.ext, base_1.ext and so on, ending with
        // base_998.ext: 1000 names in all.
        File file;

        int tries = 0;

        String fileTag = "";
        do {
            file = new File(outputDir, baseFilename + fileTag + "." + extension);

            fileTag = "_" + tries++;
        } while (file.exists() && tries < 1000);

        try {
            // If every name exists, the last one still exists and null is returned. createNewFile
            // also fails if the name was created by someone else after the check.
            if (file.exists() || !file.createNewFile() || !file.canWrite())
                return null;
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static Side getEffectiveSide() {
        FMLCommonHandler handler = FMLCommonHandler.instance();

        // A dedicated server always reports SERVER; otherwise the current thread decides.
        if (handler.getSide() == Side.SERVER)
            return Side.SERVER;

        return handler.getEffectiveSide();
    }

    /**
     * The wrapper prints any error from the task before the thread dies.
     */
    public static void startDaemonThread(Runnable r, String name) {
        Thread thread = new Thread(new LoggingRunnable(r), name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Is the game running in an obfuscated environment?
     *
     * @return true unless FML reports a deobfuscated environment.
     */
    public static boolean isObfuscated() {
        // The blackboard is read only on the first call; later calls reuse the cached value.
        if (!environmentChecked) {
            environmentChecked = true;
            deobfuscated = (Boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment");
        }

        if (!deobfuscated)
            return true;

        return false;
    }

    public static String formatBytes(long pBytes) {
        // Decimal units with truncation. For example, 99999 gives "99999 B", 150000 gives "150
        // kB", and 250000000 gives "250 MB".
        if (pBytes >= 100000000)
            return (pBytes / 1000000) + " MB";
        else if (pBytes >= 100000)
            return (pBytes / 1000) + " kB";
        else return pBytes + " B";
    }

    /**
     * Whether FML reports a deobfuscated environment.
     */
    private static boolean deobfuscated = false;

    private static boolean environmentChecked = false;
}
