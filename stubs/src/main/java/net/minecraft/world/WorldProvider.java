// Stand-in for Minecraft 1.7.10: a dimension's id and name.
package net.minecraft.world;

public class WorldProvider {
	public int field_76574_g;

	public static WorldProvider func_76570_a(int dim) {
		WorldProvider p = new WorldProvider();
		p.field_76574_g = dim;
		return p;
	}

	public String func_80007_l() {
		return field_76574_g == 0 ? "Overworld" : field_76574_g == -1 ? "Nether" : "The End";
	}
}
