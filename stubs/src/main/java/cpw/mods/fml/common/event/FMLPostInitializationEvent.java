// Stand-in for FML: the FMLPostInitializationEvent lifecycle event.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {}
