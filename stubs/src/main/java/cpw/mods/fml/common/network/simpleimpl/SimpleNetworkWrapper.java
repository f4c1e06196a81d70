// Stand-in for FML 1.7.10: a channel from the integrated server to the client. A message travels as the bytes
// of its toBytes and is read into a new instance on the client's thread at its next tick.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.entity.player.EntityPlayerMP;
import standin.Client;

public class SimpleNetworkWrapper {
	private final Map<Class<?>, IMessageHandler> handlers = new ConcurrentHashMap<Class<?>, IMessageHandler>();

	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
			Class<REQ> type, int discriminator, Side side) {
		try {
			handlers.put(type, handler.newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot build handler " + handler.getName(), e);
		}
	}

	/** The message reaches the client's handler at the client's next tick. */
	public void sendTo(IMessage message, EntityPlayerMP player) {
		final ByteBuf buf = Unpooled.buffer();
		message.toBytes(buf);
		final Class<? extends IMessage> type = message.getClass();
		Client.toClient(() -> receive(type, buf));
	}

	private void receive(Class<? extends IMessage> type, ByteBuf buf) {
		IMessage message;
		try {
			message = type.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		message.fromBytes(buf);
		handlers.get(type).onMessage(message, new MessageContext(Side.CLIENT));
	}
}
