package com.alrerex.myfit.proxy;

/**
 * Side work for both sides; the dedicated server uses this class as it is
 */
public class CommonProxy
{
	public void preInit()
	{
	}

	public void init()
	{
	}
}
