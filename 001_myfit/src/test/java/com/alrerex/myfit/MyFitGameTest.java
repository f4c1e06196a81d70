// M1-M4, M6 and the buff rules, in one single player host; the tests run in name order and build on each other.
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
 * The names sort as m1, m2, m3, m4, m6, then rBuffs, so rBuffs sees the jumps added by m4.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyFitGameTest {
	private static File dir;
	/**
	 * One host for the whole class, started once and shared by every test.
	 */
	private static Game g;
	/** M3 put a MyFit in the MyFit slot. */
	private static boolean worn;

	/**
	 * clean deletes any earlier work dir, so the config and statistics start fresh.
	 */
	@BeforeClass public static void start() throws Exception { g = Games.start(dir = clean("myfit")); }

	@AfterClass public static void stop() throws Exception { if (g != null) g.stop(); }

	@Test public void m1LoadWritesConfigAndRegistersCheatstat() throws Exception {
		// The config must exist after the first load, with each default interval and cap.
		String cfg = new String(Files.readAllBytes(new File(dir, "config/myfit.cfg").toPath()), StandardCharsets.UTF_8);
		for (String line : new String[] { "\"Distance Walked Buff Interval\"=3000", "\"Jumps Buff Interval\"=600",
				"\"Minutes played Buff Interval\"=180", "\"Mob Kills Buff Interval\"=300", "\"Half Hearts of Damage Taken Buff Interval\"=1000",
				"\"Speed Cap\"=8", "\"Jump Boost Cap\"=4", "\"Strength Cap\"=4", "\"Haste Cap\"=4", "\"Resistance Cap\"=4" })
			assertTrue(line + " in\n" + cfg, cfg.contains("I:" + line));
		// A tab after the name asks for completions, which shows that the command is registered.
		g.type("/cheatstat\t");
		g.await("Completions: cheatstat", T);
	}

	@Test public void m2RecipeGivesMyFitWithStatsTag() throws Exception {
		g.type(CRAFT);
		// $ requires the line to end with the tag, so a fresh MyFit has exactly these five zero
		// stats.
		g.await("Crafted 1x myfit:myfit \\{walked:0,jumps:0,minutes:0,mobkills:0,damagetaken:0\\}$", T);
		// With redstone in place of the centre emerald, no recipe matches.
		g.type(CRAFT.replace("emerald", "redstone"));
		g.await("No recipe matches", T);
	}

	@Test public void m3ScreenTakesMyFitIntoItsSlotAndShowsStats() throws Exception {
		g.type(CRAFT);
		g.await("Crafted", T);
		g.type("use");
		g.await("\\[SCREEN\\] GuiMyFit", T);
		// A crafted item lands in the hand, hotbar slot 0, which is container index 28.
		g.await("\\[SCREEN\\] slot 28: 1x myfit:myfit", T); // hotbar slot 0, the hand
		// The first click picks the stack up onto the cursor; the click on 0 drops it into the
		// MyFit slot.
		g.type("click 28");
		g.await("\\[SCREEN\\] GuiMyFit", T);
		g.type("click 0");
		g.await("\\[SCREEN\\] slot 0: 1x myfit:myfit \\{walked:0,", T);
		g.await("\\[SCREEN\\] Walked: 0 m", T);
		g.await("\\[SCREEN\\] Damage taken: 0", T);
		g.type("close");
		// An empty cursor shows the stack went into the slot and was not left held.
		assertTrue(status(g).contains("Cursor: empty"));
		worn = true;
	}

	@Test public void m4WornMyFitTagFollowsStatistics() throws Exception {
		// Skipped unless m3 left a MyFit worn.
		assumeTrue(worn);
		// The worn MyFit has left the hand, so a new one is crafted to have something to use.
		g.type(CRAFT);
		g.type("use");
		g.await("\\[SCREEN\\] slot 0: 1x myfit:myfit", T);
		// The statistic rises on the server, and the worn MyFit's tag and then the screen are
		// expected to follow.
		g.type("/cheatstat jumps 7");
		g.await("\\[SCREEN\\] slot 0: 1x myfit:myfit \\{walked:0,jumps:7,", T);
		g.await("\\[SCREEN\\] Jumps: 7", T);
		g.type("close");
	}

	@Test public void m6CheatstatUsageAndNumberErrors() throws Exception {
		String usage = "\\[CHAT\\] Usage: /cheatstat <walked\\|jumps\\|minutes\\|mobkills\\|damagetaken> <amount>";
		g.type("/cheatstat");
		g.await(usage, T);
		g.type("/cheatstat speed 5");
		g.await(usage, T);
		g.type("/cheatstat jumps five");
		g.await("\\[CHAT\\] 'five' is not a valid number", T);
		// 1789570 minutes are more play time ticks (x1200) than the int statistic holds
		g.type("/cheatstat minutes 1789570");
		// 2147483647 / 1200 is 1789569 in integer division, the highest amount CommandCheatStat
		// accepts for minutes.
		g.await("\\[CHAT\\] The number you have entered \\(1789570\\) is too big, it must be at most 1789569", T);
	}

	/** Amplifier = stat / interval, capped; strength halves the amplifier, resistance only its cap. */
	@Test public void rBuffsFromStatsAndCaps() throws Exception {
		// Worked: jumps 7+1800 = 1807 / 600 = 3; mobkills 900 / 300 = 3, halved to 1; minutes 360
		// / 180 = 2; damagetaken 1000 / 1000 = 1, under resistance's halved cap of 2; walked stays
		// 0, so no speed effect.
		assumeTrue(worn);
		cheat(g, "jumps 1800", "mobkills 900", "minutes 360", "damagetaken 1000");
		String out = status(g, "potion.jump amplifier 3,", "potion.damageBoost amplifier 1,", "potion.digSpeed amplifier 2,",
				"potion.resistance amplifier 1,");
		assertFalse(out, out.contains("potion.moveSpeed"));
		// Totals: 3000000 cm = 30000 m / 3000 = 10, capped at 8; jumps 7807 / 600 = 13, capped at
		// 4; mobkills 3900 / 300 = 13, capped at 4, then halved to 2; minutes 1260 / 180 = 7,
		// capped at 4; damagetaken 6000 / 1000 = 6, capped at the halved 2.
		cheat(g, "walked 3000000", "jumps 6000", "mobkills 3000", "minutes 900", "damagetaken 5000");
		status(g, "potion.moveSpeed amplifier 8,", "potion.jump amplifier 4,", "potion.damageBoost amplifier 2,",
				"potion.digSpeed amplifier 4,", "potion.resistance amplifier 2,");
	}
}
