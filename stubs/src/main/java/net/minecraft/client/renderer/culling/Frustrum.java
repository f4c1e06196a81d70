// Stand-in for Minecraft 1.7.10: the camera's frustum placed at a position.
package net.minecraft.client.renderer.culling;

import net.minecraft.util.AxisAlignedBB;

public class Frustrum {
	/**
	 * Its own fixed camera, where Minecraft's uses the shared per-frame one.
	 */
	private final ClippingHelper field_78552_a = new ClippingHelper();
	private double field_78550_b, field_78551_c, field_78549_d;

	public void func_78547_a(double x, double y, double z) {
		field_78550_b = x;
		field_78551_c = y;
		field_78549_d = z;
	}

	public boolean func_78546_a(AxisAlignedBB b) {
		return field_78552_a.func_78553_b(b.field_72340_a - field_78550_b, b.field_72338_b - field_78551_c, b.field_72339_c - field_78549_d,
				b.field_72336_d - field_78550_b, b.field_72337_e - field_78551_c, b.field_72334_f - field_78549_d);
	}
}
