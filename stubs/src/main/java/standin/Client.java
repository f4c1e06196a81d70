// Stand-in host, client half (client mode): the "Client thread" at 20 ticks a second, the login of "Player",
// typed input and the player's save at stop.
package standin;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.gameevent.TickEvent.ClientTickEvent;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.handshake.HandshakeMessageHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.culling.Frustrum;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import org.apache.logging.log4j.LogManager;

public final class Client {
	private static final String NAME = "Player";
	private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private static final Minecraft mc = Minecraft.func_71410_x();
	private static volatile boolean running;
	/** A typed line was handled on the server: show the screen after the player's server tick has synced it. */
	private static volatile boolean drawPending;
	/** The player on the server side. */
	private static EntityPlayerMP player;
	/** Client thread: the line being handled went to the server. */
	private static boolean sent;

	public static void start() {
		running = true;
		toClient(Client::handshake);
		Thread thread = new Thread(Client::loop, "Client thread");
		thread.setDaemon(true);
		thread.start();
	}

	/** A typed line, handled on the client thread at its next tick. */
	public static void input(String line) {
		toClient(() -> handle(line));
	}

	/** Runs on the Server thread: saves the player and its statistics. */
	public static void stop() throws Exception {
		running = false;
		if (player == null) return;
		NBTTagCompound tag = new NBTTagCompound();
		player.func_70109_d(tag);
		File dat = playerFile();
		dat.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(dat)) {
			CompressedStreamTools.func_74799_a(tag, out);
		}
		player.func_147099_x().func_150883_b();
	}

	/** Hands a task to the client thread (its next tick). */
	public static void toClient(Runnable task) { tasks.add(task); }

	private static File playerFile() { return new File(DimensionManager.getCurrentSaveRootDirectory(), "playerdata/" + NAME + ".dat"); }

	private static void loop() {
		long next = System.nanoTime();
		while (running) {
			try {
				tick();
			} catch (Throwable t) {
				LogManager.getLogger().error("Error in the client tick", t);
			}
			try {
				next = Host.pace(next);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void tick() {
		FMLCommonHandler.instance().bus().post(new ClientTickEvent(Phase.START));
		for (int n = tasks.size(); n > 0; n--) {
			try {
				tasks.poll().run();
			} catch (Throwable t) {
				LogManager.getLogger().error("Error in a client task", t);
			}
		}
		if (mc.field_71439_g != null) mc.field_71439_g.func_70071_h_();
		FMLCommonHandler.instance().bus().post(new ClientTickEvent(Phase.END));
		if (mc.field_71441_e == null) return;
		Entity viewer = mc.field_71451_h;
		Frustrum frustum = new Frustrum();
		frustum.func_78547_a(viewer.field_70165_t, viewer.field_70163_u, viewer.field_70161_v);
		mc.field_71438_f.func_72729_a(frustum);
		mc.field_71438_f.func_72716_a();
		MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent());
	}

	/** The mods see the server's mod list; then the server logs the player in. */
	private static void handshake() {
		Map<String, String> mods = new LinkedHashMap<String, String>();
		for (ModContainer m : Loader.instance().getModList()) mods.put(m.getModId(), m.getVersion());
		try {
			HandshakeMessageHandler.handshake(mods);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Host.runOnServer(Client::login);
	}

	/** Server thread: the player is read from its save, then the client joins before the server spawns it. */
	private static void login() {
		WorldServer world = DimensionManager.getWorld(0);
		EntityPlayerMP p = new EntityPlayerMP(world, NAME);
		p.func_70012_b(0.5, 64, 0.5);
		try {
			if (playerFile().isFile()) try (InputStream in = new FileInputStream(playerFile())) {
				p.func_70020_e(CompressedStreamTools.func_74796_a(in));
			}
			p.func_147099_x().func_150882_a();
		} catch (Exception e) {
			LogManager.getLogger().error("Could not read the player's data", e);
		}
		player = p;
		Host.players.add(p);
		final List chunks = new ArrayList(((ChunkProviderServer) world.func_72863_F()).func_152380_a());
		final double x = p.field_70165_t, y = p.field_70163_u, z = p.field_70161_v;
		toClient(() -> join(chunks, x, y, z));
		p.field_71069_bz.func_75132_a(p);
		world.func_72838_d(p);
	}

	private static void join(List chunks, double x, double y, double z) {
		WorldClient world = new WorldClient(0, chunks);
		EntityClientPlayerMP p = new EntityClientPlayerMP(world, NAME);
		p.func_70012_b(x, y, z);
		mc.field_71441_e = world;
		mc.field_71439_g = p;
		mc.field_71451_h = p;
		mc.field_71438_f.func_72732_a(world);
		world.func_72838_d(p);
		mc.field_71456_v = new GuiIngame();
	}

	/** Shows the mod's screen over the server container with that windowId on the client. */
	public static void openScreen(Object mod, int id, int x, int y, int z, int windowId) {
		toClient(() -> {
			GuiContainer gui = (GuiContainer) NetworkRegistry.INSTANCE.getGuiHandler(mod).getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
			mc.func_147108_a(gui);
			gui.field_147002_h.field_75152_c = windowId;
			mc.field_71439_g.field_71070_bA = gui.field_147002_h;
		});
	}

	/** A slot's stack from the server: window 0 is the player's inventory, else the open container with that id. */
	public static void setSlot(int windowId, int slot, ItemStack stack) {
		toClient(() -> {
			EntityClientPlayerMP p = mc.field_71439_g;
			Container c = windowId == 0 ? p.field_71069_bz : p.field_71070_bA;
			if (c.field_75152_c == windowId) c.func_75141_a(slot, stack);
		});
	}

	/** Called at the end of each server player tick. */
	public static void serverPlayerTicked() {
		if (!drawPending) return;
		drawPending = false;
		toClient(Client::draw);
	}

	private static void onServer(final Runnable task) {
		sent = true;
		Host.runOnServer(() -> {
			try {
				task.run();
			} finally {
				drawPending = true;
			}
		});
	}

	/** Lines typed before the player has joined wait for it. */
	private static void handle(final String line) {
		if (mc.field_71439_g == null) {
			input(line);
			return;
		}
		sent = false;
		if (line.startsWith("/")) command(line.substring(1));
		else other(line);
		if (!sent) draw();
	}

	private static void other(String line) {
		final String[] w = line.trim().split("\\s+");
		if (w[0].equals("craft")) craft(w);
		else if (w[0].equals("use")) onServer(Client::use);
		else if (w[0].equals("click") && w.length == 2 && w[1].matches("\\d+")) onServer(() -> click(Integer.parseInt(w[1])));
		else if (w[0].equals("close")) {
			if (mc.field_71462_r != null) {
				mc.func_147108_a(null);
				Host.runOnServer(() -> player.func_71128_l());
			}
		} else if (w[0].equals("status")) onServer(Client::status);
		else if (!w[0].isEmpty())
			Host.print("Unknown input. Lines: /<command> [args] (TAB at the end: completions), craft <9 cells>, use, click <slot>, close, status, stop");
	}

	/** A client command runs here; any other goes to the server. A TAB at the end asks both for completions. */
	private static void command(final String text) {
		if (text.endsWith("\t")) {
			final String t = text.substring(0, text.length() - 1);
			final List<String> list = new ArrayList<String>(ClientCommandHandler.instance.func_71558_b(mc.field_71439_g, t));
			onServer(() -> {
				list.addAll(Host.server.func_71187_D().func_71558_b(player, t));
				Host.print("Completions: " + String.join(", ", list));
			});
		} else if (ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, text) == 0) onServer(() -> Host.command(player, text));
	}

	/** The matching recipe's result goes into the inventory as a crafting slot gives it; no inputs are taken. */
	private static void craft(String[] w) {
		if (w.length != 10) {
			Host.print("Usage: craft <9 cells: item name or ->, row by row");
			return;
		}
		final Item[] grid = new Item[9];
		for (int i = 0; i < 9; i++) {
			if (w[i + 1].equals("-")) continue;
			grid[i] = (Item) Item.field_150901_e.func_82594_a(w[i + 1]);
			if (grid[i] == null) {
				Host.print("Unknown item: " + w[i + 1]);
				return;
			}
		}
		onServer(() -> {
			ItemStack result = CraftingManager.func_77594_a().findMatchingRecipe(grid);
			if (result == null) {
				Host.print("No recipe matches");
				return;
			}
			result.func_77980_a(player.field_70170_p, player);
			Host.print("Crafted " + result);
			player.field_71071_by.func_70441_a(result);
		});
	}

	/** Right-click with the held item. */
	private static void use() {
		InventoryPlayer inv = player.field_71071_by;
		ItemStack held = inv.func_70448_g();
		if (held == null) {
			Host.print("Nothing in hand");
			return;
		}
		inv.func_70299_a(inv.field_70461_c, held.func_77973_b().func_77659_a(held, player.field_70170_p, player));
	}

	private static void click(int slot) {
		Container c = player.field_71070_bA;
		if (slot >= c.field_75151_b.size()) {
			Host.print("No slot " + slot + " (0-" + (c.field_75151_b.size() - 1) + ")");
			return;
		}
		c.func_75144_a(slot, player);
	}

	private static void status() {
		InventoryPlayer inv = player.field_71071_by;
		for (int i = 0; i < inv.field_70462_a.length; i++)
			if (inv.field_70462_a[i] != null) Host.print("Inventory " + i + ": " + inv.field_70462_a[i]);
		Host.print("Cursor: " + (inv.func_70445_o() == null ? "empty" : inv.func_70445_o()));
		for (Object o : player.func_70651_bq()) {
			PotionEffect e = (PotionEffect) o;
			Host.print("Effect: " + Potion.field_76425_a[e.func_76456_a()].func_76393_a() + " amplifier " + e.func_76458_c()
					+ ", " + e.func_76459_b() + " ticks");
		}
	}

	/** Draws the open screen: its text and slots as [SCREEN] lines. */
	private static void draw() {
		GuiScreen screen = mc.field_71462_r;
		if (screen == null) return;
		List<String> drawn = mc.field_71466_p.drawn;
		drawn.clear();
		screen.func_73863_a(0, 0, 0);
		Host.print("[SCREEN] " + screen.getClass().getSimpleName());
		for (String s : drawn) Host.print("[SCREEN] " + s);
	}
}
