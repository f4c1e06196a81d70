// Stand-in for FML: one loaded @Mod class.
package cpw.mods.fml.common;

import java.io.File;
import java.util.*;

public class ModContainer {
	final Mod mod;
	final Object instance;
	final File source;
	LoaderState state;

	ModContainer(Object instance, File source) {
		this.instance = instance;
		this.mod = instance.getClass().getAnnotation(Mod.class);
		this.source = source;
	}

	public String getModId() { return mod.modid(); }
	public String getName() { return mod.name(); }
	public String getVersion() { return mod.version(); }
	public File getSource() { return source; }
	public Object getMod() { return instance; }
	/**
	 * Only the mod class's own package here, where FML lists every package in the mod's source.
	 */
	public List<String> getOwnedPackages() { return Collections.singletonList(instance.getClass().getPackage().getName()); }
}
