// Stand-in for Minecraft 1.7.10: an Anvil region file (32x32 chunks; 4 KiB sectors; zlib-compressed chunk NBT).
package net.minecraft.world.chunk.storage;

import java.io.*;
import java.util.zip.*;

public class RegionFile {
	private final RandomAccessFile file;

	public RegionFile(File f) {
		try {
			file = new RandomAccessFile(f, "rw");
			if (file.length() < 8192) file.setLength(8192);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The chunk's data, or null when it is not stored. */
	public synchronized DataInputStream func_76704_a(int x, int z) {
		try {
			file.seek(4 * (x + z * 32));
			int offset = file.readInt();
			if (offset == 0) return null;
			file.seek((offset >>> 8) * 4096L);
			byte[] data = new byte[file.readInt() - 1];
			file.readByte(); // the compression: zlib, as 1.7.10 writes it
			file.readFully(data);
			return new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data))));
		} catch (IOException e) {
			return null;
		}
	}

	/** A stream whose close writes the chunk (at the end of the file). */
	public DataOutputStream func_76710_b(final int x, final int z) {
		return new DataOutputStream(new DeflaterOutputStream(new ByteArrayOutputStream() {
			public void close() throws IOException { store(x, z, buf, count); }
		}));
	}

	private synchronized void store(int x, int z, byte[] data, int length) throws IOException {
		int sector = (int) ((file.length() + 4095) / 4096), count = (length + 5 + 4095) / 4096;
		file.seek(sector * 4096L);
		file.writeInt(length + 1);
		file.writeByte(2);
		file.write(data, 0, length);
		file.setLength((long) (sector + count) * 4096);
		file.seek(4 * (x + z * 32));
		file.writeInt(sector << 8 | count);
	}

	public void func_76708_c() throws IOException { file.close(); }
}
