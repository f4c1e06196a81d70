// Stand-in for Minecraft 1.7.10: a potion type; it takes slot id of the 32-slot array when the array has room.
package net.minecraft.potion;

public class Potion {
	public static final Potion[] field_76425_a = new Potion[32];
	public static final Potion field_76424_c = new Potion(1, false, 0).func_76390_b("potion.moveSpeed");
	public static final Potion field_76422_e = new Potion(3, false, 0).func_76390_b("potion.digSpeed");
	public static final Potion field_76420_g = new Potion(5, false, 0).func_76390_b("potion.damageBoost");
	public static final Potion field_76430_j = new Potion(8, false, 0).func_76390_b("potion.jump");
	public static final Potion field_76429_m = new Potion(11, false, 0).func_76390_b("potion.resistance");

	public final int field_76415_H;
	private String name = "";

	protected Potion(int id, boolean isBad, int color) {
		field_76415_H = id;
		// Ids of 32 or more are left unregistered here; Minecraft stores them unchecked, which
		// throws.
		if (id < field_76425_a.length) field_76425_a[id] = this;
	}

	protected Potion func_76399_b(int x, int y) { return this; }

	public Potion func_76390_b(String name) {
		this.name = name;
		return this;
	}

	public String func_76393_a() { return name; }
}
