/*
 * Runs on its own thread. It tells the sender, on the captured side, before and after it requests
 * garbage collection twice with a 500 ms pause between the requests.
 */
package sampler.command;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.command.ICommandSender;

import sampler.ChatUtil;

final class GcTask implements Runnable
{
    private final ICommandSender sender;
    private final Side           side;



    GcTask(ICommandSender sender, Side side)
    {
        this.sender = sender;
        this.side = side;
    }



    @Override
    public final void run()
    {
        ChatUtil.sendMessage(sender, "Starting GC...", side);
        System.gc();
        try { Thread.sleep(500); }
        catch(InterruptedException ignored) {}
        System.gc();
        ChatUtil.sendMessage(sender, "GC finished.", side);
    }
}
