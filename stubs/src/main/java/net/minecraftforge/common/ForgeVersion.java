// Stand-in for Forge: its version.
package net.minecraftforge.common;

public class ForgeVersion {
	public static String getVersion() { return "stand-in"; }
}
