/*
 * Runs one callback at the START phase of each client tick or each server tick, depending on the
 * flag set at construction.
 */
package sampler.tick;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

public final class TickHandler {
    private boolean serverSide;
    private Runnable task;

    public TickHandler(boolean serverSide, Runnable tickCallback) {
        this.serverSide = serverSide;
        task = tickCallback;
    }

    @SubscribeEvent
    public final void onClientTick(TickEvent.ClientTickEvent event) {
        // Both handlers are subscribed, so the flag drops the other side's ticks and the phase
        // test drops END, giving one run per tick.
        if (!serverSide && event.phase == TickEvent.Phase.START) {
            task.run();
        }
    }

    @SubscribeEvent
    public final void onServerTick(TickEvent.ServerTickEvent event) {
        if (serverSide && event.phase == TickEvent.Phase.START) {
            task.run();
        }
    }
}
