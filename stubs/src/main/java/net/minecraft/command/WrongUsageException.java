// Stand-in for Minecraft 1.7.10: a command failure shown as "Usage: <message>".
package net.minecraft.command;

public class WrongUsageException extends CommandException {
	public WrongUsageException(String message) { super(message); }
}
