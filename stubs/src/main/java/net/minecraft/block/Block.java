// Stand-in for Minecraft 1.7.10: a block type, registered in GameData by id.
package net.minecraft.block;

public class Block {}
