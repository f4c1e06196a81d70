// Stand-in for FML: base class of bus events.
package cpw.mods.fml.common.eventhandler;

public class Event {}
