// Stand-in for Minecraft 1.7.10: a player's statistics, kept in a flat JSON object {"stat.id":value,...}.
package net.minecraft.stats;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatisticsFile {
	private static final Pattern ENTRY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(-?\\d+)");
	private final File file;
	private final Map<String, Integer> values = new TreeMap<String, Integer>();

	public StatisticsFile(File file) { this.file = file; }

	/** Reads the file if it exists (unknown stats are kept). */
	public void func_150882_a() throws IOException {
		if (!file.isFile()) return;
		// Read values merge into those already held and errors propagate; Minecraft clears the map
		// first and logs errors.
		Matcher m = ENTRY.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		while (m.find()) values.put(m.group(1), Integer.valueOf(m.group(2)));
	}

	public void func_150883_b() throws IOException {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Integer> e : values.entrySet())
			sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(e.getValue());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), sb.append('}').toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The stat's value (0 if never set). */
	public int func_77444_a(StatBase stat) {
		Integer v = values.get(stat.field_75975_e);
		return v == null ? 0 : v;
	}

	public void func_150871_b(StatBase stat, int amount) { values.put(stat.field_75975_e, func_77444_a(stat) + amount); }
}
