// Test helper: a single player host with MyFit in a clean work dir under target/, and the player's status.
package com.alrerex.myfit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import standin.Game;

final class Games {
	static final long T = 10000;
	/** The MyFit recipe, row by row. */
	static final String CRAFT = "craft minecraft:redstone minecraft:iron_ingot minecraft:redstone"
			+ " minecraft:iron_ingot minecraft:emerald minecraft:iron_ingot minecraft:redstone minecraft:iron_ingot minecraft:redstone";

	static File clean(String name) throws IOException {
		File dir = new File("target/game-" + name);
		if (dir.exists()) try (Stream<Path> s = Files.walk(dir.toPath())) {
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		return dir;
	}

	static Game start(File dir) throws IOException { return Game.start(dir, true, "com.alrerex.myfit.main.MyFit"); }

	/** Types status until one status output has a line matching each regex (none: at once); returns that output. */
	static String status(Game g, String... regexes) throws Exception {
		for (int i = 0; ; i++) {
			int mark = g.output().length();
			g.type("status");
			g.type("/cheatstat"); // the server prints its usage after the status lines
			g.await("Usage: /cheatstat", T);
			String out = g.output().substring(mark);
			boolean all = true;
			for (String r : regexes) all &= Pattern.compile(r).matcher(out).find();
			if (all) return out;
			if (i == 20) throw new AssertionError("No " + Arrays.toString(regexes) + " in status:" + out);
			Thread.sleep(100);
		}
	}

	/** Types each "/cheatstat <stat> <amount>" and waits for its reply. */
	static void cheat(Game g, String... statAmounts) throws IOException {
		for (String s : statAmounts) {
			g.type("/cheatstat " + s);
			g.await("\\[CHAT\\] Added " + s.split(" ")[1] + " to " + s.split(" ")[0], T);
		}
	}
}
