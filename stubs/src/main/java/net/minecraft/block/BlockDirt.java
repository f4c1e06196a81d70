// Stand-in for Minecraft 1.7.10: the vanilla dirt block.
package net.minecraft.block;

public class BlockDirt extends Block {}
