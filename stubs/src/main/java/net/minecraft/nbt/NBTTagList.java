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
	public boolean equals(Object o) { return o instanceof NBTTagList && list.equals(((NBTTagList) o).list); }
	public int hashCode() { return list.hashCode(); }

	public void func_74742_a(NBTBase tag) {
		if (list.isEmpty()) tagType = tag.func_74732_a();
		else if (tag.func_74732_a() != tagType) throw new IllegalArgumentException("Tag type " + tag.func_74732_a() + " in a list of " + tagType);
		list.add(tag);
	}

	public int func_74745_c() { return list.size(); }

	public NBTTagCompound func_150305_b(int i) {
		NBTBase tag = i >= 0 && i < list.size() ? list.get(i) : null;
		return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
	}

	public double func_150309_d(int i) {
		NBTBase tag = i >= 0 && i < list.size() ? list.get(i) : null;
		return tag instanceof NBTTagDouble ? ((NBTNum) tag).value.doubleValue() : 0;
	}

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
