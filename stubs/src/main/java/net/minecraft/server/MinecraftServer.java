// Stand-in for Minecraft 1.7.10: the server, its worlds (dims 0, -1, 1 from ./world) and the console as a command sender.
package net.minecraft.server;

import java.io.File;
import net.minecraft.command.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import standin.Host;

public class MinecraftServer implements ICommandSender {
	private static MinecraftServer instance;
	private final CommandHandler commands = new CommandHandler();
	public final WorldServer[] field_71305_c;

	public MinecraftServer() {
		// The folder is fixed here; Minecraft's dedicated server takes it from level-name, which
		// defaults to world.
		File dir = new File("world");
		field_71305_c = new WorldServer[] { new WorldServer(0, dir), new WorldServer(-1, new File(dir, "DIM-1")), new WorldServer(1, new File(dir, "DIM1")) };
		instance = this;
	}

	public static MinecraftServer func_71276_C() { return instance; }
	public CommandHandler func_71187_D() { return commands; }

	public void func_145747_a(IChatComponent message) { Host.print(message.func_150260_c()); }
	public boolean func_70003_b(int permissionLevel, String command) { return true; }
	public ChunkCoordinates func_82114_b() { return new ChunkCoordinates(0, 0, 0); }
	public World func_130014_f_() { return field_71305_c[0]; }
}
