package sampler.collect;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import sampler.SamplerMod;

/** One part of a file sent to the client: its name, the part's offset, the file size and the bytes. */
public final class FilePart implements IMessage {
	public FilePart() {}
	
	public FilePart(final String name, final long offset, final long size, final byte[] data) {
		this.name = name;
		this.offset = offset;
		this.size = size;
		this.data = data;
	}
	
	@Override
	public void fromBytes(final ByteBuf buf) {
		name = ByteBufUtils.readUTF8String(buf);
		offset = buf.readLong();
		size = buf.readLong();
		// The bytes run to the end of the message.
		data = new byte[buf.readableBytes()];
		buf.readBytes(data);
	}
	
	@Override
	public void toBytes(final ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, name);
		buf.writeLong(offset);
		buf.writeLong(size);
		buf.writeBytes(data);
	}
	
	String name;
	long offset;
	long size;
	byte[] data;
	
	public static final class Handler implements IMessageHandler<FilePart, IMessage> {
		@Override
		public IMessage onMessage(final FilePart part, final MessageContext context) {
			SamplerMod.collector.receive(part);
			return null;
		}
	}
}
