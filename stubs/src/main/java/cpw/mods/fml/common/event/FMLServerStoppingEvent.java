// Stand-in for FML: the FMLServerStoppingEvent lifecycle event.
package cpw.mods.fml.common.event;

public class FMLServerStoppingEvent {}
