// Stand-in for Minecraft 1.7.10: draws text; here it records the text drawn, which the host prints.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
	/** The text drawn since the host last took it. */
	public final List<String> drawn = new ArrayList<String>();

	public void func_78276_b(String text, int x, int y, int color) { drawn.add(text); }
}
