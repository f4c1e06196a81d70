// Stand-in for Minecraft 1.7.10: a named binary tag (the NBT format of saves and packets).
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;

public abstract class NBTBase {
	public abstract byte func_74732_a();
	abstract void write(DataOutput out) throws IOException;
	abstract void read(DataInput in) throws IOException;

	private byte[] bytes() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			write(new DataOutputStream(bytes));
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public NBTBase func_74737_b() {
		try {
			NBTBase copy = create(func_74732_a());
			copy.read(new DataInputStream(new ByteArrayInputStream(bytes())));
			return copy;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Equal when of one type and content (compounds and lists compare their entries). */
	public boolean equals(Object o) {
		return o instanceof NBTBase && ((NBTBase) o).func_74732_a() == func_74732_a() && Arrays.equals(((NBTBase) o).bytes(), bytes());
	}

	/**
	 * Type 0 and unknown types throw here; Minecraft's factory gives an end tag for 0 and null
	 * otherwise.
	 */
	static NBTBase create(byte type) throws IOException {
		switch (type) {
			case 1: return new NBTTagByte((byte) 0);
			case 3: return new NBTTagInt(0);
			case 6: return new NBTTagDouble(0);
			case 2: case 4: case 5: return new NBTNum(type, 0);
			case 7: return new NBTTagByteArray(new byte[0]);
			case 8: return new NBTTagString("");
			case 9: return new NBTTagList();
			case 10: return new NBTTagCompound();
			case 11: return new NBTIntArray();
			default: throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
