/*
 * Moderates player chat, commands and sign text on a Bukkit server, reading every setting from the
 * plugin config each time an event arrives. Each chat message passes through several listeners on
 * the same AsyncPlayerChatEvent: a per-player cooldown, bad-word filtering (everywhere, or only in
 * listed worlds when Settings.UseEnabledWorlds is on), and a global lock. The shared stopChat flag
 * holds that lock, and the /antichat lock subcommand flips it. Commands pass through a cooldown
 * listener and a blocker listener that share the commandcooldown list, and sign edits are checked
 * against SignBadWords. Every check skips operators, and most also skip players holding a matching
 * antichat permission.
 */
package me.melvedor.AntiChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own event listener; onEnable registers this instance for its
 * handlers.
 */
public class main extends JavaPlugin implements Listener {
	
	/**
	 * True while chat is locked. Set to false on each enable, flipped by the lock subcommand, and
	 * read by playerChatEventLocked on the chat thread.
	 */
	private boolean stopChat;
	
	public boolean isStopChat() {
		return stopChat;
	}
	
	@EventHandler
	  public void onSignChange(SignChangeEvent e)
	  {
	    // Acts only when world restriction is off; onSignChangeInEnabledWorlds handles the case
	    // where it is on, so at most one of the two handlers acts on a given sign.
	    if ((!e.getPlayer().hasPermission("antichat.badwordprotect")) && (!e.getPlayer().isOp()) && (!getConfig().getBoolean("Settings.UseEnabledWorlds")) && (getConfig().getBoolean("Settings.UseSignBadWords")))
	    {
	    	    // A sign line counts only when its whole lowercased text equals a SignBadWords
	    	    // entry, so a line such as "foo bar" does not match an entry "foo". Only the line
	    	    // is lowercased, so an entry must itself be lowercase to match.
	    	    for (String word : e.getLines())
	    	    {
	    	      List<String> SignBadWords = getConfig().getStringList("SignBadWords");
	    	      if (SignBadWords.contains(word.toLowerCase()))
	    	      {
	    	        if (e.getLine(0).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(0, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(1).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(1, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(2).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(2, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(3).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(3, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	      }
	    	    }
	    	  }
	  }
	
	@EventHandler
	  public void onSignChangeInEnabledWorlds(SignChangeEvent e)
	  {
	    // Mirrors onSignChange but only acts when Settings.UseEnabledWorlds is on, and it adds a
	    // world check before scanning the lines.
	    if ((!e.getPlayer().hasPermission("antichat.badwordprotect")) && (!e.getPlayer().isOp()) && (getConfig().getBoolean("Settings.UseEnabledWorlds")))
	    {
	      Player p = e.getPlayer();
	      World w = p.getWorld();
	      // Uses the editing player's world; its name must appear in EnabledWorlds exactly as
	      // written, because List.contains compares case-sensitively.
	      if ((getConfig().getStringList("EnabledWorlds").contains(w.getName())) && (getConfig().getBoolean("Settings.UseSignBadWords")))
	      {
	    	    for (String word : e.getLines())
	    	    {
	    	      List<String> SignBadWords = getConfig().getStringList("SignBadWords");
	    	      if (SignBadWords.contains(word.toLowerCase()))
	    	      {
	    	        if (e.getLine(0).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(0, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(1).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(1, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(2).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(2, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	        if (e.getLine(3).equalsIgnoreCase(word.toLowerCase()))
	    	        {
	    	          e.setLine(3, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.signBadWordMessage").replace("%message%", word.toLowerCase())));
	    	          e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", word.toLowerCase())));
	    	        }
	    	      }
	    	    }
	      }
	    }
	  }	
	
	/**
	 * saveDefaultConfig writes the bundled config.yml into the plugin folder only when no file
	 * exists there yet, so an admin's edited file is kept.
	 */
	private void registerConfig() {
		this.saveDefaultConfig();
	}
	
	/**
	 * Holds players who are inside their command cooldown. A player is added on a command and
	 * removed by a scheduled task, and onPreprocess also reads this list to skip its checks.
	 */
	ArrayList<Player> commandcooldown = new ArrayList<Player> ();
	
	/**
	 * HIGH priority makes this run after onPreprocess, which uses NORMAL priority. On a first
	 * command the blocker sees the player outside the list, then this handler adds them. A second
	 * command within the window is skipped by the blocker and cancelled here. The handler does not
	 * ignore cancelled events, so a blocked command still starts the cooldown.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPreprocessCooldown(PlayerCommandPreprocessEvent e) {
		if(!e.getPlayer().hasPermission("antichat.cmdcooldownprotect") && !e.getPlayer().isOp()) {
			if(commandcooldown.contains(e.getPlayer())) {
				e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.cmdCooldownMessage")));
				e.setCancelled(true);
			} else {
				commandcooldown.add(e.getPlayer());
				// The delay is in server ticks at 20 per second, so a CmdCooldownSeconds of 3
				// gives 60 ticks before the player is removed.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {
						commandcooldown.remove(e.getPlayer());
					} 
				}, 20*getConfig().getInt("Settings.CmdCooldownSeconds"));
			}
		}
	}
	
	@EventHandler
	public void onPreprocess(PlayerCommandPreprocessEvent e) {
		// Operators are exempt here, but unlike the other checks no permission node is consulted.
		if(getConfig().getBoolean("Settings.CommandBlocker")) { 
			String command = e.getMessage();
			if(e.getPlayer().isOp()) {
				return;
			}
			// Drops the leading slash and keeps the first space-separated token, so "/Spawn home"
			// becomes "Spawn". It is lowercased only for the lookup, so DisabledCommands entries
			// must be lowercase, while the notice shows the typed case.
			command = command.substring(1).split(" ")[0];
			// A player in command cooldown is left to onPreprocessCooldown, which runs later and
			// cancels the command.
			if(commandcooldown.contains(e.getPlayer())) {
				return;
			} else if(getConfig().getStringList("DisabledCommands").contains(command.toLowerCase())) {
				// Unlike the other notices, the prefix and the message are joined before colour
				// codes are translated, so the result is the same but translation runs once on the
				// whole string.
				String msg = getConfig().getString("System.prefix") + getConfig().getString("Messages.dontUseCommand").replaceAll("%command%", command);
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Wrapped as a synchronized list because chat handlers can run on async threads, while the
	 * removal task runs on the main thread.
	 */
	List<Player> cooldown = Collections.synchronizedList(new ArrayList<Player> ());
	
	/**
	 * HIGH priority places this after the NORMAL bad-word handlers. The filter therefore sees a
	 * first message before the player enters cooldown, and it skips a later message in the window,
	 * which this handler cancels.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void playerChatEvent(AsyncPlayerChatEvent e) {
		if(!e.getPlayer().hasPermission("antichat.cooldownprotect") && !e.getPlayer().isOp()) {
			if(cooldown.contains(e.getPlayer())) {
				e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.cooldownMessage")));
				e.setCancelled(true);
			} else {
				cooldown.add(e.getPlayer());
				// Removal runs on the main thread after 20 times CooldownSeconds ticks; for
				// example, a value of 5 keeps the player listed for 100 ticks.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {	
						cooldown.remove(e.getPlayer());
					} 
				}, 20*getConfig().getInt("Settings.CooldownSeconds"));
			}
		}
	}
	
	@EventHandler
	public void playerChatEventBadWords(AsyncPlayerChatEvent e) {
		// Besides the permission and operator checks, this also skips players already in chat
		// cooldown, because their message is cancelled by playerChatEvent anyway.
		if((!e.getPlayer().hasPermission("antichat.badwordprotect")) && (!e.getPlayer().isOp()) && (!cooldown.contains(e.getPlayer())) && (!getConfig().getBoolean("Settings.UseEnabledWorlds")) && (getConfig().getBoolean("Settings.UseBadWords"))) {
			// Tokens come from splitting on single spaces, and each is lowercased and must equal
			// an entry exactly, so "bad!" does not match "bad". Each matching token acts on its
			// own, so two bad words give two notices and, with kicking on, two kick tasks.
			for(String str : e.getMessage().split(" ")) {
				List<String> BadWords = getConfig().getStringList("BadWords");
				if(BadWords.contains(str.toLowerCase())) {
					if(getConfig().getBoolean("Settings.KickPlayer")) {
						// The kick is dispatched from a sync task with zero delay, because this
						// event can fire off the main thread and console commands must be
						// dispatched on it.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

							@Override
							public void run() {
								Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(),  "kick " + e.getPlayer().getName() + " " + getConfig().getString("Messages.kickMessage").replace("%message%", str.toLowerCase()));
							}
						}, 0);
					}
					// With beep mode on, the message is rewritten and still delivered instead of
					// being cancelled.
					if(getConfig().getBoolean("Settings.UseBeep")) {
						String newMessage = e.getMessage();
						// Every BadWords entry is replaced case-insensitively anywhere in the
						// text, including inside longer words. Pattern.quote keeps entries
						// literal, and quoteReplacement keeps any $ or \ in beepMessage literal.
						// With entry "foo" and beepMessage "***", "FOObar foo" becomes "***bar
						// ***".
						for(String word : BadWords) {
							newMessage = newMessage.replaceAll("(?i)" + Pattern.quote(word), Matcher.quoteReplacement(getConfig().getString("Messages.beepMessage")));
						}
						e.setMessage(newMessage);
						e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", str.toLowerCase())));
					} else {
						// Without beep mode, the whole message is dropped and only the sender sees
						// the notice.
						e.setCancelled(true);
						e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", str.toLowerCase())));
					}
				}
			}
		}
	}
	
	@EventHandler
	public void playerChatEventBadWordsInEnabledWorlds(AsyncPlayerChatEvent e) {
		// Mirrors playerChatEventBadWords for world-restricted mode, but it does not skip players
		// who are in chat cooldown.
		if((!e.getPlayer().hasPermission("antichat.badwordprotect")) && (!e.getPlayer().isOp()) && (getConfig().getBoolean("Settings.UseEnabledWorlds"))) {
			Player p = e.getPlayer();
			World w = p.getWorld();
			// The world is taken from the chatting player and must match an EnabledWorlds entry
			// exactly.
			if((getConfig().getStringList("EnabledWorlds").contains(w.getName())) && (getConfig().getBoolean("Settings.UseBadWords"))) {
				for(String str : e.getMessage().split(" ")) {
					List<String> BadWords = getConfig().getStringList("BadWords");
					if(BadWords.contains(str.toLowerCase())) {
						if(getConfig().getBoolean("Settings.KickPlayer")) {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

								@Override
								public void run() {
									Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(),  "kick " + e.getPlayer().getName() + " " + getConfig().getString("Messages.kickMessage").replace("%message%", str.toLowerCase()));
								}
							}, 0);
						}
						if(getConfig().getBoolean("Settings.UseBeep")) {
							String newMessage = e.getMessage();
							for(String word : BadWords) {
								newMessage = newMessage.replaceAll("(?i)" + Pattern.quote(word), Matcher.quoteReplacement(getConfig().getString("Messages.beepMessage")));
							}
							e.setMessage(newMessage);
							e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", str.toLowerCase())));
						} else {
							e.setCancelled(true);
							e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.badWordMessage").replace("%message%", str.toLowerCase())));
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void playerChatEventLocked(AsyncPlayerChatEvent e) {
		// Applies only while stopChat is set; it cancels independently of the other chat handlers,
		// so a locked message can also receive cooldown or bad-word notices.
		if(isStopChat() && ((!e.getPlayer().hasPermission("antichat.lockprotect"))) && (!e.getPlayer().isOp())) {
			e.getPlayer().sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.chatLocked")));
			e.setCancelled(true);
		}
	}
	
	@Override
	  public void onEnable() {
		// copyDefaults(true) lets getConfig fill missing keys from the bundled defaults in memory,
		// so keys added to the bundled file still resolve when an older config is on disk.
		getConfig().options().copyDefaults(true);
		registerConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
	    Bukkit.getServer().getLogger().info("=========< AC >=========");
	    Bukkit.getServer().getLogger().info("=> Plugin has been enabled.");
	    Bukkit.getServer().getLogger().info("=> Version: " + getDescription().getVersion());
	    // The lock does not survive a restart or plugin reload, because every enable starts it
	    // unlocked.
	    stopChat = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and other non-player senders receive useConsole for every command and nothing
		// else.
		if(!(sender instanceof Player)) {		
			sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.useConsole")));
			return true;
		}
		Player player = (Player) sender;
		// Only the antichat command is handled; any other command name falls through to return
		// false.
		if(cmd.getName().equalsIgnoreCase("antichat")) {
			// With no arguments, the help list is shown to anyone holding antichat.use or being an
			// operator.
			if(args.length < 1) {
				if(!sender.hasPermission("antichat.use") && !sender.isOp()) {
					sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.permissionMessage")));
					return true;
				}
			sender.sendMessage(" ");	
			sender.sendMessage(ChatColor.GREEN + "Commands;");
			sender.sendMessage(ChatColor.DARK_GRAY +  "»" + " " + ChatColor.GRAY + "/antichat reload"  + " " + ChatColor.DARK_GRAY + "-" + " " + ChatColor.WHITE + "Reload AC plugin.");
			sender.sendMessage(ChatColor.DARK_GRAY +  "»" + " " + ChatColor.GRAY + "/antichat version"  + " " + ChatColor.DARK_GRAY + "-" + " " + ChatColor.WHITE + "AC plugin version.");
			sender.sendMessage(ChatColor.DARK_GRAY +  "»" + " " + ChatColor.GRAY + "/antichat clear"  + " " + ChatColor.DARK_GRAY + "-" + " " + ChatColor.WHITE + "Clear chat messages.");
			sender.sendMessage(ChatColor.DARK_GRAY +  "»" + " " + ChatColor.GRAY + "/antichat lock"  + " " + ChatColor.DARK_GRAY + "-" + " " + ChatColor.WHITE + "Chat locker.");
			sender.sendMessage(" ");
			return true;
			} else if(args.length > 1) {
				sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.unknownCommand")));
				return true;
			} else if(args.length == 1) {
				// The notice is sent before reloadConfig, so it uses the old reloadMessage text.
				// Handlers read getConfig on every event, so reloaded values apply from the next
				// event.
				if(args[0].equalsIgnoreCase("reload")) { 
					if(!sender.hasPermission("antichat.reload") && !sender.isOp()) {
						sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.permissionMessage")));
						return true;
					}
			sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.reloadMessage")));
			this.reloadConfig();
			return true;	
				} else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("version")) {
						if(!sender.hasPermission("antichat.version") && !sender.isOp()) {		
							sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.permissionMessage")));
							return true;
					}
			sender.sendMessage(" ");	
			sender.sendMessage(ChatColor.GREEN + "Version;");
			sender.sendMessage(ChatColor.DARK_GRAY +  "»" + " " + ChatColor.YELLOW + getDescription().getVersion());
			sender.sendMessage(" ");
			return true;	
				} else if(args.length == 1 && args[0].equalsIgnoreCase("clear")) {
					if(!sender.hasPermission("antichat.clear") && !sender.isOp()) {
						sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.permissionMessage")));
						return true;
				}	
			// Push old messages out of view with blank lines
			for(int x = 0; x < 150; x++)
				Bukkit.broadcastMessage("");
				// Sent once after the blank lines, with %player% replaced by the name of the
				// player who cleared the chat.
				Bukkit.broadcastMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.clearChatMessage").replace("%player%", player.getPlayer().getName())));
				return true;	
				} else if(args.length == 1 && args[0].equalsIgnoreCase("lock")) {
					if(!sender.hasPermission("antichat.lock") && !sender.isOp()) {
						sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.permissionMessage")));
						return true;
						}	
				// The current state is copied before the field is cleared, and the branch uses
				// that copy, so the command toggles the lock: unlocked becomes locked and locked
				// becomes unlocked.
				boolean stopChat = this.isStopChat();
				this.stopChat = false;
				if(!stopChat) {
				this.stopChat = true;
				sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.chatLockOn")));
				return true;
				} else {
				this.stopChat = false;
				sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.chatLockOff")));
				return true;
				}
				} else if(!cmd.getName().equalsIgnoreCase("reload")) { 
					sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.unknownCommand")));
					return true;
				} else if(!cmd.getName().equalsIgnoreCase("version")) {
					sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.unknownCommand")));
					return true;
				} else if(!cmd.getName().equalsIgnoreCase("clear")) { 
					sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.unknownCommand")));
					return true;
				} else if(!cmd.getName().equalsIgnoreCase("lock")) { 
					sender.sendMessage(String.valueOf(ChatColor.translateAlternateColorCodes('&', getConfig().getString("System.prefix"))) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.unknownCommand")));
					return true;
				}
				}
			}
		}
		// Returning false for other command names lets Bukkit show the usage text declared for
		// that command.
		return false;
	}
}
