// Stand-in for Bukkit's EventPriority (not Bukkit): handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
	 */
	NORMAL, HIGH
}
