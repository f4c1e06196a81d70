// Stand-in for Minecraft 1.7.10: a string tag.
package net.minecraft.nbt;

import java.io.*;

public class NBTTagString extends NBTBase {
	String data;

	/**
	 * Null is kept; Minecraft throws IllegalArgumentException.
	 */
	public NBTTagString(String data) { this.data = data; }

	public byte func_74732_a() { return 8; }
	public String toString() { return "\"" + data + "\""; }
	void write(DataOutput out) throws IOException { out.writeUTF(data); }
	void read(DataInput in) throws IOException { data = in.readUTF(); }
}
