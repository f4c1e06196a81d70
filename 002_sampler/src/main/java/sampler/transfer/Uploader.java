package sampler.transfer;

import cpw.mods.fml.relauncher.Side;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;

import sampler.ChatUtil;
import sampler.SamplerMod;
import sampler.collect.FilePart;

/**
 * Sends a file to the sender's client in parts over Sampler's channel. Chat goes through ChatUtil,
 * since worker threads call this too.
 */
public final class Uploader {
	/** Only a player on this server has a client to receive a file; a console has none. */
	public static boolean canUpload(final ICommandSender sender) {
		return sender instanceof EntityPlayerMP;
	}
	
	public Uploader(final ICommandSender sender, final File file) {
		this.sender = sender;
		this.file = file;
	}
	
	public void upload() {
		ChatUtil.sendMessage(sender, "Sending " + file.getName() + " to your client...", Side.SERVER);
		DataInputStream input = null;
		try {
			input = new DataInputStream(new FileInputStream(file));
			final long size = file.length();
			long offset = 0;
			// An empty file still sends one part, so the client creates it.
			do {
				final byte[] data = new byte[(int) Math.min(PART_SIZE, size - offset)];
				input.readFully(data);
				SamplerMod.collector.channel.sendTo(new FilePart(file.getName(), offset, size, data), (EntityPlayerMP) sender);
				offset += data.length;
			} while (offset < size);
		} catch (final IOException e) {
			ChatUtil.sendMessage(sender, "Sending " + file.getName() + " failed: " + e.getMessage() + ".", Side.SERVER);
		} finally {
			try {
				if (input != null) input.close();
			} catch (final IOException ignored) {
			}
		}
	}
	
	/** Bytes per part; each message stays below a custom payload's 32 KiB. */
	private static final int PART_SIZE = 30000;
	
	private final ICommandSender sender;
	private final File file;
}
