// Stand-in for Minecraft 1.7.10: the vanilla grass block.
package net.minecraft.block;

public class BlockGrass extends Block {}
