// Stand-in for Minecraft 1.7.10: a block's tile entity, created from chunk NBT by its "id".
package net.minecraft.tileentity;

import java.util.*;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import org.apache.logging.log4j.LogManager;

public class TileEntity {
	private static final Map<String, Class<? extends TileEntity>> field_145855_i = new HashMap<String, Class<? extends TileEntity>>();

	static {
		// Only these two ids are registered here, unlike Minecraft's full vanilla set, so other
		// saved tile entities are skipped.
		field_145855_i.put("Chest", TileEntityChest.class);
		field_145855_i.put("Furnace", TileEntityFurnace.class);
	}

	public World field_145850_b;
	public int field_145851_c, field_145848_d, field_145849_e;

	public World func_145831_w() { return field_145850_b; }

	public void func_145839_a(NBTTagCompound tag) {
		field_145851_c = tag.func_74762_e("x");
		field_145848_d = tag.func_74762_e("y");
		field_145849_e = tag.func_74762_e("z");
	}

	public static TileEntity func_145827_c(NBTTagCompound tag) {
		Class<? extends TileEntity> c = field_145855_i.get(tag.func_74779_i("id"));
		if (c == null) {
			LogManager.getLogger().warn("Skipping tile entity with id " + tag.func_74779_i("id"));
			return null;
		}
		try {
			TileEntity te = c.newInstance();
			te.func_145839_a(tag);
			return te;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
