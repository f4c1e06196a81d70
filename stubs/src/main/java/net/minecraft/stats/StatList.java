// Stand-in for Minecraft 1.7.10: the general statistics that MyFit reads.
package net.minecraft.stats;

public class StatList {
	/** Distance walked in cm. */
	public static final StatBase field_75945_l = new StatBase("stat.walkOneCm");
	public static final StatBase field_75953_u = new StatBase("stat.jump");
	/** Play time in ticks. */
	public static final StatBase field_75948_k = new StatBase("stat.playOneMinute");
	public static final StatBase field_75959_z = new StatBase("stat.mobKills");
	/** Damage taken times 10. */
	public static final StatBase field_75961_x = new StatBase("stat.damageTaken");
}
