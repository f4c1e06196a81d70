// Stand-in for Minecraft 1.7.10: a stack of items with an optional NBT tag.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class ItemStack {
	public int field_77994_a;
	public NBTTagCompound field_77990_d;
	private final Item field_151002_e;
	private final int field_77991_e;

	public ItemStack(Item item) { this(item, 1, 0); }

	public ItemStack(Item item, int size, int damage) {
		field_151002_e = item;
		field_77994_a = size;
		field_77991_e = damage;
	}

	public Item func_77973_b() { return field_151002_e; }

	public int func_77976_d() { return field_151002_e.func_77639_j(); }

	public void func_77982_d(NBTTagCompound tag) { field_77990_d = tag; }

	public ItemStack func_77946_l() {
		ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
		if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
		return copy;
	}

	public ItemStack func_77979_a(int n) {
		ItemStack part = func_77946_l();
		part.field_77994_a = n;
		field_77994_a -= n;
		return part;
	}

	/** Same item, damage and tag. */
	public boolean func_77969_a(ItemStack o) {
		// The tag is also compared here; Minecraft's isItemEqual checks only item and damage.
		return o != null && o.field_151002_e == field_151002_e && o.field_77991_e == field_77991_e
				&& (field_77990_d == null ? o.field_77990_d == null : field_77990_d.equals(o.field_77990_d));
	}

	public static boolean func_77989_b(ItemStack a, ItemStack b) {
		return a == null ? b == null : a.func_77969_a(b) && a.field_77994_a == b.field_77994_a;
	}

	/** Taken from a crafting result: the item's onCreated. */
	public void func_77980_a(World world, EntityPlayer player) { field_151002_e.func_77622_d(this, world, player); }

	public NBTTagCompound func_77955_b(NBTTagCompound tag) {
		tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
		tag.func_74774_a("Count", (byte) field_77994_a);
		tag.func_74777_a("Damage", (short) field_77991_e);
		if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d);
		return tag;
	}

	public static ItemStack func_77949_a(NBTTagCompound tag) {
		Item item = Item.func_150899_d(tag.func_74765_d("id"));
		if (item == null) return null;
		// Negative damage is kept; Minecraft clamps it to 0 on load.
		ItemStack stack = new ItemStack(item, tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
		if (tag.func_150297_b("tag", 10)) stack.field_77990_d = tag.func_74775_l("tag");
		return stack;
	}

	@Override public String toString() {
		// Minecraft gives the size, "x", the unlocalized name, "@" and the damage instead.
		return field_77994_a + "x " + Item.field_150901_e.func_148750_c(field_151002_e) + (field_77990_d == null ? "" : " " + field_77990_d);
	}
}
