// Stand-in for Forge 1.7.10: posted on MinecraftForge.EVENT_BUS at the end of each client frame.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class RenderWorldLastEvent extends Event {}
