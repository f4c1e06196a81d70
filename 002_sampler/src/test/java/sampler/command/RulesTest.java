/*
 * Checks three rules. The first is the byte layout ProfileWriter gives a small hand-built call
 * tree, read back through Hosts.methods and a recursive walk. The second is how SubCommand reads
 * -- options and which flags a subcommand accepts. The third starts a server and checks that an
 * unloaded find still prints its total on a save whose overworld has no region folder.
 */
package sampler.command;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import net.minecraft.nbt.NBTTagCompound;
import org.junit.Test;
import sampler.ProfileWriter;
import sampler.sampling.*;
import standin.Game;
import standin.WorldWriter;

/** The rules the jobs rest on: the profile format, option parsing, and the unloaded search of a save without world/region. */
public class RulesTest {
	private static StackNode node(String cls, String method, long count, StackNode... children) {
		StackNode n = new StackNode(new StackTraceElement(cls, method, null, 1));
		n.count = count;
		for (StackNode c : children) n.children.put(c.key, c);
		return n;
	}

	@Test
	public void profileHasHeaderLengthsMethodTableAndNodeTree() throws IOException {
		Map<ThreadKey, StackNode> trees = new HashMap<ThreadKey, StackNode>();
		trees.put(new ThreadKey(Thread.currentThread()), node("a.Main", "main", 4, node("a.B", "run", 3, node("a.C", "x", 1)), node("a.D", "y", 1)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Snapshot(1000, 1400, 4, ...) spans 400 ms over 4 samples, which gives the 100 ms per
		// sample that the expected times rest on.
		ProfileWriter.write(new DataOutputStream(out), new Snapshot(1000, 1400, 4, trees));
		DataInputStream[] body = new DataInputStream[1];
		List<String> methods = Hosts.methods(out.toByteArray(), body);
		assertEquals(new HashSet<String>(Arrays.asList("a.Main.main", "a.B.run", "a.C.x", "a.D.y")), new HashSet<String>(methods));
		DataInputStream in = body[0];
		assertEquals(1, in.readInt());
		assertEquals(0, in.readInt());
		assertEquals(Thread.currentThread().getName(), in.readUTF());
		assertFalse(in.readBoolean());
		byte[] tree = new byte[in.readInt()];
		// Each of the 4 nodes takes an 18-byte record, and each of the 3 parent-child links takes
		// a 3-byte offset: 72 + 9 = 81 bytes.
		assertEquals(4 * 18 + 3 * 3, tree.length);
		in.readFully(tree);
		Map<String, List<Long>> nodes = new HashMap<String, List<Long>>();
		// walk must end exactly at the array's end, so no bytes lie beyond the reachable records.
		assertEquals(tree.length, walk(ByteBuffer.wrap(tree), 0, methods, nodes));
		// samples, inclusive and exclusive µs (100 ms a sample), children
		assertEquals(Arrays.asList(4L, 400000L, 0L, 2L), nodes.get("a.Main.main"));
		// a.B.run has 3 samples, which is 300000 µs inclusive. Taking away its child's 1 sample
		// leaves 2, which is 200000 µs exclusive. All 4 of a.Main.main's samples lie in its
		// children (3 + 1), so its exclusive time is 0.
		assertEquals(Arrays.asList(3L, 300000L, 200000L, 1L), nodes.get("a.B.run"));
		assertEquals(Arrays.asList(1L, 100000L, 100000L, 0L), nodes.get("a.C.x"));
		assertEquals(Arrays.asList(1L, 100000L, 100000L, 0L), nodes.get("a.D.y"));
		assertEquals(18, in.readInt());
		assertEquals(400000, in.readLong());
		assertEquals(400000, in.readLong());
		in.skipBytes(2 * 8 + 4 * 8);
		assertEquals(4, in.readLong());
		assertTrue(in.readBoolean());
		assertEquals(-1, in.read());
	}

	/** Reads the record at offset and, through its child offsets, its subtree; returns where the last record ends. */
	private static int walk(ByteBuffer t, int at, List<String> methods, Map<String, List<Long>> nodes) {
		// A record holds the method index (a short at 0), the sample count (an int at 2), the
		// inclusive and exclusive times (5 bytes each, at 6 and 11) and the child count (a short
		// at 16), followed by one 3-byte offset per child.
		int children = t.getShort(at + 16);
		nodes.put(methods.get(t.getShort(at)), Arrays.asList((long) t.getInt(at + 2), time(t, at + 6), time(t, at + 11), (long) children));
		int end = at + 18 + 3 * children;
		// Child offsets are 3-byte big-endian unsigned numbers. end keeps the furthest record end
		// in this subtree.
		for (int i = at + 18; i < at + 18 + 3 * children; i += 3)
			end = Math.max(end, walk(t, (t.get(i) & 255) << 16 | (t.get(i + 1) & 255) << 8 | t.get(i + 2) & 255, methods, nodes));
		return end;
	}

	/**
	 * An unsigned 40-bit big-endian value: the first byte is shifted up 32 bits and ORed with the
	 * next four read as an unsigned int.
	 */
	private static long time(ByteBuffer t, int at) { return (t.get(at) & 255L) << 32 | t.getInt(at + 1) & 0xFFFFFFFFL; }

	@Test
	public void optionsAreReadFromTheEndAndOnlyListedFlagsPass() {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("meta", "3");
		expected.put("countonly", null);
		// Scanning from the end, X stops the scan, so --ticking is not read. Names are lowercased,
		// and a flag without = maps to null.
		assertEquals(expected, SubCommand.parseOptions(new String[] { "find", "--ticking", "X", "--META=3", "--countOnly" }));
		String[] find = { "ticking", "unloaded", "countonly", "meta" };
		// find X 0 with listed flags passes. An extra plain word, export without a file name, or
		// an unlisted --upload each fail.
		assertTrue(SubCommand.hasOnlyFlags(new String[] { "find", "X", "0", "--countOnly", "--meta=2" }, 2, 3, find));
		assertFalse(SubCommand.hasOnlyFlags(new String[] { "find", "X", "0", "1" }, 2, 3, find));
		assertFalse(SubCommand.hasOnlyFlags(new String[] { "export", "--download" }, 2, 2, "download"));
		assertFalse(SubCommand.hasOnlyFlags(new String[] { "export", "f", "--upload" }, 2, 2, "download"));
	}

	@Test
	public void findUnloadedOnSaveWithoutOverworldRegionsStillReportsTotal() throws Exception {
		File dir = Hosts.dir("noregion");
		NBTTagCompound c = WorldWriter.chunk(0, 0);
		WorldWriter.block(c, 1, 10, 1, 61, 0);
		// The furnace chunk goes to dimension -1 only, so the overworld has no region folder, yet
		// the scan must still find the furnace and print the total.
		WorldWriter.write(dir, -1, c);
		Game game = Hosts.start(dir, false);
		try {
			Hosts.ask(game, "sampler find net.minecraft.block.BlockFurnace --unloaded", "^Found 1 matches\\.$");
		} finally {
			game.stop();
		}
	}
}
