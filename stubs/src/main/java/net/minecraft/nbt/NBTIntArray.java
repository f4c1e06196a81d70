// Stand-in for Minecraft 1.7.10: an int array tag, kept as read.
package net.minecraft.nbt;

import java.io.*;

class NBTIntArray extends NBTBase {
	private int[] data = new int[0];

	public byte func_74732_a() { return 11; }
	public String toString() { return java.util.Arrays.toString(data).replace(" ", ""); }

	void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (int i : data) out.writeInt(i);
	}

	void read(DataInput in) throws IOException {
		data = new int[in.readInt()];
		for (int i = 0; i < data.length; i++) data[i] = in.readInt();
	}
}
