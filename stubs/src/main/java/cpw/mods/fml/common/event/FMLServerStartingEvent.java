// Stand-in for FML: the server starting event, where mods add their commands.
package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
	public void registerServerCommand(ICommand command) { MinecraftServer.func_71276_C().func_71187_D().func_71560_a(command); }
}
