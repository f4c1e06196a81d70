// Stand-in for Minecraft 1.7.10: a screen over a container: background, slots, then foreground.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public abstract class GuiContainer extends GuiScreen {
	public Container field_147002_h;
	protected int field_146999_f = 176, field_147000_g = 166, field_147003_i, field_147009_r;

	public GuiContainer(Container container) { field_147002_h = container; }

	@Override public void func_73866_w_() {
		field_147003_i = (field_146294_l - field_146999_f) / 2;
		field_147009_r = (field_146295_m - field_147000_g) / 2;
	}

	@Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		func_146976_a(partialTicks, mouseX, mouseY);
		for (Slot slot : field_147002_h.field_75151_b) func_146977_a(slot);
		func_146979_b(mouseX, mouseY);
	}

	/** A slot's stack is drawn as its text. */
	private void func_146977_a(Slot slot) {
		ItemStack stack = slot.func_75211_c();
		if (stack != null) field_146289_q.func_78276_b("slot " + slot.field_75222_d + ": " + stack, slot.field_75223_e, slot.field_75221_f, 0xFFFFFF);
	}

	protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

	protected void func_146979_b(int mouseX, int mouseY) {}

	/** The cursor stack is the server's, so only the open container changes here. */
	@Override public void func_146281_b() {
		EntityPlayer player = field_146297_k.field_71439_g;
		player.field_71070_bA = player.field_71069_bz;
	}
}
