// Stand-in for Minecraft 1.7.10: the client's state: player, world, screens and renderer.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;

public class Minecraft {
	private static final Minecraft field_71432_P = new Minecraft();
	public EntityClientPlayerMP field_71439_g;
	public WorldClient field_71441_e;
	/** Set once the world is joined. */
	public GuiIngame field_71456_v;
	public final File field_71412_D = new File(".");
	public final RenderGlobal field_71438_f = new RenderGlobal();
	public EntityLivingBase field_71451_h;
	public GuiScreen field_71462_r;
	public final FontRenderer field_71466_p = new FontRenderer();
	public final TextureManager field_71446_o = new TextureManager();

	public static Minecraft func_71410_x() { return field_71432_P; }

	public TextureManager func_110434_K() { return field_71446_o; }

	/** Closes the current screen and shows the new one (null: none). */
	public void func_147108_a(GuiScreen screen) {
		if (field_71462_r != null) field_71462_r.func_146281_b();
		field_71462_r = screen;
		if (screen != null) screen.func_146280_a(this, 427, 240);
	}
}
