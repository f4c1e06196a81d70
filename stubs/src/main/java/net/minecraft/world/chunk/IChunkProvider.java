// Stand-in for Minecraft 1.7.10: a world's chunks.
package net.minecraft.world.chunk;

public interface IChunkProvider {
	Chunk func_73154_d(int x, int z);
	int func_73152_e();
}
