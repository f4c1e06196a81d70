// Stand-in for Minecraft 1.7.10: the client's own player.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer {
	public EntityClientPlayerMP(World world, String name) { super(world); }

	/** Client commands ask for level 0. */
	@Override public boolean func_70003_b(int level, String command) { return level <= 0; }
}
