// Stand-in for Minecraft 1.7.10: a double tag.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTNum {
	public NBTTagDouble(double value) { super((byte) 6, value); }
}
