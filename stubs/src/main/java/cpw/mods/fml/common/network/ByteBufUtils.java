// Stand-in for FML 1.7.10: strings and NBT tags in network buffers.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
	public static void writeUTF8String(ByteBuf to, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		// A four-byte length here, where FML writes a varint of at most two bytes.
		to.writeInt(b.length);
		to.writeBytes(b);
	}

	public static String readUTF8String(ByteBuf from) {
		byte[] b = new byte[from.readInt()];
		from.readBytes(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	public static void writeTag(ByteBuf to, NBTTagCompound tag) {
		try {
			CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(to));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static NBTTagCompound readTag(ByteBuf from) {
		try {
			return CompressedStreamTools.func_74794_a(new DataInputStream(new ByteBufInputStream(from)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
