// Stand-in for FML: the FMLInitializationEvent lifecycle event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {}
