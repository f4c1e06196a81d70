/*
 * FML mod entry point that wires the profiler into the game lifecycle. preInit demands the
 * coremod, creates the tick history, registers tick handlers and commands, and instantiates the
 * side's environment and the sample collector. The coremod's startup sampling is ended once and
 * saved to startup.nps. On a dedicated server that happens at server start; on a client it happens
 * at the first client tick where field_71456_v is set. The stall watchdog runs from server start
 * until server stopping and is interrupted at the start of every server tick.
 */
package sampler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.EventHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent.ClientTickEvent;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;
import cpw.mods.fml.common.gameevent.TickEvent.ServerTickEvent;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.common.network.handshake.HandshakeMessageHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sampler.collect.SampleCollector;
import sampler.command.ClientSamplerCommand;
import sampler.command.SamplerCommand;
import sampler.sampling.SamplingThread;

/**
 * acceptableRemoteVersions "*" lets peers connect whatever version of this mod they have, or none.
 */
@Mod(modid = "Sampler", name = "Sampling Performance Profiler", version = "1.33", acceptableRemoteVersions = "*")
public class SamplerMod {
	private static SamplerMod instance;
	
	public static SamplerMod getInstance() {
		return instance;
	}
	
	public SamplerMod() {
		instance = this;
		logger = LogManager.getLogger("sampler");
	}
	
	@EventHandler
	public void preInit(final FMLPreInitializationEvent event) {
		// The coremod constructor sets this instance, so null means it never ran and the profiler
		// used later would be missing.
		if (LoadingPlugin.getInstance() == null) {
			throw new RuntimeException("The coremod component of Sampler isn't loaded.");
		}
		
        this.tickTimer = new TickHistory();
        
		FMLCommonHandler.instance().bus().register(this);
		if (FMLCommonHandler.instance().getSide().isClient()) {
			ClientCommandHandler.instance.func_71560_a(new ClientSamplerCommand());
		}
		
		// The environment is loaded by name so the client-only ClientEnvironment is never linked on a
		// dedicated server.
		try {
			if (FMLCommonHandler.instance().getSide().isClient()) {
				environment = (ServerEnvironment) Class.forName("sampler.ClientEnvironment").newInstance();
			} else {
				environment = (ServerEnvironment) Class.forName("sampler.ServerEnvironment").newInstance();
			}
		} catch (final Exception error) {
			throw new RuntimeException(error);
		}
		
		collector = new SampleCollector();
	}
	
	@EventHandler
	public void serverStarting(final FMLServerStartingEvent event) {
		event.registerServerCommand(new SamplerCommand());
	}
	
	@EventHandler
	public void serverStarted(final FMLServerStartedEvent event) {
		// On a client, the startup sampling is finished from onClientTick instead.
		if (FMLCommonHandler.instance().getSide().isServer()) {
			finishStartupSampling();
		}
		SamplerController.startWatchdog();
	}
	
	@EventHandler
	public void serverStopping(final FMLServerStoppingEvent event) {
		LoadingPlugin.getInstance().profiler.pause();
		SamplerController.stopWatchdog();
	}
	
	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void onClientTick(final ClientTickEvent event) {
		if (event.phase != Phase.START) return;
		if (Minecraft.func_71410_x().field_71456_v != null) {
			finishStartupSampling();
		}
		ChatUtil.clientTick();
	}
	
	@SubscribeEvent
	public void onServerTick(final ServerTickEvent event) {
		if (event.phase != Phase.START) return;
		SamplerController.interruptWatchdog();
		ChatUtil.serverTick();
	}
	
	@NetworkCheckHandler
	public boolean checkRemoteVersion(final Map<String, String> mods, final Side side) {
		if (side != Side.SERVER) return true;
		if (collector == null) return true;
		
		boolean isHandshakePacket = false;
		final String className = HandshakeMessageHandler.class.getName();
		// A handshake is detected by finding HandshakeMessageHandler anywhere on the current call
		// stack; other callers are accepted without any change.
		for (final StackTraceElement element : Thread.currentThread().getStackTrace()) {
			if (element.getClassName().equals(className)) {
				isHandshakePacket = true;
				break;
			}
		}
		if (!isHandshakePacket) return true;
		
		// Resetting first means a peer with no parseable Sampler entry leaves the required version
		// at 0.0.
		collector.setRequiredVersion(0, 0);
		final String version = mods.get("Sampler");
		if (version == null) return true;
		
		Matcher matcher;
		// Only two dot-separated numbers match, so "1.33" is parsed but "1.3.3" or "1.33a" are
		// ignored.
		if (!(matcher = VERSION_PATTERN.matcher(version)).matches()) return true;
		
		final int major = Integer.valueOf(matcher.group(1));
		final int minor = Integer.valueOf(matcher.group(2));
		// Versions up to 1.26, such as 1.26, 0.30 or 0.5, skip the listener; 1.27 and 2.0
		// register it.
		if (major < 1 || major == 1 && minor <= 26) return true;
		
		MinecraftForge.EVENT_BUS.register(new WorldJoinListener(major, minor));
		
		// The check never refuses a connection; every path returns true.
		return true;
	}
	
	private static final Pattern VERSION_PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)$");
	
	private void finishStartupSampling() {
		// Guards against the client tick calling this again on every later tick.
		if (!startupPending) return;
		startupPending = false;
		
		final SamplingThread startup;
		(startup = LoadingPlugin.getInstance().profiler).pause();
		logger.info("startup sampling stopped");
		// The path is relative to the working directory.
		startup.saveToFile(new File("startup.nps"));
		startup.shutdown();
	}
	
///// state
	
	public static Logger logger;
	public static ServerEnvironment environment;
	
	public static SampleCollector collector;
	/**
	 * A second sampling thread, separate from the coremod's startup one.
	 */
	public static SamplingThread profiler = SamplingThread.create();
	
	public TickHistory tickTimer;
	
	private boolean startupPending = true;
}
