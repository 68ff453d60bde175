package com.ralnelin.staffchat.commands;

import com.ralnelin.staffchat.StaffChat;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /sc. When usescmessage is "true" it sends the arguments to staff. When it is "false" it
 * toggles the sender's staff chat flag.
 */
public class ThisCommand implements CommandExecutor {
	StaffChat plugin;
	
	//This method grabs our instance from the main class
	public ThisCommand(StaffChat instance) {
		this.plugin = instance;
	}
	
	//Assigning a hashmap for later use.
	public static ConcurrentHashMap<Player, Boolean> sc = new ConcurrentHashMap<Player, Boolean>();
	
	/**
	 * A missing entry counts as false, so the first call sets the flag to true.
	 */
	public void togglePluginState(Player player) {
	    if(sc.containsKey(player)) {
	    	if (sc.get(player)) {
	    		sc.put(player, false);
	    	} else {
	    		sc.put(player, true);
	    	}
	    } else {
	    	sc.put(player, true);
	    }
	}

	
	@Override
	//This is a command related method
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		//Non-player senders get no player object; they are rejected below
		Player player = sender instanceof Player ? (Player) sender : null;
		String prefix = plugin.getConfig().getString("Staffchat.prefix").replace('&', (char) 167);
		String nowspeaking = plugin.getConfig().getString("Staffchat.nowspeaking").replace('&', (char) 167);
		String nolongerspeaking = plugin.getConfig().getString("Staffchat.nolongerspeaking").replace('&', (char) 167);
		//This grabs the command label
		if (label.equalsIgnoreCase("sc")) {	
			if (!(sender instanceof Player)) {
				sender.sendMessage(prefix + ChatColor.RED + "You are not a player!");
				return false;
			}	
			// Only online players with sc.staffchat receive the line. For
			// example, "/sc hi" from Steve with the default format gives "§a[SC] §cSteve: §ahi".
			if (plugin.getConfig().getString("usescmessage").equals("true")) {
				if (player.hasPermission("sc.staffchat")) {
					for (Player p:Bukkit.getOnlinePlayers()) {
			    		String message = String.join(" ", args).replace('&', (char) 167);
			    		String format = plugin.getConfig().getString("format").replace('&', (char) 167).replace("%player%", player.getName()).replace("%message%", message).replace("%prefix%", prefix);
			    		if (p.hasPermission("sc.staffchat")) {
			    			p.sendMessage(format);
			    		}
			    	}
					return true;
				} else {
					return false;
				}
			} else if (plugin.getConfig().getString("usescmessage").equals("false")) {
				//Check for if there are no previous logs of a value.
				if (sc.get(player) == null) {
					if (player.hasPermission("sc.staffchat")) {
						player.sendMessage(prefix + " " + nowspeaking);
					}
					sc.put(player, true);
					return true;
			    } else {
			    	if (!sc.get(player)) {
						if (player.hasPermission("sc.staffchat")) {
							player.sendMessage(prefix + " " + nowspeaking);
						}
				    	sc.put(player, true);
				    	return true;
			    	}
			    }
			}
		    	    
		    // In toggle mode this is reached only when the flag is already true, so it switches
		    // the flag off. The else branch runs only when usescmessage is neither "true" nor
		    // "false".
		    if (sc.getOrDefault(player, false)) {
		    	if (player.hasPermission("sc.staffchat")) {
		    		player.sendMessage(prefix + " " + nolongerspeaking);
		    	}
		    	sc.put(player,false);
		    	return true;
		    } else {
		    	player.sendMessage(prefix + ChatColor.RED + " Staff chat seems to be configured incorrectly...");
		    	return false;
		    	}
	    }
	    return false;
    }
	}
