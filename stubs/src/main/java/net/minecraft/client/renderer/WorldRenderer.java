// Stand-in for Minecraft 1.7.10: renders one 16-block section; built once while in view.
package net.minecraft.client.renderer;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class WorldRenderer {
	private final World field_78924_a;
	public final int field_78923_c, field_78920_d, field_78921_e;
	public boolean field_78927_l;
	public boolean field_78939_q = true;
	/** The section grown by 6 blocks on every side. */
	public final AxisAlignedBB field_78938_r;
	private boolean empty;

	public WorldRenderer(World world, int x, int y, int z) {
		field_78924_a = world;
		field_78923_c = x;
		field_78920_d = y;
		field_78921_e = z;
		field_78938_r = AxisAlignedBB.func_72330_a(x - 6, y - 6, z - 6, x + 22, y + 22, z + 22);
	}

	/** Builds the section: it has nothing to draw when it holds no blocks. */
	public void func_147892_a() {
		empty = field_78924_a.func_72964_e(field_78923_c >> 4, field_78921_e >> 4).func_76587_i()[field_78920_d >> 4] == null;
		field_78939_q = false;
	}

	/** Built and nothing to draw. */
	public boolean func_78906_e() { return !field_78939_q && empty; }
}
