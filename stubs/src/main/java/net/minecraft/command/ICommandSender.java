// Stand-in for Minecraft 1.7.10: who runs a command (the console or a player).
package net.minecraft.command;

import net.minecraft.util.*;
import net.minecraft.world.World;

public interface ICommandSender {
	void func_145747_a(IChatComponent message);
	boolean func_70003_b(int permissionLevel, String command);
	ChunkCoordinates func_82114_b();
	World func_130014_f_();
}
