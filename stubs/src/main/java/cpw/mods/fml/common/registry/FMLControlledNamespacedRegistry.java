// Stand-in for FML: a registry of things by id and by name ("minecraft:stone").
package cpw.mods.fml.common.registry;

import java.util.*;

public class FMLControlledNamespacedRegistry<I> {
	private final Map<String, I> byName = new LinkedHashMap<String, I>();
	private final Map<Integer, I> byId = new HashMap<Integer, I>();
	private final Map<I, Integer> ids = new IdentityHashMap<I, Integer>();
	private final Map<I, String> names = new IdentityHashMap<I, String>();

	/** Stand-in adder: registers the thing under its id and its "domain:name". */
	public void add(int id, String name, I thing) {
		byName.put(name, thing);
		byId.put(id, thing);
		ids.put(thing, id);
		names.put(thing, name);
		GameData.getMain().availabilityMap.set(id);
	}

	public Set<String> func_148742_b() { return byName.keySet(); }
	public I func_148754_a(int id) { return byId.get(id); }
	/** A name without a domain is in "minecraft". */
	public I func_82594_a(String name) { return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name); }
	public String func_148750_c(Object thing) { return names.get(thing); }
	public int getId(Object thing) { return ids.get(thing); }
	public Iterable<I> typeSafeIterable() { return byName.values(); }
}
