// Stand-in for Minecraft 1.7.10: the vanilla stone block.
package net.minecraft.block;

public class BlockStone extends Block {}
