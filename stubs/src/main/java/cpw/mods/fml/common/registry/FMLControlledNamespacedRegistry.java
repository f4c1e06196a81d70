// Stand-in for FML: a registry of things by id and by name ("minecraft:stone").
package cpw.mods.fml.common.registry;

import java.util.*;

public class FMLControlledNamespacedRegistry<I> {
	private final Map<String, I> byName = new LinkedHashMap<String, I>();
	private final Map<Integer, I> byId = new HashMap<Integer, I>();
	private final Map<I, Integer> ids = new IdentityHashMap<I, Integer>();
	private final Map<I, String> names = new IdentityHashMap<I, String>();

	/** Stand-in adder: registers the thing under its id and name. */
	public I add(int id, String name, I thing) {
		name = key(name);
		if (byId.containsKey(id) || byName.containsKey(name)) throw new IllegalArgumentException("Id " + id + " or name " + name + " is taken");
		byName.put(name, thing);
		byId.put(id, thing);
		ids.put(thing, id);
		names.put(thing, name);
		GameData.getMain().availabilityMap.set(id);
		return thing;
	}

	public Set<String> func_148742_b() { return Collections.unmodifiableSet(byName.keySet()); }
	public I func_148754_a(int id) { return byId.get(id); }
	public I func_82594_a(String name) { return byName.get(key(name)); }
	public String func_148750_c(Object thing) { return names.get(thing); }
	public int getId(Object thing) { Integer id = ids.get(thing); return id == null ? -1 : id; }
	public Iterable<I> typeSafeIterable() { return Collections.unmodifiableCollection(byName.values()); }

	private static String key(String name) { return name.indexOf(':') < 0 ? "minecraft:" + name : name; }
}
