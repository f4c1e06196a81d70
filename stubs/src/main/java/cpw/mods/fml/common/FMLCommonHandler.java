// Stand-in for FML: sides and the FML event bus.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;
import standin.Host;

public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	private final EventBus bus = new EventBus();

	public static FMLCommonHandler instance() { return INSTANCE; }
	public EventBus bus() { return bus; }
	public Side getSide() { return Host.client ? Side.CLIENT : Side.SERVER; }
	/**
	 * Only a thread named "Server thread" counts as the server in this stub, while FML also counts
	 * threads whose names start with "Netty Server IO".
	 */
	public Side getEffectiveSide() { return "Server thread".equals(Thread.currentThread().getName()) ? Side.SERVER : Side.CLIENT; }
}
