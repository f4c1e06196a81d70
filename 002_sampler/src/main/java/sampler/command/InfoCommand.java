/*
 * Answers the info subcommand by sending one chat line per fact. These cover the versions of this
 * mod, FastCraft, Forge, Minecraft and the JVM, the OS, OpenGL details when the environment
 * provides them, and uptime. It then reads GameData's id limits and availability bits through
 * reflection to report how much of the block and item id ranges is in use.
 */
package sampler.command;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.registry.FMLControlledNamespacedRegistry;
import cpw.mods.fml.common.registry.GameData;

import java.lang.management.ManagementFactory;
import java.util.BitSet;

import net.minecraft.command.ICommandSender;
import net.minecraftforge.common.ForgeVersion;

import sampler.SamplerMod;
import sampler.crypto.ReflectionUtil;

public final class InfoCommand extends SubCommand
{
    @Override
    public final String getName()
    {
        return "info";
    }



    @Override
    public final boolean checkArgs(String[] args)
    {
        return args.length == 1;
    }



    @Override
    public final void execute(SamplerCommand command, ICommandSender commandSender, String[] args)
    {
        sendMessage(commandSender, "Sampler version: 1.33");
        ModContainer fastCraft = Loader.instance().getIndexedModList().get("FastCraft");
        // FastCraft is looked up by mod id in the loader's index; a missing entry prints not
        // installed.
        sendMessage(commandSender, "FastCraft version: " + (fastCraft == null ? "not installed" : fastCraft.getVersion()));
        sendMessage(commandSender, "Forge version: " + ForgeVersion.getVersion());
        sendMessage(commandSender, "MC version: 1.7.10");
        sendMessage(commandSender, "Java: " + System.getProperty("java.vm.name", "unknown") + " " + System.getProperty("java.runtime.version", "unknown"));
        sendMessage(commandSender, "OS: " + System.getProperty("os.name", "unknown") + " " + System.getProperty("os.version", "unknown") + " " + System.getProperty("os.arch", "unknown"));
        String[] glInfo = SamplerMod.environment.getGlInfo();
        // When getGlInfo returns null the three OpenGL lines are omitted; otherwise entries 0 to 2
        // are printed as vendor, renderer and version.
        if(glInfo != null)
        {
            sendMessage(commandSender, "OpenGL Vendor: " + glInfo[0]);
            sendMessage(commandSender, "OpenGL Renderer: " + glInfo[1]);
            sendMessage(commandSender, "OpenGL Version: " + glInfo[2]);
        }
        // Uptime is split by subtracting whole larger units. For example, 93784 s gives minutes
        // 1563, hours 26 and days 1, then seconds 4, minutes 3 and hours 2, printed as 1 days
        // 02:03:04.
        int seconds = (int)(ManagementFactory.getRuntimeMXBean().getUptime() / 1000);
        int minutes = seconds / 60, hours = minutes / 60, days = hours / 24;
        seconds -= minutes * 60;
        minutes -= hours * 60;
        hours -= days * 24;
        String uptime = String.format("%s%02d:%02d:%02d", days > 0 ? days + " days " : "", hours, minutes, seconds);
        sendMessage(commandSender, "MC uptime: " + uptime);

        int blockCount = countIds(GameData.getBlockRegistry());
        int itemCount = countIds(GameData.getItemRegistry());
        int minBlockID = ReflectionUtil.getStaticInt(GameData.class, "MIN_BLOCK_ID");
        int maxBlockID = ReflectionUtil.getStaticInt(GameData.class, "MAX_BLOCK_ID");
        int minItemID = ReflectionUtil.getStaticInt(GameData.class, "MIN_ITEM_ID");
        int maxItemID = ReflectionUtil.getStaticInt(GameData.class, "MAX_ITEM_ID");
        // The availability bit set is read reflectively from the object returned by GameData's
        // static getMain.
        BitSet availabilityMap = ReflectionUtil.getField(GameData.class, "availabilityMap", ReflectionUtil.invokeStatic(ReflectionUtil.getMethod(GameData.class, "getMain")));
        int blockRange = maxBlockID - minBlockID + 1;
        int itemRange = maxItemID - minItemID + 1;

        int totalInUse = 0, blocksInUse = 0, itemsInUse = 0;
        // Scans ids 0 to maxItemID inclusive. An id inside both ranges counts toward both block
        // and item usage, but only once toward the total.
        for(int k = 0; k <= maxItemID; ++k)
            if(availabilityMap.get(k))
            {
                if(k >= minBlockID && k <= maxBlockID)
                    ++blocksInUse;
                if(k >= minItemID && k <= maxItemID)
                    ++itemsInUse;
                ++totalInUse;
            }

        sendMessage(commandSender, "Block id range usage: " + blocksInUse + " / " + blockRange + " (" + blockCount + " blocks)");
        sendMessage(commandSender, "Item id range usage: " + itemsInUse + " / " + itemRange + " (" + itemCount + " items)");
        // The total's denominator is maxItemID + 1, the number of ids the loop examines.
        sendMessage(commandSender, "Id usage: " + totalInUse + " / " + (maxItemID + 1));
    }



    private static int countIds(FMLControlledNamespacedRegistry registry)
    {
        return registry.func_148742_b().size();
    }
}
