// Stand-in for Minecraft 1.7.10: a list of tags of one type.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagList extends NBTBase {
	private List<NBTBase> list = new ArrayList<NBTBase>();
	byte tagType;

	public byte func_74732_a() { return 9; }

	public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (NBTBase tag : list) b.append(b.length() > 1 ? "," : "").append(tag);
		return b.append(']').toString();
	}

	/**
	 * Any tag is taken and sets the list type; Minecraft keeps the first type and refuses others.
	 */
	public void func_74742_a(NBTBase tag) {
		tagType = tag.func_74732_a();
		list.add(tag);
	}

	public int func_74745_c() { return list.size(); }

	public NBTTagCompound func_150305_b(int i) { return (NBTTagCompound) list.get(i); }

	public double func_150309_d(int i) { return ((NBTNum) list.get(i)).value.doubleValue(); }

	void write(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? 0 : tagType);
		out.writeInt(list.size());
		for (NBTBase tag : list) tag.write(out);
	}

	void read(DataInput in) throws IOException {
		tagType = in.readByte();
		int n = in.readInt();
		list = new ArrayList<NBTBase>(n);
		for (int i = 0; i < n; i++) {
			NBTBase tag = create(tagType);
			tag.read(in);
			list.add(tag);
		}
	}
}
