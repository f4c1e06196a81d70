// Stand-in for FML 1.7.10: a channel from the integrated server to the client. A message travels as bytes
// (discriminator, then toBytes) and is read into a new instance on the receiving side's thread at its next tick.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.entity.player.EntityPlayerMP;
import org.apache.logging.log4j.LogManager;
import standin.Client;

public class SimpleNetworkWrapper {
	private final String name;
	private final Map<Integer, Class<? extends IMessage>> types = new ConcurrentHashMap<Integer, Class<? extends IMessage>>();
	private final Map<Class<?>, Integer> discriminators = new ConcurrentHashMap<Class<?>, Integer>();
	/** Key: side + discriminator. */
	private final Map<String, IMessageHandler> handlers = new ConcurrentHashMap<String, IMessageHandler>();

	public SimpleNetworkWrapper(String name) { this.name = name; }

	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
			Class<REQ> type, int discriminator, Side side) {
		types.put(discriminator, type);
		discriminators.put(type, discriminator);
		try {
			handlers.put(side + ":" + discriminator, handler.newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot build handler " + handler.getName(), e);
		}
	}

	/** The message reaches the client's handler at the client's next tick. */
	public void sendTo(IMessage message, EntityPlayerMP player) {
		Integer d = discriminators.get(message.getClass());
		if (d == null) throw new IllegalArgumentException(message.getClass().getName() + " is not registered on channel " + name);
		final ByteBuf buf = Unpooled.buffer();
		buf.writeByte(d);
		message.toBytes(buf);
		Client.toClient(new Runnable() {
			public void run() { receive(buf, Side.CLIENT); }
		});
	}

	private void receive(ByteBuf buf, Side side) {
		int d = buf.readUnsignedByte();
		IMessageHandler handler = handlers.get(side + ":" + d);
		if (handler == null) {
			LogManager.getLogger().warn("Channel " + name + ": no " + side + " handler for message " + d);
			return;
		}
		IMessage message;
		try {
			message = types.get(d).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		message.fromBytes(buf);
		handler.onMessage(message, new MessageContext(side));
	}
}
