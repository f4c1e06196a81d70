// Stand-in for Minecraft 1.7.10: a potion effect with its remaining ticks.
package net.minecraft.potion;

public class PotionEffect {
	private final int id, amplifier;
	private int duration;

	public PotionEffect(int id, int duration, int amplifier, boolean ambient) {
		this.id = id;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public int func_76456_a() { return id; }
	public int func_76459_b() { return duration; }
	public int func_76458_c() { return amplifier; }

	/** Counts one tick down; false once it has run out. */
	public boolean func_76455_a() { return --duration > 0; }
}
