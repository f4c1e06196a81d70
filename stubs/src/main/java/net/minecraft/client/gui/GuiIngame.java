// Stand-in for Minecraft 1.7.10: the in-game overlay; exists once a world is joined.
package net.minecraft.client.gui;

public class GuiIngame {}
