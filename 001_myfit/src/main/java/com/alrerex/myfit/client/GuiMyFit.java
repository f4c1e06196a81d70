/*
 * Draws the MyFit screen: a background texture, then the stats read from the tag of the stack in
 * the MyFit slot. The constructor builds a ContainerMyFit over the player's inventory and the same
 * InventoryMyFit it keeps, so the slots and the text read one slot. The text is rebuilt from the
 * tag on every foreground draw, so tag changes show while the screen stays open.
 */
package com.alrerex.myfit.client;

import com.alrerex.myfit.inventory.ContainerMyFit;
import com.alrerex.myfit.inventory.InventoryMyFit;
import com.alrerex.myfit.main.MyFit;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

/**
 * The MyFit screen: its slot, the player's inventory and the stats of the MyFit in the slot
 */
public class GuiMyFit extends GuiContainer
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("myfit:textures/gui/myfit.png");

	/**
	 * The same InventoryMyFit the container wraps; the foreground layer reads the slot from it
	 * directly.
	 */
	private final InventoryMyFit inventory;

	public GuiMyFit(InventoryPlayer playerInventory, InventoryMyFit inventory)
	{
		super(new ContainerMyFit(playerInventory, inventory));
		this.inventory = inventory;
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		// The texture is bound first so that the rectangle below is drawn from it, taken from the
		// texture's top-left corner and placed at the screen's corner.
		field_146297_k.func_110434_K().func_110577_a(TEXTURE);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		// An empty slot, or a stack whose tag does not exist yet, draws no stat lines at all.
		ItemStack stack = inventory.func_70301_a(MyFit.MYFIT);
		if (stack == null || stack.field_77990_d == null)
			return;
		// Integer division drops the rest, for example 123456 cm shows as "Walked: 1234 m".
		NBTTagCompound tag = stack.field_77990_d;
		// The tag keeps centimetres; the walked interval is in metres
		field_146289_q.func_78276_b("Walked: " + tag.func_74762_e("walked") / 100 + " m", 8, 6, 4210752);
		field_146289_q.func_78276_b("Jumps: " + tag.func_74762_e("jumps"), 8, 16, 4210752);
		// Stored already as play-time ticks divided by 1200 by ItemMyFit.updateStats, so it is
		// drawn as it is.
		field_146289_q.func_78276_b("Minutes: " + tag.func_74762_e("minutes"), 8, 26, 4210752);
		field_146289_q.func_78276_b("Mob kills: " + tag.func_74762_e("mobkills"), 8, 36, 4210752);
		// Stored as the statistic divided by 10, so it is drawn without further scaling.
		field_146289_q.func_78276_b("Damage taken: " + tag.func_74762_e("damagetaken"), 8, 46, 4210752);
	}
}
