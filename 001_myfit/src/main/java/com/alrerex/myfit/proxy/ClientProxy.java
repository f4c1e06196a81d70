package com.alrerex.myfit.proxy;

/**
 * Client side proxy; the screen is opened through MyFitGuiHandler, so nothing extra is needed here
 */
public class ClientProxy extends CommonProxy
{
}
