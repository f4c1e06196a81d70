/*
 * Lets any thread queue chat for a sender. sendMessage puts the sender and text on its side's
 * concurrent queue. serverTick or clientTick, run on that side's tick, drains the queue and sends
 * each message in the order it was added.
 */
package sampler;

import cpw.mods.fml.relauncher.Side;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

/**
 * Chat from worker threads: messages wait in their side's queue until that side's next tick
 * delivers them, so no worker thread touches the game itself.
 */
public final class ChatUtil {
	/**
	 * Any side other than SERVER goes to the client queue.
	 */
	public static void sendMessage(final ICommandSender sender, final String text, final Side side) {
		(side == Side.SERVER ? serverQueue : clientQueue).add(new SimpleImmutableEntry<ICommandSender, String>(sender, text));
	}
	
	public static void serverTick() {
		deliver(serverQueue);
	}
	
	public static void clientTick() {
		deliver(clientQueue);
	}
	
	private static void deliver(final Queue<Map.Entry<ICommandSender, String>> queue) {
		Map.Entry<ICommandSender, String> message;
		// Polls until the queue is empty, so a message added during the drain may go out in the
		// same call.
		while ((message = queue.poll()) != null) {
			message.getKey().func_145747_a(new ChatComponentText(message.getValue()));
		}
	}
	
	/**
	 * Declared after the methods but set when the class loads, before any call can use them.
	 */
	private static final Queue<Map.Entry<ICommandSender, String>> serverQueue = new ConcurrentLinkedQueue<Map.Entry<ICommandSender, String>>();
	private static final Queue<Map.Entry<ICommandSender, String>> clientQueue = new ConcurrentLinkedQueue<Map.Entry<ICommandSender, String>>();
}
