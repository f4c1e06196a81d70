// Stand-in for Minecraft 1.7.10: entity classes by their save "id".
package net.minecraft.entity;

import java.util.*;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import org.apache.logging.log4j.LogManager;

public class EntityList {
	public static Map field_75625_b = new HashMap();

	static {
		field_75625_b.put("Pig", EntityPig.class);
		field_75625_b.put("Zombie", EntityZombie.class);
	}

	public static Entity func_75615_a(NBTTagCompound tag, World world) {
		Class c = (Class) field_75625_b.get(tag.func_74779_i("id"));
		if (c == null) {
			LogManager.getLogger().warn("Skipping entity with id " + tag.func_74779_i("id"));
			return null;
		}
		try {
			Entity e = (Entity) c.getConstructor(World.class).newInstance(world);
			e.func_70020_e(tag);
			return e;
		} catch (ReflectiveOperationException e) {
			// Minecraft logs a failed construction and returns null instead of throwing.
			throw new RuntimeException(e);
		}
	}
}
