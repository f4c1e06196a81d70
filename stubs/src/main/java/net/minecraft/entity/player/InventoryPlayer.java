// Stand-in for Minecraft 1.7.10: a player's 36 slots (hotbar 0-8) and the stack held on the cursor.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InventoryPlayer implements IInventory {
	public ItemStack[] field_70462_a = new ItemStack[36];
	public int field_70461_c;
	private ItemStack field_70457_g;

	/**
	 * No hotbar check; Minecraft gives null for a selected slot of 9 or higher.
	 */
	public ItemStack func_70448_g() { return field_70462_a[field_70461_c]; }

	public ItemStack func_70301_a(int slot) { return field_70462_a[slot]; }

	public void func_70299_a(int slot, ItemStack stack) { field_70462_a[slot] = stack; }

	public int func_70297_j_() { return 64; }

	public ItemStack func_70445_o() { return field_70457_g; }

	public void func_70437_b(ItemStack stack) { field_70457_g = stack; }

	/** Fills stacks of the same item first, then empty slots; what does not fit is left in the stack. */
	public void func_70441_a(ItemStack stack) {
		// Returns nothing, where Minecraft returns whether the whole stack went in.
		for (int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++)
			for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
				ItemStack s = field_70462_a[i];
				if (pass == 0 && s != null && s.func_77969_a(stack)) {
					int n = Math.min(stack.field_77994_a, s.func_77976_d() - s.field_77994_a);
					if (n > 0) {
						s.field_77994_a += n;
						stack.field_77994_a -= n;
					}
				} else if (pass == 1 && s == null) {
					field_70462_a[i] = stack.func_77979_a(Math.min(stack.field_77994_a, stack.func_77976_d()));
				}
			}
	}

	public NBTTagList func_70442_a(NBTTagList list) {
		for (int i = 0; i < field_70462_a.length; i++)
			if (field_70462_a[i] != null) {
				NBTTagCompound tag = new NBTTagCompound();
				tag.func_74774_a("Slot", (byte) i);
				list.func_74742_a(field_70462_a[i].func_77955_b(tag));
			}
		return list;
	}

	public void func_70443_b(NBTTagList list) {
		field_70462_a = new ItemStack[36];
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound tag = list.func_150305_b(i);
			// Slots from 100 up, armor in Minecraft, are ignored.
			int slot = tag.func_74771_c("Slot") & 255;
			if (slot < field_70462_a.length) field_70462_a[slot] = ItemStack.func_77949_a(tag);
		}
	}
}
