// Stand-in for Minecraft 1.7.10: a numeric tag (byte, short, int, long, float or double).
package net.minecraft.nbt;

import java.io.*;

class NBTNum extends NBTBase {
	private final byte type;
	Number value;

	NBTNum(byte type, Number value) { this.type = type; this.value = value; }

	public byte func_74732_a() { return type; }
	public String toString() { return (value + " bs Lfd".substring(type, type + 1)).trim(); }

	void write(DataOutput out) throws IOException {
		switch (type) {
			case 1: out.writeByte(value.byteValue()); break;
			case 2: out.writeShort(value.shortValue()); break;
			case 3: out.writeInt(value.intValue()); break;
			case 4: out.writeLong(value.longValue()); break;
			case 5: out.writeFloat(value.floatValue()); break;
			default: out.writeDouble(value.doubleValue());
		}
	}

	void read(DataInput in) throws IOException {
		switch (type) {
			case 1: value = in.readByte(); break;
			case 2: value = in.readShort(); break;
			case 3: value = in.readInt(); break;
			case 4: value = in.readLong(); break;
			case 5: value = in.readFloat(); break;
			default: value = in.readDouble();
		}
	}
}
