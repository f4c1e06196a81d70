// Stand-in for Forge: a configuration file of categories in Forge's layout: `name {`, `I:"Key"=value` lines, `}`.
package net.minecraftforge.common.config;

import java.io.*;
import java.util.*;
import java.util.regex.*;

public class Configuration {
	private static final Pattern ENTRY = Pattern.compile("([A-Z]):(\"[^\"]*\"|[^=]*)=(.*)");
	private final File file;
	private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
	private final Map<String, String> loaded = new LinkedHashMap<String, String>();

	/**
	 * The file is read only when load() is called, while Forge's constructor reads it itself.
	 */
	public Configuration(File file) { this.file = file; }

	/** Reads the values in the file; get() then takes them over the defaults. */
	public void load() {
		if (!file.exists()) return;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String category = "", line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				Matcher m = ENTRY.matcher(line);
				// Entry lines without "=", such as Forge's list entries (S:key <), are skipped
				// here, while Forge reads them as lists.
				if (line.endsWith("{")) category = unquote(line.substring(0, line.length() - 1).trim()).toLowerCase(Locale.ENGLISH);
				else if (!line.startsWith("#") && m.matches()) loaded.put(category + "\n" + unquote(m.group(2)), m.group(3));
			}
			in.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Property get(String category, String key, int defaultValue) {
		return get(category, key, 'I', String.valueOf(defaultValue));
	}

	public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
		Property p = get(category, name, 'B', String.valueOf(defaultValue));
		p.comment = comment;
		return p.value.trim().equalsIgnoreCase("true") || !p.value.trim().equalsIgnoreCase("false") && defaultValue;
	}

	private Property get(String category, String key, char type, String defaultValue) {
		category = category.toLowerCase(Locale.ENGLISH);
		Map<String, Property> props = categories.get(category);
		if (props == null) categories.put(category, props = new LinkedHashMap<String, Property>());
		Property p = props.get(key);
		if (p == null) {
			String value = loaded.get(category + "\n" + key);
			props.put(key, p = new Property(type, value != null ? value : defaultValue, defaultValue));
		}
		return p;
	}

	public void save() {
		try {
			file.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			out.println("# Configuration file");
			for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
				out.println();
				out.println((c.getKey().matches("[\\w.-]+") ? c.getKey() : "\"" + c.getKey() + "\"") + " {");
				for (Map.Entry<String, Property> e : c.getValue().entrySet()) {
					Property p = e.getValue();
					if (p.comment != null) out.println("    # " + p.comment);
					out.println("    " + p.type + ":\"" + e.getKey() + "\"=" + p.value);
				}
				out.println("}");
			}
			out.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String unquote(String s) {
		return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}
}
