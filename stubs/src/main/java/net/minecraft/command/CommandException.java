// Stand-in for Minecraft 1.7.10: a command failure whose message is shown to the sender.
package net.minecraft.command;

public class CommandException extends RuntimeException {
	public CommandException(String message, Object... args) { super(message); }
}
