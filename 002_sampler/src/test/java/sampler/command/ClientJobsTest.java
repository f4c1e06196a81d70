/*
 * Drives one single-player game through Sampler's client and op commands, typing each command and
 * matching the chat lines it prints. Setup writes a one-chunk world once and starts the game. The
 * tests then share that game and run in name order, each relying on the state the earlier ones
 * leave, such as a stopped sampler. The download tests compare files the client writes under
 * downloads with the server's files in the same folder.
 */
package sampler.command;

import static org.junit.Assert.*;
import static sampler.command.Hosts.*;

import java.io.File;
import java.util.regex.*;
import net.minecraft.nbt.NBTTagCompound;
import org.junit.*;
import org.junit.runners.MethodSorters;
import standin.Game;
import standin.WorldWriter;

/** Sampler's jobs in single player (one host): /csampler on the client, /sampler from the op player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientJobsTest {
	private static File dir;
	private static Game game;

	@BeforeClass
	public static void start() throws Exception {
		// dir deletes and recreates the folder, so files from an earlier run can't satisfy the
		// existence checks below.
		dir = dir("client");
		NBTTagCompound c = WorldWriter.chunk(0, 0);
		WorldWriter.block(c, 1, 63, 1, 1, 0);
		// The chest at 4/64/4 is the one tile entity that the counts and chunkinfo tests expect.
		WorldWriter.chest(c, 4, 64, 4);
		WorldWriter.write(dir, 0, c);
		game = Hosts.start(dir, true);
	}

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}

	@Test
	public void s01StartupProfileAtFirstInGameTick() throws Exception {
		seen(game, "startup sampling stopped", 15000);
		String out = game.output();
		// The startup profile must end after the server's "Done (" line, not during loading.
		assertTrue(out.indexOf("startup sampling stopped") > out.indexOf("Done ("));
		assertFalse(methods(read(new File(dir, "startup.nps")), null).isEmpty());
	}

	@Test
	public void s04CountsWithoutDimensionOnClientGivesCombinedReport() throws Exception {
		ask(game, "/csampler counts", "^\\[CHAT\\] Total: 1 dimensions, 1 chunks, 1 tes, 0 ticking tes, 1 entities$");
	}

	@Test
	public void s05Info() throws Exception {
		ask(game, "/csampler info", "^\\[CHAT\\] Sampler version: 1\\.33$");
		game.await("^\\[CHAT\\] OpenGL Renderer: .+", 1000);
		// the three vanilla items (ids 265, 331, 388) are registered from the start
		game.await("^\\[CHAT\\] Item id range usage: 0 / 27904 \\(3 items\\)$", 1000);
		game.await("^\\[CHAT\\] Id usage: 9 / 32000$", 1000);
	}

	@Test
	public void s06StartStopClearExport() throws Exception {
		// Export is refused until a start and stop have recorded data. The doubled start and stop
		// calls check that each is refused in the wrong state.
		ask(game, "/sampler export e0", "^\\[CHAT\\] There is no data to export, run the sampler with start\\+stop first\\.$");
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler has been started\\.$");
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler is already running\\.$");
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler has been stopped\\.$");
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler is not running\\.$");
		ask(game, "/sampler export e1", "^\\[CHAT\\] The data has been exported to e1\\.nps\\.$");
		assertTrue(methods(read(new File(dir, "e1.nps")), null).contains("standin.Host.loop"));
		ask(game, "/sampler clear", "^\\[CHAT\\] The sampler data has been cleared\\.$");
		// After clear the refusal returns, so the recorded data is gone.
		ask(game, "/sampler export e2", "^\\[CHAT\\] There is no data to export");
	}

	@Test
	public void s08SpikeTrigger() throws Exception {
		ask(game, "/sampler spiketrigger 10", "^\\[CHAT\\] The specified spike length 10 is too low, the lower bound is 60 ms\\.$");
		ask(game, "/sampler spiketrigger 200", "^\\[CHAT\\] The spike trigger has been activated with 200 ms spike length\\.$");
		// /sleep 400 runs past the 200 ms trigger, so the captured spike must be at least 400 ms.
		// The exported file name is then read back from chat.
		Matcher captured = Pattern.compile("Captured (\\d+) ms").matcher(ask(game, "/sleep 400", "Captured \\d+ ms lag spike\\."));
		assertTrue(captured.find() && Integer.parseInt(captured.group(1)) >= 400);
		Matcher file = Pattern.compile("exported to (spike-\\d+-\\d+\\.nps)\\.").matcher(game.await("Lag spike sample exported to ", 5000));
		assertTrue(file.find());
		methods(read(new File(dir, file.group(1))), null);
		// While the trigger holds the sampler, start is refused, and stop turns the trigger off
		// and then also stops the sampler.
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler is in use by the spike trigger\\.$");
		ask(game, "/sampler stop", "^\\[CHAT\\] The spike trigger has been deactivated\\.$");
		game.await("^\\[CHAT\\] The sampler has been stopped\\.$", 1000);
	}

	@Test
	public void s12SampleInterval() throws Exception {
		// The dot accepts the unit's first character in whatever form the output gives it.
		ask(game, "/sampler sampleinterval", "^\\[CHAT\\] The sampling interval is 10000 .s\\.$");
		ask(game, "/sampler sampleinterval 5000", "^\\[CHAT\\] The sampling interval has been set to 5000 .s\\.$");
		ask(game, "/sampler sampleinterval", "^\\[CHAT\\] The sampling interval is 5000 .s\\.$");
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler has been started\\.$");
		ask(game, "/sampler sampleinterval 20000", "^\\[CHAT\\] The sampler is busy\\.$");
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler has been stopped\\.$");
		// Samples longer than the interval never sleep: stop must end them all the same.
		ask(game, "/sampler sampleinterval 1", "^\\[CHAT\\] The sampling interval has been set to 1 .s\\.$");
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler has been started\\.$");
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler has been stopped\\.$");
		// Restoring 5000 µs leaves the later tests sampling at the interval set above.
		ask(game, "/sampler sampleinterval 5000", "^\\[CHAT\\] The sampling interval has been set to 5000 .s\\.$");
	}

	@Test
	public void s13IncludeLineNumbers() throws Exception {
		ask(game, "/sampler includelinenumbers", "^\\[CHAT\\] Line numbers are excluded\\.$");
		ask(game, "/sampler includelinenumbers yes", "^\\[CHAT\\] Line numbers are included\\.$");
		// The stop below expects a running sampler, and this sleep gives it time to record frames,
		// now with line numbers.
		Thread.sleep(300);
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler has been stopped\\.$");
		ask(game, "/sampler export ln", "^\\[CHAT\\] The data has been exported to ln\\.nps\\.$");
		boolean lines = false;
		// With line numbers included, a method entry carries a :line suffix, as in
		// standin.Host.loop:<digits>. One such entry is enough.
		for (String m : methods(read(new File(dir, "ln.nps")), null)) lines |= m.matches("standin\\.Host\\.loop:\\d+");
		assertTrue(lines);
		ask(game, "/sampler includelinenumbers no", "^\\[CHAT\\] Line numbers are excluded\\.$");
	}

	@Test
	public void s14ChunkInfoWithRenderersAndFrustum() throws Exception {
		ask(game, "/csampler chunkinfo", "^\\[CHAT\\] Chunk at 0 / 0 \\(0 / 0\\), dim 0:$");
		game.await("^\\[CHAT\\] Tile entities: 1$", 1000);
		// The bracket holds 16 letters from XUSO in either case, one for each of the 16 allocated.
		game.await("^\\[CHAT\\] WR updated: \\d+ / 16, 16 allocated, \\d+ visible, \\d+ queued, \\d+ skipping \\([XUSOxuso]{16}\\)$", 1000);
		game.await("^\\[CHAT\\] Frustum: \\[[-\\d.]+/[-\\d.]+/[-\\d.]+\\](, \\[[-\\d.]+/[-\\d.]+/[-\\d.]+\\]){7} \\([XOxo]{16}\\)$", 2000);
	}

	@Test
	public void s17ClientSideRefusalAndCompletion() throws Exception {
		// tps is refused on the client side. A tab after /csampler lists only the client's
		// subcommands, and tps is not among them.
		ask(game, "/csampler tps", "^\\[CHAT\\] The subcommand tps is not suitable for this side\\.$");
		ask(game, "/csampler \t", "^Completions: counts, info, report, start, stop, export, clear, spiketrigger, memory, gc, heapdump,"
			+ " sampleinterval, includelinenumbers, chunkinfo, find$");
	}

	/** Downloads need the server's Sampler version from the login handshake (1.33 here): up to 1.26 none is recorded. */
	@Test
	public void s18VersionHandshake() throws Exception {
		// This pattern accepts either start reply. The stop then leaves data for the exports
		// below.
		ask(game, "/sampler start", "^\\[CHAT\\] The sampler ");
		ask(game, "/sampler stop", "^\\[CHAT\\] The sampler has been stopped\\.$");
		// Before any /handshake, the 1.33 from the login handshake is in force, so v0 is kept.
		download("v0", null, true);
		// Versions up to 1.26, here 1.26 and 0.30, record none, so the client drops every part and
		// no file appears.
		download("v1", "1.26", false);
		download("v2", "0.30", false);
		// 1.27 is recorded again. The direct call that follows leaves it in place, so v4 is kept
		// too.
		download("v3", "1.27", true);
		download("v4", "1.26 direct", true); // not from the handshake: ignored
	}

	private static void download(String name, String version, boolean kept) throws Exception {
		// The /handshake reply is awaited so that the version is set before the export asks for a
		// download.
		if (version != null) ask(game, "/handshake " + version, "^\\[CHAT\\] joined after ");
		ask(game, "/sampler export " + name + " --download", "^\\[CHAT\\] Sending " + name + "\\.nps to your client\\.\\.\\.$");
		if (kept) game.await("^\\[CHAT\\] Downloaded " + name + "\\.nps to ", 5000);
		else Thread.sleep(1000);
		// The version string labels a failing case ("null" when none is sent). A dropped download
		// is checked only after the one-second wait.
		assertEquals(String.valueOf(version), kept, new File(dir, "downloads/" + name + ".nps").exists());
	}

	@Test
	public void s19DownloadInParts() throws Exception {
		game.type("/sampler heapdump big --download");
		game.await("^\\[CHAT\\] Downloaded big\\.hprof to .*downloads.big\\.hprof\\.$", 60000);
		game.await("^\\[CHAT\\] Sending big\\.hprof to your client\\.\\.\\.$", 1000);
		File file = new File(dir, "big.hprof");
		// More than 100000 bytes means at least four 30000-byte parts, so offsets and reassembly
		// are both exercised.
		assertTrue(file.length() > 100000);
		assertArrayEquals(read(file), read(new File(dir, "downloads/big.hprof")));
	}
}
