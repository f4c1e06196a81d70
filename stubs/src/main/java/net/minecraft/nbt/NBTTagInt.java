// Stand-in for Minecraft 1.7.10: a int tag.
package net.minecraft.nbt;

public class NBTTagInt extends NBTNum {
	public NBTTagInt(int value) { super((byte) 3, value); }
}
