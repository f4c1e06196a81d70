// Stand-in for Minecraft 1.7.10: the vanilla chest tile entity.
package net.minecraft.tileentity;

public class TileEntityChest extends TileEntity {}
