// Stand-in for Minecraft 1.7.10: a living entity with potion effects (one per potion id), counted down each tick.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
	private final Map<Integer, PotionEffect> effects = new LinkedHashMap<Integer, PotionEffect>();

	public EntityLivingBase(World world) { super(world); }

	public void func_70690_d(PotionEffect effect) { effects.put(effect.func_76456_a(), effect); }

	public Collection func_70651_bq() { return effects.values(); }

	public void func_70071_h_() {
		for (Iterator<PotionEffect> it = effects.values().iterator(); it.hasNext(); )
			if (!it.next().func_76455_a()) it.remove();
	}
}
