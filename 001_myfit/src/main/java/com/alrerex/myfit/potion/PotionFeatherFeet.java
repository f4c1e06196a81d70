package com.alrerex.myfit.potion;

import net.minecraft.potion.Potion;

/**
 * MyFit's own potion
 */
public class PotionFeatherFeet extends Potion
{
	public PotionFeatherFeet(int id, boolean isBad, int color)
	{
		super(id, isBad, color);
	}

	/** Potion's setIconIndex is protected; MyFit calls it from outside. */
	@Override
	public Potion func_76399_b(int x, int y)
	{
		super.func_76399_b(x, y);
		return this;
	}
}
