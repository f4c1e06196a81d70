// Stand-in for Minecraft 1.7.10: the vanilla air block.
package net.minecraft.block;

public class BlockAir extends Block {}
