// In-process: the MyFit slot's refusal of other items, and the sync message that gives the client its copy of the slot (M7).
package com.alrerex.myfit;

import static org.junit.Assert.*;

import com.alrerex.myfit.handler.MyFitEventHandler;
import com.alrerex.myfit.handler.MyFitExtendedPlayer;
import com.alrerex.myfit.inventory.ContainerMyFit;
import com.alrerex.myfit.inventory.InventoryMyFit;
import com.alrerex.myfit.item.ItemMyFit;
import com.alrerex.myfit.main.MyFit;
import com.alrerex.myfit.network.SyncPlayerPropsPacket;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.registry.GameData;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs in-process with no game host, calling the slot, the container and the message directly.
 */
public class MyFitSlotAndSyncTest {
	@BeforeClass public static void item() {
		MyFit.myFit = new ItemMyFit("myfit");
		// The item needs a registry id, because the slot is written with its "id" and read back
		// from it.
		GameData.getItemRegistry().add(GameData.MIN_ITEM_ID, "myfit:myfit", MyFit.myFit);
		MinecraftForge.EVENT_BUS.register(new MyFitEventHandler()); // players get their MyFit properties when built
	}

	/**
	 * Each call builds a fresh player in a fresh world, with MyFit properties added by the event
	 * handler.
	 */
	private static EntityClientPlayerMP player() { return new EntityClientPlayerMP(new WorldClient(0, new ArrayList<>()), "Player"); }

	@Test public void slotTakesOnlyOneMyFit() {
		EntityPlayer p = player();
		InventoryMyFit worn = new InventoryMyFit();
		// The container's first slot, the MyFit slot.
		Slot slot = new ContainerMyFit(p.field_71071_by, worn).func_75139_a(MyFit.MYFIT);
		ItemStack redstone = new ItemStack(Items.field_151137_ax);
		// Redstone is refused both through the Slot and through the inventory itself.
		assertFalse(slot.func_75214_a(redstone));
		assertFalse(worn.func_94041_b(MyFit.MYFIT, redstone));
		assertTrue(slot.func_75214_a(new ItemStack(MyFit.myFit)));
		// A stack of 2 is shrunk to 1 when set.
		worn.func_70299_a(MyFit.MYFIT, new ItemStack(MyFit.myFit, 2, 0));
		assertEquals(1, worn.func_70301_a(MyFit.MYFIT).field_77994_a);
	}

	@Test public void syncGivesClientPlayerTheServerSlot() {
		EntityPlayer server = player();
		// The handler reads the client player from the Minecraft instance, so a separate player is
		// set there as the client's.
		Minecraft.func_71410_x().field_71439_g = player();
		ItemStack worn = new ItemStack(MyFit.myFit);
		worn.func_77982_d(new NBTTagCompound());
		worn.field_77990_d.func_74768_a("walked", 123456);
		// The server's slot is set directly, with a walked value to check in the copy.
		MyFitExtendedPlayer.get(server).inventory.func_70299_a(MyFit.MYFIT, worn);
		sync(server);
		ItemStack copy = clientSlot();
		// Compared as whole stacks, tag included, so the walked value must arrive too.
		assertTrue(copy + "", ItemStack.func_77989_b(worn, copy));
		// An empty server slot saves an empty compound with no "id", so the client slot must
		// become null.
		MyFitExtendedPlayer.get(server).inventory.func_70299_a(MyFit.MYFIT, null);
		sync(server);
		assertNull(clientSlot());
	}

	private static ItemStack clientSlot() {
		return MyFitExtendedPlayer.get(Minecraft.func_71410_x().field_71439_g).inventory.func_70301_a(MyFit.MYFIT);
	}

	/** The message as the channel carries it: toBytes, fromBytes into a new instance, the client handler. */
	private static void sync(EntityPlayer from) {
		ByteBuf buf = Unpooled.buffer();
		new SyncPlayerPropsPacket(from).toBytes(buf);
		SyncPlayerPropsPacket received = new SyncPlayerPropsPacket();
		received.fromBytes(buf);
		// Bytes left over would mean toBytes and fromBytes disagree on the layout.
		assertEquals("bytes left unread", 0, buf.readableBytes());
		new SyncPlayerPropsPacket.Handler().onMessage(received, new MessageContext(Side.CLIENT));
	}
}
