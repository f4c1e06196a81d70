// Stand-in for Forge: one configuration value, kept as text.
package net.minecraftforge.common.config;

public class Property {
	final char type;
	final String defaultValue;
	String value, comment;

	Property(char type, String value, String defaultValue) {
		this.type = type;
		this.value = value;
		this.defaultValue = defaultValue;
	}

	/** The value, or the default when it is not a number. */
	public int getInt() {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return Integer.parseInt(defaultValue);
		}
	}
}
