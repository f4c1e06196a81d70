// Stand-in for Minecraft 1.7.10: a compound tag of named tags; getters give 0, "" or empty tags for missing keys.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagCompound extends NBTBase {
	/**
	 * Entries keep insertion order here; Minecraft uses a HashMap, so its write and toString order
	 * is unspecified.
	 */
	private Map<String, NBTBase> map = new LinkedHashMap<String, NBTBase>();

	public byte func_74732_a() { return 10; }

	/** As {key:value,...}: numbers with their type letter (none for int), strings quoted. */
	public String toString() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, NBTBase> e : map.entrySet()) b.append(b.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
		return b.append('}').toString();
	}
	public boolean equals(Object o) { return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map); }

	public boolean func_74764_b(String key) { return map.containsKey(key); }

	/**
	 * Type 99, which Minecraft reads as any numeric tag, matches nothing here.
	 */
	public boolean func_150297_b(String key, int type) {
		NBTBase tag = map.get(key);
		return tag != null && tag.func_74732_a() == type;
	}

	public void func_74782_a(String key, NBTBase tag) { map.put(key, tag); }
	public void func_74774_a(String key, byte v) { map.put(key, new NBTTagByte(v)); }
	public void func_74777_a(String key, short v) { map.put(key, new NBTNum((byte) 2, v)); }
	public void func_74768_a(String key, int v) { map.put(key, new NBTTagInt(v)); }
	public void func_74778_a(String key, String v) { map.put(key, new NBTTagString(v)); }
	public void func_74773_a(String key, byte[] v) { map.put(key, new NBTTagByteArray(v)); }
	public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }

	private Number num(String key) {
		NBTBase tag = map.get(key);
		return tag instanceof NBTNum ? ((NBTNum) tag).value : 0;
	}

	public byte func_74771_c(String key) { return num(key).byteValue(); }
	public short func_74765_d(String key) { return num(key).shortValue(); }
	public int func_74762_e(String key) { return num(key).intValue(); }
	public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

	public String func_74779_i(String key) {
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
	}

	public byte[] func_74770_j(String key) {
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).data : new byte[0];
	}

	public NBTTagCompound func_74775_l(String key) {
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
	}

	public NBTTagList func_150295_c(String key, int type) {
		NBTBase tag = map.get(key);
		if (tag instanceof NBTTagList) {
			NBTTagList list = (NBTTagList) tag;
			if (list.func_74745_c() == 0 || list.tagType == type) return list;
		}
		return new NBTTagList();
	}

	void write(DataOutput out) throws IOException {
		for (Map.Entry<String, NBTBase> e : map.entrySet()) {
			out.writeByte(e.getValue().func_74732_a());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	void read(DataInput in) throws IOException {
		map = new LinkedHashMap<String, NBTBase>();
		for (byte type; (type = in.readByte()) != 0; ) {
			String key = in.readUTF();
			NBTBase tag = create(type);
			tag.read(in);
			map.put(key, tag);
		}
	}
}
