// Stand-in for FML 1.7.10: the client's side of the login handshake: each mod's @NetworkCheckHandler sees the server's mods.
package cpw.mods.fml.common.network.handshake;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.relauncher.Side;
import java.lang.reflect.Method;
import java.util.Map;

public class HandshakeMessageHandler {
	/** serverMods: modid to version. No mod here refuses the server, so the handlers' answers are not read. */
	public static void handshake(Map<String, String> serverMods) throws Exception {
		for (ModContainer mc : Loader.instance().getModList())
			for (Method m : mc.getMod().getClass().getDeclaredMethods())
				if (m.isAnnotationPresent(NetworkCheckHandler.class)) m.invoke(mc.getMod(), serverMods, Side.SERVER);
	}
}
