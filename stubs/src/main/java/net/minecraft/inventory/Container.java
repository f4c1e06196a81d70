// Stand-in for Minecraft 1.7.10: the slots behind a screen. The server's copy sends slot changes to the players watching it.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
	public List<Slot> field_75151_b = new ArrayList<Slot>();
	/** The slot stacks as last sent. */
	public List<ItemStack> field_75153_a = new ArrayList<ItemStack>();
	public int field_75152_c;
	protected List<EntityPlayerMP> field_75149_d = new ArrayList<EntityPlayerMP>();

	protected void func_75146_a(Slot slot) {
		slot.field_75222_d = field_75151_b.size();
		field_75151_b.add(slot);
		field_75153_a.add(null);
	}

	/** Not asked here: the player may always use an open container. */
	public boolean func_75145_c(EntityPlayer player) { return true; }

	public Slot func_75139_a(int index) { return field_75151_b.get(index); }

	public void func_75141_a(int index, ItemStack stack) { func_75139_a(index).func_75215_d(stack); }

	/** The player starts watching: every slot is sent now, changes later. */
	public void func_75132_a(EntityPlayerMP player) {
		field_75149_d.add(player);
		for (int i = 0; i < field_75151_b.size(); i++) {
			field_75153_a.set(i, copy(func_75139_a(i).func_75211_c()));
			player.func_71111_a(this, i, field_75153_a.get(i));
		}
	}

	public void func_75142_b() {
		for (int i = 0; i < field_75151_b.size(); i++) {
			ItemStack now = func_75139_a(i).func_75211_c();
			if (ItemStack.func_77989_b(now, field_75153_a.get(i))) continue;
			field_75153_a.set(i, copy(now));
			for (EntityPlayerMP p : field_75149_d) p.func_71111_a(this, i, now);
		}
	}

	/** A plain left click: pick up, put down, merge or swap with the cursor stack. */
	public void func_75144_a(int index, EntityPlayer player) {
		InventoryPlayer inv = player.field_71071_by;
		Slot slot = func_75139_a(index);
		ItemStack held = inv.func_70445_o(), in = slot.func_75211_c();
		if (in == null) {
			if (held != null && slot.func_75214_a(held)) {
				slot.func_75215_d(held.func_77979_a(Math.min(held.field_77994_a, limit(slot, held))));
				if (held.field_77994_a == 0) inv.func_70437_b(null);
			}
		} else if (held == null) {
			inv.func_70437_b(in);
			slot.func_75215_d(null);
		} else if (slot.func_75214_a(held)) {
			if (in.func_77969_a(held)) {
				int n = Math.min(held.field_77994_a, limit(slot, in) - in.field_77994_a);
				if (n > 0) {
					in.field_77994_a += n;
					held.field_77994_a -= n;
					if (held.field_77994_a == 0) inv.func_70437_b(null);
				}
			} else if (held.field_77994_a <= limit(slot, held)) {
				slot.func_75215_d(held);
				inv.func_70437_b(in);
			}
		}
	}

	/** The cursor stack goes back into the player's inventory (there are no dropped items here). */
	public void func_75134_a(EntityPlayer player) {
		InventoryPlayer inv = player.field_71071_by;
		if (inv.func_70445_o() != null) inv.func_70441_a(inv.func_70445_o());
		inv.func_70437_b(null);
	}

	private static int limit(Slot slot, ItemStack stack) { return Math.min(slot.func_75219_a(), stack.func_77976_d()); }

	private static ItemStack copy(ItemStack s) { return s == null ? null : s.func_77946_l(); }
}
