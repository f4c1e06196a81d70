// Stand-in for Minecraft 1.7.10: hands out display list ids and counts them (first id -> count).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GLAllocation {
	private static final Map<Integer, Integer> field_74531_a = new ConcurrentHashMap<Integer, Integer>();
	private static int next = 1;

	public static synchronized void func_74526_a(int count) {
		field_74531_a.put(next, count);
		next += count;
	}
}
