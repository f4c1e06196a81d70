// Stand-in for Minecraft 1.7.10: a player, with its inventory, open container, chat and Forge's openGui.
package net.minecraft.entity.player;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;
import cpw.mods.fml.common.gameevent.TickEvent.PlayerTickEvent;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import standin.Host;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
	public InventoryPlayer field_71071_by = new InventoryPlayer();
	/** The player's own inventory as a container (window 0); open when no screen is. */
	public Container field_71069_bz = new Container() {
		{
			for (int i = 0; i < 36; i++) func_75146_a(new Slot(field_71071_by, i, 0, 0));
		}
	};
	public Container field_71070_bA = field_71069_bz;

	public EntityPlayer(World world) { super(world); }

	/** Posts PlayerTickEvent START and END around the living update; counts play time. */
	@Override public void func_70071_h_() {
		FMLCommonHandler.instance().bus().post(new PlayerTickEvent(Phase.START, this));
		super.func_70071_h_();
		func_71064_a(StatList.field_75948_k, 1);
		FMLCommonHandler.instance().bus().post(new PlayerTickEvent(Phase.END, this));
	}

	/** Statistics are kept on the server only. */
	public void func_71064_a(StatBase stat, int amount) {}

	/** The mods open screens on the server only (EntityPlayerMP). */
	public void openGui(Object mod, int id, World world, int x, int y, int z) {}

	@Override protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
		tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
	}

	@Override protected void func_70037_a(NBTTagCompound tag) {
		field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
		field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
	}

	@Override public void func_145747_a(IChatComponent message) { Host.print("[CHAT] " + message.func_150260_c()); }

	@Override public ChunkCoordinates func_82114_b() {
		return new ChunkCoordinates((int) Math.floor(field_70165_t), 0, (int) Math.floor(field_70161_v));
	}

	@Override public World func_130014_f_() { return field_70170_p; }
}
