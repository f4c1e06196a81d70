/*
 * Holds the version a server reported during the handshake. On the first entity joining a world on
 * the client side, it passes that version to the collector as the required version and unregisters
 * itself; done keeps it from acting twice.
 */
package sampler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public final class WorldJoinListener {
    @SubscribeEvent
    public final void onEntityJoin(final EntityJoinWorldEvent event) {
        if (FMLCommonHandler.instance().getEffectiveSide() != Side.CLIENT || this.done) return;
        this.done = true;
        
        SamplerMod.collector.setRequiredVersion(this.majorVersion, this.minorVersion);
        MinecraftForge.EVENT_BUS.unregister(this);
    }
    
    WorldJoinListener(final int majorVersion, final int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }
    
    private final int majorVersion;
    private final int minorVersion;
    private boolean done;
}
