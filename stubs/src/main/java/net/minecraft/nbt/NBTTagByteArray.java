// Stand-in for Minecraft 1.7.10: a byte array tag.
package net.minecraft.nbt;

import java.io.*;

public class NBTTagByteArray extends NBTBase {
	byte[] data;

	public NBTTagByteArray(byte[] data) { this.data = data; }

	public byte func_74732_a() { return 7; }
	public String toString() { return "[" + data.length + " bytes]"; }

	void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		out.write(data);
	}

	void read(DataInput in) throws IOException {
		data = new byte[in.readInt()];
		in.readFully(data);
	}
}
