// Stand-in for Minecraft 1.7.10: the vanilla furnace tile entity.
package net.minecraft.tileentity;

public class TileEntityFurnace extends TileEntity {}
