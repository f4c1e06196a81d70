// Stand-in for FML: the FMLServerStartedEvent lifecycle event.
package cpw.mods.fml.common.event;

public class FMLServerStartedEvent {}
