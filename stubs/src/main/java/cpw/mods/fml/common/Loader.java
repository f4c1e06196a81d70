// Stand-in for FML: constructs the @Mod classes and takes them through their lifecycle events.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.*;
import java.io.File;
import java.lang.reflect.*;
import java.util.*;

public class Loader {
	private static final Loader INSTANCE = new Loader();
	private final List<ModContainer> mods = new ArrayList<ModContainer>();
	private final Map<String, ModContainer> indexed = new LinkedHashMap<String, ModContainer>();
	private ModContainer active;

	public static Loader instance() { return INSTANCE; }
	public List<ModContainer> getModList() { return mods; }
	public Map<String, ModContainer> getIndexedModList() { return indexed; }
	public LoaderState getModState(ModContainer mod) { return mod.state; }
	/** The mod whose lifecycle event handler is running, else null. */
	public ModContainer activeModContainer() { return active; }

	/** Host: builds each mod, sets its @Mod.Instance and @SidedProxy fields. */
	public void loadMods(List<Class<?>> classes) throws Exception {
		for (Class<?> c : classes) {
			Object mod = c.newInstance();
			ModContainer mc = new ModContainer(mod, new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
			for (Field f : c.getDeclaredFields()) {
				Mod.Instance in = f.getAnnotation(Mod.Instance.class);
				// A field naming another mod's id stays unset here, where FML fills it with that
				// mod's instance.
				if (in != null && in.value().equals(mc.getModId())) f.set(mod, mod);
				SidedProxy sp = f.getAnnotation(SidedProxy.class);
				if (sp != null)
					f.set(mod, Class.forName(FMLCommonHandler.instance().getSide().isClient() ? sp.clientSide() : sp.serverSide()).newInstance());
			}
			mods.add(mc);
			indexed.put(mc.getModId(), mc);
		}
	}

	/** Host: moves every mod to the state and calls its @Mod.EventHandler methods with that state's event. */
	public void advance(LoaderState state) throws Exception {
		for (ModContainer mc : mods) {
			mc.state = state;
			Object event;
			switch (state) {
				case PREINITIALIZATION: event = new FMLPreInitializationEvent(new File("config", mc.getModId() + ".cfg")); break;
				case INITIALIZATION: event = new FMLInitializationEvent(); break;
				case POSTINITIALIZATION: event = new FMLPostInitializationEvent(); break;
				case SERVER_STARTING: event = new FMLServerStartingEvent(); break;
				case SERVER_STARTED: event = new FMLServerStartedEvent(); break;
				case SERVER_STOPPING: event = new FMLServerStoppingEvent(); break;
				// AVAILABLE sends no event here, where FML posts FMLLoadCompleteEvent.
				default: continue;
			}
			for (Method m : mc.instance.getClass().getDeclaredMethods()) {
				if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					active = mc;
					try {
						m.invoke(mc.instance, event);
					} catch (InvocationTargetException e) {
						throw new RuntimeException("Mod " + mc.getModId() + " failed in " + state, e.getCause());
					} finally {
						active = null;
					}
				}
			}
		}
	}
}
