// Stand-in for Minecraft 1.7.10: the server's player: op, with its statistics file; its containers are synced to the client.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.NetworkRegistry;
import java.io.File;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatisticsFile;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import standin.Client;

public class EntityPlayerMP extends EntityPlayer {
	private final StatisticsFile field_147103_bO;
	private int currentWindowId;

	public EntityPlayerMP(World world, String name) {
		super(world);
		field_147103_bO = new StatisticsFile(new File(DimensionManager.getCurrentSaveRootDirectory(), "stats/" + name + ".json"));
	}

	public StatisticsFile func_147099_x() { return field_147103_bO; }

	@Override public void func_71064_a(StatBase stat, int amount) { field_147103_bO.func_150871_b(stat, amount); }

	/** The player is op: every command. */
	@Override public boolean func_70003_b(int level, String command) { return true; }

	@Override public void func_70071_h_() {
		super.func_70071_h_();
		field_71070_bA.func_75142_b();
		Client.serverPlayerTicked();
	}

	/** The server's container becomes the open one; the client then shows the screen and gets the slots. */
	@Override public void openGui(Object mod, int id, World world, int x, int y, int z) {
		func_71128_l();
		currentWindowId = currentWindowId % 100 + 1;
		field_71070_bA = (Container) NetworkRegistry.INSTANCE.getGuiHandler(mod).getServerGuiElement(id, this, world, x, y, z);
		field_71070_bA.field_75152_c = currentWindowId;
		Client.openScreen(mod, id, x, y, z, currentWindowId);
		field_71070_bA.func_75132_a(this);
	}

	public void func_71111_a(Container container, int slot, ItemStack stack) {
		Client.setSlot(container.field_75152_c, slot, stack == null ? null : stack.func_77946_l());
	}

	public void func_71128_l() {
		field_71070_bA.func_75134_a(this);
		field_71070_bA = field_71069_bz;
	}
}
