// Stand-in for Minecraft 1.7.10: a thing in a world, with its position, NBT and Forge's extended properties.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.World;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
	private final Map<String, IExtendedEntityProperties> properties = new LinkedHashMap<String, IExtendedEntityProperties>();
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;

	public Entity(World world) {
		field_70170_p = world;
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
	}

	protected void func_70014_b(NBTTagCompound tag) {}
	protected void func_70037_a(NBTTagCompound tag) {}

	public void func_70012_b(double x, double y, double z) {
		field_70165_t = x;
		field_70163_u = y;
		field_70161_v = z;
	}

	public void func_70109_d(NBTTagCompound tag) {
		NBTTagList pos = new NBTTagList();
		pos.func_74742_a(new NBTTagDouble(field_70165_t));
		pos.func_74742_a(new NBTTagDouble(field_70163_u));
		pos.func_74742_a(new NBTTagDouble(field_70161_v));
		tag.func_74782_a("Pos", pos);
		for (IExtendedEntityProperties p : properties.values()) p.saveNBTData(tag);
		func_70014_b(tag);
	}

	public void func_70020_e(NBTTagCompound tag) {
		NBTTagList pos = tag.func_150295_c("Pos", 6);
		field_70165_t = pos.func_150309_d(0);
		field_70163_u = pos.func_150309_d(1);
		field_70161_v = pos.func_150309_d(2);
		func_70037_a(tag);
		for (IExtendedEntityProperties p : properties.values()) p.loadNBTData(tag);
	}

	public void registerExtendedProperties(String id, IExtendedEntityProperties props) {
		// A duplicate id replaces the earlier properties and nothing is returned; Forge renames a
		// duplicate with a number suffix and returns the id used.
		properties.put(id, props);
		props.init(this, field_70170_p);
	}

	public IExtendedEntityProperties getExtendedProperties(String id) { return properties.get(id); }
}
