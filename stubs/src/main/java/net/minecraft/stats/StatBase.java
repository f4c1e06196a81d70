// Stand-in for Minecraft 1.7.10: a statistic, known by its id.
package net.minecraft.stats;

public class StatBase {
	public final String field_75975_e;

	public StatBase(String id) { field_75975_e = id; }
}
