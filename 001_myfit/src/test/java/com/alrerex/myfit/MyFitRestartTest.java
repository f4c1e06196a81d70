// M5, M7 and M8 in one work dir: buffs from a worn MyFit, then the slot and an edited config across restarts.
package com.alrerex.myfit;

import static com.alrerex.myfit.Games.*;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runners.MethodSorters;
import standin.Game;

/**
 * Runs in name order, m5, m7, then m8; the later two need m5's worn MyFit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyFitRestartTest {
	private static File dir;
	private static Game g;
	/** M5 left a MyFit in the slot with 600000 cm walked. */
	private static boolean worn;

	@BeforeClass public static void start() throws Exception { g = Games.start(dir = clean("restart")); }

	@AfterClass public static void stop() throws Exception { if (g != null) g.stop(); }

	/**
	 * Restarts on the same dir, so the world, the player data and the config carry over.
	 */
	private static void restart() throws Exception {
		g.stop();
		g = Games.start(dir);
	}

	@Test public void m5BuffsOnlyFromWornMyFit() throws Exception {
		g.type(CRAFT);
		// The statistic rises while the MyFit is only in the hand; the pause gives time for a buff
		// that must not appear.
		cheat(g, "walked 600000");
		Thread.sleep(300);
		String out = status(g);
		assertFalse(out, out.contains("Effect:"));
		g.type("use");
		g.type("click 28");
		g.type("click 0");
		g.await("\\[SCREEN\\] slot 0: 1x myfit:myfit", T);
		g.type("close");
		// 600000 cm is 6000 m, and 6000 / 3000 gives amplifier 2.
		status(g, "Effect: potion.moveSpeed amplifier 2,");
		worn = true;
	}

	@Test public void m7SlotSurvivesRestart() throws Exception {
		assumeTrue(worn);
		// After the restart the slot must still hold the MyFit with its tag, read back from the
		// player's saved data.
		restart();
		g.type(CRAFT);
		g.type("use");
		g.await("\\[SCREEN\\] slot 0: 1x myfit:myfit \\{walked:600000,", T);
		g.type("close");
	}

	@Test public void m8SpeedCapFromEditedConfig() throws Exception {
		assumeTrue(worn);
		File cfg = new File(dir, "config/myfit.cfg");
		String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("I:\"Speed Cap\"=8"));
		// The config is edited while the host is stopped, so the next start reads the new value.
		g.stop();
		Files.write(cfg.toPath(), text.replace("I:\"Speed Cap\"=8", "I:\"Speed Cap\"=1").getBytes(StandardCharsets.UTF_8));
		g = Games.start(dir);
		// The cap of 1 now limits the amplifier of 2 to 1.
		status(g, "Effect: potion.moveSpeed amplifier 1,");
	}
}
