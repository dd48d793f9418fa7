// Stand-in for Bukkit's CommandSender (not Bukkit): the console, or a player; what it is sent is printed with its name.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class CommandSender {

	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		// Colour codes are stripped here; Bukkit sends them.
		out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	// As in Bukkit, an operator has every permission that no plugin.yml declares.
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
