// Stand-in for Bukkit's Player (not Bukkit): a named sender in a world.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final World world;

	public Player(String name, World world, PrintStream out) {
		super(name, out);
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Player getPlayer() {
		return this;
	}
}
