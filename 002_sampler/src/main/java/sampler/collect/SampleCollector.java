package sampler.collect;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import sampler.ChatUtil;
import sampler.SamplerMod;

/**
 * Owns Sampler's network channel. On the client it writes the file parts a server sends into the
 * downloads folder, once the server's Sampler version is known.
 */
public final class SampleCollector {
	public SampleCollector() {
		channel = NetworkRegistry.INSTANCE.newSimpleChannel("Sampler");
		channel.registerMessage(FilePart.Handler.class, FilePart.class, 0, Side.CLIENT);
	}
	
	/** The Sampler version of the server the client is on; 0.0 while none is known. */
	public void setRequiredVersion(final int major, final int minor) {
		this.major = major;
		this.minor = minor;
	}
	
	void receive(final FilePart part) {
		// Parts from a server without a known Sampler version are dropped.
		if (major == 0 && minor == 0) return;
		
		final File file = new File(new File(SamplerMod.environment.getGameDirectory(), "downloads"), part.name);
		try {
			file.getParentFile().mkdirs();
			final RandomAccessFile output = new RandomAccessFile(file, "rw");
			try {
				// The first part replaces any older file of that name.
				if (part.offset == 0) output.setLength(0);
				output.seek(part.offset);
				output.write(part.data);
			} finally {
				output.close();
			}
		} catch (final IOException e) {
			tellPlayer("Download of " + part.name + " failed: " + e.getMessage() + ".");
			return;
		}
		if (part.offset + part.data.length >= part.size) {
			tellPlayer("Downloaded " + part.name + " to " + file + ".");
		}
	}
	
	/** Told at the next client tick, after the server's own chat about the file. */
	private static void tellPlayer(final String text) {
		ChatUtil.sendMessage(SamplerMod.environment.getPlayer(), text, Side.CLIENT);
	}
	
	public final SimpleNetworkWrapper channel;
	
	private volatile int major;
	private volatile int minor;
}
