// Stand-in host: loads coremods and @Mod classes as FML does, runs the server at 20 ticks a second (and, in client mode,
// the client) and reads typed lines from standard input.
package standin;

import cpw.mods.fml.common.*;
import cpw.mods.fml.common.gameevent.TickEvent.*;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.MinecraftServer;
import org.apache.logging.log4j.*;

public final class Host {
	private static final Logger LOG = LogManager.getLogger("standin");
	private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private static boolean stopping;
	public static boolean client;
	public static MinecraftServer server;
	public static final List<EntityPlayerMP> players = new CopyOnWriteArrayList<EntityPlayerMP>();

	/** Args: optional "client" or "server" (the default), then coremod and @Mod class names. */
	public static void main(String[] args) throws Exception {
		final long start = System.nanoTime();
		int first = args.length > 0 && (args[0].equals("client") || args[0].equals("server")) ? 1 : 0;
		client = first == 1 && args[0].equals("client");
		Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
		final List<String> names = Arrays.asList(args).subList(first, args.length);
		if (client) load(names);
		final CountDownLatch started = new CountDownLatch(1);
		new Thread(() -> {
			try {
				if (!client) load(names);
				LOG.info("Preparing level");
				server = new MinecraftServer();
				Loader.instance().advance(LoaderState.SERVER_STARTING);
				Loader.instance().advance(LoaderState.SERVER_STARTED);
				LOG.info(String.format("Done (%.3fs)!", (System.nanoTime() - start) / 1e9));
			} catch (Throwable t) {
				LOG.fatal("The server could not start", t);
				System.exit(1);
			}
			started.countDown();
			loop();
		}, "Server thread").start();
		started.await();
		if (client) Client.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			final String text = line.startsWith("/") ? line.substring(1) : line;
			if (text.trim().equals("stop")) stop();
			else if (client) Client.input(line);
			else if (!text.trim().isEmpty()) runOnServer(() -> command(server, text));
		}
		stop();
	}

	private static void load(List<String> names) throws Exception {
		List<Class<?>> mods = new ArrayList<Class<?>>();
		for (String name : names) {
			Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
			if (IFMLLoadingPlugin.class.isAssignableFrom(c)) c.newInstance();
			else mods.add(c);
		}
		Loader.instance().loadMods(mods);
		for (LoaderState s : new LoaderState[] { LoaderState.PREINITIALIZATION, LoaderState.INITIALIZATION, LoaderState.POSTINITIALIZATION, LoaderState.AVAILABLE })
			Loader.instance().advance(s);
	}

	/** Sleeps until 50 ms after the last tick's deadline; returns the next deadline. */
	static long pace(long next) throws InterruptedException {
		next += 50000000L;
		long wait = next - System.nanoTime();
		if (wait > 0) Thread.sleep(wait / 1000000, (int) (wait % 1000000));
		else if (wait < -2000000000L) next = System.nanoTime();
		return next;
	}

	private static void loop() {
		long next = System.nanoTime();
		while (!stopping) {
			tick();
			try {
				next = pace(next);
			} catch (InterruptedException e) {
				break;
			}
		}
		LOG.info("Stopping server");
		try {
			Loader.instance().advance(LoaderState.SERVER_STOPPING);
			if (client) Client.stop();
		} catch (Throwable t) {
			LOG.error("Error while stopping", t);
		}
		System.exit(0);
	}

	private static void tick() {
		guard(() -> FMLCommonHandler.instance().bus().post(new ServerTickEvent(Phase.START)));
		for (Runnable r; (r = tasks.poll()) != null; ) guard(r);
		for (EntityPlayerMP p : players) guard(p::func_70071_h_);
		guard(() -> FMLCommonHandler.instance().bus().post(new ServerTickEvent(Phase.END)));
	}

	private static void guard(Runnable r) {
		try {
			r.run();
		} catch (Throwable t) {
			LOG.error("Error in the server tick", t);
		}
	}

	/** Runs the task on the Server thread at its next tick, after ServerTickEvent START, in order. */
	public static void runOnServer(Runnable task) { tasks.add(task); }

	/** Stops the server at its next tick (after the tasks queued before) and exits. */
	public static void stop() { runOnServer(() -> stopping = true); }

	public static synchronized void print(String line) { System.out.println(line); }

	/** Runs a command line on the Server thread; a line ending in TAB prints its completions instead. */
	public static void command(ICommandSender sender, String line) {
		if (line.endsWith("\t")) print("Completions: " + String.join(", ", server.func_71187_D().func_71558_b(sender, line.substring(0, line.length() - 1))));
		else server.func_71187_D().func_71556_a(sender, line);
	}
}
