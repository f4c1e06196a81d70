// Stand-in for Minecraft 1.7.10: a byte tag.
package net.minecraft.nbt;

public class NBTTagByte extends NBTNum {
	public NBTTagByte(byte value) { super((byte) 1, value); }
}
