// Stand-in for Minecraft 1.7.10: the view frustum of a fixed camera at the origin looking along +Z
// (70 degree vertical field of view, 16:9, near 0.05, far 256).
package net.minecraft.client.renderer.culling;

public class ClippingHelper {
	/** Projection times view, column-major as GL returns matrices. */
	public final float[] field_78554_d = new float[16];
	/** The six planes (a, b, c, d): inside where a*x + b*y + c*z + d >= 0. */
	public final float[][] field_78557_a = new float[6][4];

	public ClippingHelper() {
		float f = (float) (1 / Math.tan(Math.toRadians(35))), aspect = 16f / 9, near = 0.05f, far = 256;
		float[] m = field_78554_d;
		m[0] = -f / aspect; // x mirrored: looking along +Z
		m[5] = f;
		m[10] = (far + near) / (far - near);
		m[11] = 1;
		m[14] = 2 * far * near / (near - far);
		// Each plane is row 3 plus or minus row 0, 1 or 2.
		for (int i = 0; i < 6; i++)
			for (int c = 0; c < 4; c++) field_78557_a[i][c] = m[c * 4 + 3] + (i % 2 == 0 ? 1 : -1) * m[c * 4 + i / 2];
	}

	public boolean func_78553_b(double x1, double y1, double z1, double x2, double y2, double z2) {
		for (float[] p : field_78557_a)
			if (p[0] * (p[0] > 0 ? x2 : x1) + p[1] * (p[1] > 0 ? y2 : y1) + p[2] * (p[2] > 0 ? z2 : z1) + p[3] < 0) return false;
		return true;
	}
}
