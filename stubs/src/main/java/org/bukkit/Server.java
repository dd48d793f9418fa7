// Stand-in for a Bukkit server (not Bukkit): loads plugins as a server does and reads its console lines from standard input.
//   join <player> [world]               a player joins, in world "world" unless one is named
//   op <player>                         the player becomes an operator
//   perm <player> <permission>          the player is given a permission
//   chat <player> <text...>             the player types text: "/..." is a command, anything else chat
//   sign <player> <l1>|<l2>|<l3>|<l4>   the player writes a sign; its lines as they end are printed
//   stop                                the server stops; anything else is a console command
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final Thread thread = Thread.currentThread();
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	// The server's working folder holds plugins/<name>/; what senders are sent goes to out.
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		console.setOp(true);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String plugin : args) {
			server.load(new File(plugin));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.handle(line);
		}
	}

	public void load(File file) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(file, new File(folder, "plugins"));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] words = line.trim().split(" ", 3);
		try {
			// Due tasks run only when a console line arrives, not on each tick as in Bukkit.
			scheduler.runDueTasks();
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], new World(words.length > 2 ? words[2] : "world"), out));
				break;
			case "op":
				players.get(words[1]).setOp(true);
				break;
			case "perm":
				players.get(words[1]).addPermission(words[2]);
				break;
			case "chat":
				chat(players.get(words[1]), words[2]);
				break;
			case "sign":
				String[] lines = Arrays.copyOf(words[2].split("\\|", -1), 4);
				for (int i = 0; i < lines.length; i++) {
					lines[i] = lines[i] == null ? "" : lines[i];
				}
				SignChangeEvent sign = new SignChangeEvent(players.get(words[1]), lines);
				pluginManager.callEvent(sign);
				out.println("sign: " + String.join("|", sign.getLines()).replaceAll("\u00a7.", ""));
				break;
			default:
				dispatchCommand(console, line.trim());
			}
			scheduler.runDueTasks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void chat(Player player, String text) throws InterruptedException {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
		} else {
			// As in Bukkit, chat events are fired off the server's thread; here the server waits for them.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			Thread chat = new Thread(() -> pluginManager.callEvent(event));
			chat.start();
			chat.join();
			if (!event.isCancelled()) {
				broadcastMessage("<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (Thread.currentThread() != thread) {
			throw new IllegalStateException("Command dispatched off the server thread");
		}
		String[] words = commandLine.split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		// Kick here checks no permission and only drops the player from the list; a Bukkit server
		// checks the sender's permission.
		if (label.equals("kick") && args.length > 0 && players.remove(args[0]) != null) {
			out.println(args[0] + " was kicked: " + String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			return true;
		}
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getCommands().containsKey(label)) {
				return plugin.onCommand(sender, new Command(label), label, args);
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/**
	 * Sends to players only, unlike Bukkit, which also sends broadcasts to the console.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}
}
