// Stand-in for Minecraft 1.7.10: the vanilla furnace block.
package net.minecraft.block;

public class BlockFurnace extends Block {}
