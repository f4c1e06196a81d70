// Stand-in for Minecraft 1.7.10: the vanilla chest block.
package net.minecraft.block;

public class BlockChest extends Block {}
