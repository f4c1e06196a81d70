/*
 * Runs one dedicated server on a hand-written save and checks its console replies to Sampler
 * commands. Setup writes chunks in dimensions 0, -1 and 1, plus a DIM7 region file with damaged
 * slots. It then starts the server and types a report and a 32-second sleep, so that the stall
 * report and the lag show up while the other tests run. Tests run in name order against that one
 * server, and z07 sorts last so it can wait out the report.
 */
package sampler.command;

import static org.junit.Assert.*;
import static sampler.command.Hosts.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.*;
import net.minecraft.nbt.*;
import org.junit.*;
import org.junit.runners.MethodSorters;
import standin.Game;
import standin.WorldWriter;

/** Sampler's jobs on a dedicated server (one host); the report and the stall run while the other jobs are tried. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerJobsTest {
	private static File dir;
	private static Game game;

	@BeforeClass
	public static void start() throws Exception {
		dir = dir("server");
		NBTTagCompound c = WorldWriter.chunk(0, 0);
		// Id 3 with meta 2 at 1/60/1 is the BlockDirt@2 that s15 finds.
		WorldWriter.block(c, 1, 60, 1, 3, 2);
		WorldWriter.block(c, 2, 60, 2, 3, 0);
		WorldWriter.block(c, 5, 64, 5, 61, 0);
		WorldWriter.chest(c, 4, 64, 4);
		// These two, with the zombie in dimension 1, are the three entities that counts and the
		// Entity find report.
		WorldWriter.entity(c, "Pig", 8.5, 65, 8.5);
		WorldWriter.entity(c, "Zombie", 9.5, 65, 9.5);
		WorldWriter.write(dir, 0, c);
		WorldWriter.write(dir, -1, furnaceChunk(0, 0));
		c = WorldWriter.chunk(0, 0);
		WorldWriter.entity(c, "Zombie", 3.5, 70, 3.5);
		WorldWriter.write(dir, 1, c);
		writeBadRegion(new File(dir, "world/DIM7/region/r.0.0.mca"));
		game = Hosts.start(dir, false);
		// The report starts before the sleep so that its run spans the stall.
		game.type("sampler report rep");
		game.type("sleep 32000");
	}

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}

	/** A chunk with a furnace 2/5/2 blocks into it. */
	private static NBTTagCompound furnaceChunk(int x, int z) {
		NBTTagCompound level = WorldWriter.chunk(x, z);
		// Positions are world coordinates, so chunk x adds x * 16: chunk 1 puts its furnace at
		// 18/5/2.
		WorldWriter.block(level, x * 16 + 2, 5, z * 16 + 2, 61, 0);
		return level;
	}

	/** DIM7 (not loaded by the server): one good chunk and four bad slots, every chunk with a furnace. */
	private static void writeBadRegion(File file) throws IOException {
		// Six 4096-byte sectors: 0 and 1 are the region header (locations, then timestamps left at
		// zero), and 2 to 5 hold chunk data.
		ByteBuffer b = ByteBuffer.allocate(6 * 4096);
		slot(b, 0, 2, 2, furnaceChunk(0, 0));
		slot(b, 1, 3, 3, furnaceChunk(1, 0)); // compression byte 3
		slot(b, 2, 4, 2, furnaceChunk(5, 0)); // stored at x 2, says x 5
		// Slot 3 is written whole, then its length is raised to 4096, so the data plus the 4-byte
		// length no longer fits its one sector.
		slot(b, 3, 5, 2, furnaceChunk(3, 0));
		b.putInt(5 * 4096, 4096); // length beyond its one sector
		b.putInt(4 * 4, 100 << 8 | 1); // slot 4: sector past the end
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), b.array());
	}

	private static void slot(ByteBuffer b, int k, int sector, int type, NBTTagCompound level) throws IOException {
		NBTTagCompound root = new NBTTagCompound();
		root.func_74782_a("Level", level);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(new DeflaterOutputStream(out));
		CompressedStreamTools.func_74800_a(root, data);
		data.close();
		// The header entry packs the sector number above a count of one sector. The stored length
		// counts the compression byte, hence size + 1, and the deflated NBT starts 5 bytes in.
		b.putInt(4 * k, sector << 8 | 1).putInt(sector * 4096, out.size() + 1).put(sector * 4096 + 4, (byte) type);
		System.arraycopy(out.toByteArray(), 0, b.array(), sector * 4096 + 5, out.size());
	}

	@Test
	public void s01StartupProfileAtServerStart() throws Exception {
		assertFalse(methods(read(new File(dir, "startup.nps")), null).isEmpty());
	}

	@Test
	public void s02StallReportWithServerThreadFirst() throws Exception {
		// The stall from the setup's sleep must produce exactly one report, whose first thread
		// section is the server thread inside the test mod's command.
		seen(game, "Stall report created at", 45000);
		File[] reports = new File(dir, "stall-reports").listFiles();
		assertEquals(1, reports.length);
		assertTrue(reports[0].getName().matches("stall-[-\\d_.]+\\.txt"));
		String text = new String(read(reports[0]), "UTF-8");
		// A section starts at a newline followed by a quote and runs to the next one.
		int first = text.indexOf("\n\"");
		String section = text.substring(first, text.indexOf("\n\"", first + 1));
		assertTrue(section, section.startsWith("\n\"Server thread\" #") && section.contains("testmod.TestMod$Cmd.func_71515_b"));
	}

	@Test
	public void s03TpsShowsTheStall() throws Exception {
		seen(game, "^Generating report", 40000); // delivered at the first tick after the stall
		ask(game, "sampler tps", "^average tps: \\d+\\.\\d \\(\\d+%, slight lag, lag spikes\\)$");
		// The max must have five digits beginning with 3, so 30000 to 39999 ms, which fits the
		// 32000 ms sleep.
		game.await("^total period: [\\d.]+ ms \\(avg [\\d.]+ ms, min [\\d.]+ ms, max 3\\d{4}\\.\\d ms\\)$", 1000);
	}

	@Test
	public void s04Counts() throws Exception {
		// Three chunks are loaded, one in each of dimensions 0, -1 and 1, and the chest is the one
		// tile entity.
		ask(game, "sampler counts", "^Total: 3 dimensions, 3 chunks, 1 tes, 1 ticking tes, 3 entities$");
		game.await("^Overworld \\(0\\): 1 chunks, 1 tes, 1 ticking tes, 2 entities$", 1000);
		ask(game, "sampler counts 0 1", "^  \\.\\.\\. 1 more classes with 1 entities\\.$");
		game.await("^  1x net\\.minecraft\\.tileentity\\.TileEntityChest$", 1000);
		ask(game, "sampler counts 99", "^The specified dimension id 99 is unavailable\\.$");
	}

	@Test
	public void s09Memory() throws Exception {
		ask(game, "sampler memory --gc", "^Heap: \\d+ / \\d+ MB \\(max\\. \\d+ MB\\)\\.$");
		game.await("^Non heap: \\d+ / \\d+ MB", 1000);
		// The server must report zero display lists and a positive thread count.
		game.await("^MC display lists: 0, threads: [1-9]\\d*\\.$", 1000);
		game.await("^GC .+: \\d+x in \\d+ ms \\(\\d+ ppm of uptime\\)\\.$", 1000);
	}

	@Test
	public void s10Gc() throws Exception {
		ask(game, "sampler gc", "^Starting GC\\.\\.\\.$");
		game.await("^GC finished\\.$", 10000);
	}

	@Test
	public void s11HeapdumpCompressedLeavesOnlyTheGzip() throws Exception {
		game.type("sampler heapdump hd --compress");
		// The compressed run must remove the plain .hprof and leave a gzip whose content starts
		// with the hprof header JAVA PROFILE.
		game.await("^Heapdump successfully created at hd\\.hprof\\.gz \\(", 60000);
		assertFalse(new File(dir, "hd.hprof").exists());
		DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(new File(dir, "hd.hprof.gz"))));
		byte[] head = new byte[12];
		in.readFully(head);
		in.close();
		assertEquals("JAVA PROFILE", new String(head, "ISO-8859-1"));
	}

	@Test
	public void s11HeapdumpNamesTheFileItCannotWrite() throws Exception {
		// Directories at the target names make both writes fail. The message names the base name
		// as given, without .hprof or .gz.
		new File(dir, "d1.hprof").mkdir();
		new File(dir, "d2.hprof.gz").mkdir();
		ask(game, "sampler heapdump d1", "^The file d1 can't be written\\.$");
		ask(game, "sampler heapdump d2 --compress", "^The file d2 can't be written\\.$");
	}

	@Test
	public void s14ChunkInfo() throws Exception {
		ask(game, "sampler chunkinfo 0 0 0", "^Chunk at 0 / 0 \\(0 / 0\\), dim 0:$");
		// Only sections 3 and 4 are allocated, by the blocks at y 60 and 64 (60 / 16 = 3, 64 / 16
		// = 4), so the 16-character pattern has xx after three dots.
		game.await("^EBS alloc: 2 / 16, 0 with msb array \\(\\.\\.\\.xx\\.{11}\\)$", 1000);
		game.await("^Tile entities: 1$", 1000);
		game.await("^Entities: 2$", 1000);
		ask(game, "sampler chunkinfo 9 9", "^The specified chunk is empty\\.$");
		ask(game, "sampler chunkinfo 0 0 5", "^The specified dimension id 5 is unavailable\\.$");
	}

	@Test
	public void s15FindInLoadedChunks() throws Exception {
		ask(game, "sampler find net.minecraft.block.BlockDirt 0 --meta=2", "^dim 0: 1/60/1: net\\.minecraft\\.block\\.BlockDirt@2$");
		game.await("^Found 1 matches\\.$", 1000);
		ask(game, "sampler find net.minecraft.entity.passive.EntityPig", "^dim 0: 8\\.5/65\\.0/8\\.5: net\\.minecraft\\.entity\\.passive\\.EntityPig$");
		ask(game, "sampler find net.minecraft.tileentity.TileEntityChest --ticking", "^dim 0: 4/64/4: net\\.minecraft\\.tileentity\\.TileEntityChest$");
		// Entity matches all three entities, subclasses included.
		ask(game, "sampler find net.minecraft.entity.Entity --countOnly", "^Found 3 matches\\.$");
		String out = game.output();
		// The line just before the total must not be a dim match, so --countOnly prints no
		// matches.
		out = out.substring(0, out.lastIndexOf("\nFound 3 matches."));
		assertFalse(out.substring(out.lastIndexOf('\n') + 1).startsWith("dim "));
		ask(game, "sampler find no.SuchClass", "^Can't find class no\\.SuchClass\\.$");
	}

	@Test
	public void s16FindUnloadedScansEveryRegionFolderSkippingBadSlots() throws Exception {
		// Three furnaces are found: the one good DIM7 slot, dimension -1 and the overworld. The
		// four bad DIM7 slots are skipped without ending the scan.
		ask(game, "sampler find net.minecraft.block.BlockFurnace --unloaded", "^Found 3 matches\\.$");
		game.await("^Scan of DIM7 finished\\.$", 1000);
		game.await("^dim 7: 2/5/2: net\\.minecraft\\.block\\.BlockFurnace@0$", 1000);
		game.await("^dim -1: 2/5/2: net\\.minecraft\\.block\\.BlockFurnace@0$", 1000);
		game.await("^dim 0: 5/64/5: net\\.minecraft\\.block\\.BlockFurnace@0$", 1000);
	}

	@Test
	public void s17UsageCompletionAndPermission() throws Exception {
		// The replace turns the one character before s in the unit, whatever form it arrives in,
		// into <us>, so the usage compares as plain text.
		String usage = ask(game, "sampler", "^Usage: ").replaceAll("<[^m<]s>", "<us>");
		assertEquals("Usage: /sampler tps | counts [<dim-id>] [<limit>] | info | report <filename> [--download] | start | stop"
			+ " | export <filename> [--download] | clear | spiketrigger <ms> | memory [--gc] | gc | heapdump <filename> [--compress]"
			+ " [--download] | sampleinterval [<us>] | includelinenumbers [yes/no] | chunkinfo [<x> <z> [<dimId>]]"
			+ " | find <class> [<dimId>] [--ticking] [--unloaded] [--countOnly] [--meta=n]", usage);
		ask(game, "sampler spiketrigger", "^Usage: /sampler spiketrigger <ms>$");
		ask(game, "sampler s\t", "^Completions: start, stop, spiketrigger, sampleinterval$");
		ask(game, "guest sampler info", "^\\[GUEST\\] You do not have permission to use this command\\.$");
		// A guest may run only tps, so its usage lists tps alone.
		ask(game, "guest sampler", "^\\[GUEST\\] Usage: /sampler tps$");
		ask(game, "guest sampler tps", "^\\[GUEST\\] average tps: ");
	}

	@Test
	public void s19DownloadRefusedForTheConsole() throws Exception {
		ask(game, "sampler export x --download", "^The download feature is unavailable\\.$");
		ask(game, "sampler report y --download", "^The download feature is unavailable\\.$");
		// The refusal comes before any file is written.
		assertFalse(new File(dir, "x.nps").exists() || new File(dir, "y.srp").exists());
	}

	/** The test mod's 70000-character system property goes into the report too. */
	@Test
	public void z07ReportAfterTwoMinutes() throws Exception {
		// The report started in setup is still running, so a second one is refused.
		ask(game, "sampler report again", "^The sampler is already running\\.$");
		seen(game, "^Report generated at rep\\.srp\\.$", 150000);
		DataInputStream in = new DataInputStream(new FileInputStream(new File(dir, "rep.srp")));
		// The file must start with this fixed int followed by 0, with more than 1000 bytes after
		// them.
		assertEquals(1835464415, in.readInt());
		assertEquals(0, in.readInt());
		assertTrue(in.available() > 1000);
		in.close();
	}
}
