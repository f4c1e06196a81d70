package sampler.command;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.*;
import java.util.zip.InflaterInputStream;
import standin.Game;

/** Test helpers: the host with Sampler and the test mod in a clean folder, output polling, profile reading. */
final class Hosts {
	static File dir(String name) {
		File dir = new File("target/game-" + name);
		delete(dir);
		dir.mkdirs();
		return dir;
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	static Game start(File dir, boolean client) throws IOException {
		return Game.start(dir, client, "sampler.LoadingPlugin", "sampler.SamplerMod", "testmod.TestMod");
	}

	/** Types a line and waits for an output line after it that matches. */
	static String ask(Game game, String line, String regex) throws IOException {
		game.type(line);
		return game.await(regex, 15000);
	}

	/** Waits for a match anywhere in the whole output. */
	static String seen(Game game, String regex, long ms) throws InterruptedException {
		Pattern p = Pattern.compile(regex, Pattern.MULTILINE);
		for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(200)) {
			Matcher m = p.matcher(game.output());
			if (m.find()) return m.group();
			if (System.currentTimeMillis() > end) throw new AssertionError("No " + regex + " in:\n" + game.output());
		}
	}

	static byte[] read(File f) throws IOException { return Files.readAllBytes(f.toPath()); }

	/** The method names ("class.method") of a profile, after checking its framing; body continues after them. */
	static List<String> methods(byte[] file, DataInputStream[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(file));
		byte[] magic = new byte[10];
		in.readFully(magic);
		assertEquals("nBpRoFiLeR", new String(magic, "ISO-8859-1"));
		assertEquals(1, in.readByte());
		assertEquals(1, in.readByte());
		assertEquals(1, in.readInt());
		byte[] packed = new byte[in.readInt()];
		int rawLength = in.readInt();
		in.readFully(packed);
		assertEquals(0, in.readInt());
		assertEquals(-1, in.read());
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		InputStream inflater = new InflaterInputStream(new ByteArrayInputStream(packed));
		for (int b; (b = inflater.read()) >= 0; ) raw.write(b);
		assertEquals(rawLength, raw.size());
		DataInputStream threads = new DataInputStream(new ByteArrayInputStream(raw.toByteArray()));
		assertEquals(1, threads.readInt());
		threads.readLong();
		threads.readLong();
		assertFalse(threads.readBoolean());
		List<String> methods = new ArrayList<String>();
		for (int n = threads.readInt(); n > 0; n--) {
			methods.add(threads.readUTF() + "." + threads.readUTF());
			assertEquals("", threads.readUTF());
		}
		if (body != null) body[0] = threads;
		return methods;
	}
}
