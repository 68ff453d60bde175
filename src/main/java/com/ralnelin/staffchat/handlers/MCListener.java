package com.ralnelin.staffchat.handlers;

import com.ralnelin.staffchat.StaffChat;
import com.ralnelin.staffchat.commands.ThisCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * In toggle mode, chat from a player whose flag is true is cancelled and sent only to players with
 * sc.staffchat.
 */
public class MCListener implements Listener {
	//Instance of the main class
	StaffChat plugin;
	
	//This method grabs our instance from the main class
	public MCListener(StaffChat instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	//This is the listener method
	public void StaffChatSpeak(AsyncPlayerChatEvent event) {
		//Is the toggle mode (no /sc messages) set in the config?
		if (plugin.getConfig().getString("usescmessage").equals("false")) {
			//Grabbing a player object
			Player player = event.getPlayer();
			//Grabbing the players username
			String sender = event.getPlayer().getName();
			//Looping through every player whether in staff chat or not
			for (Player p:Bukkit.getOnlinePlayers()) {
				//If the sender is in staff chat, the message goes to everyone with the staff chat permission
				if (player.hasPermission("sc.staffchat") && p.hasPermission("sc.staffchat") && ThisCommand.sc.getOrDefault(player, false)) {
					//Cancelling the message so it isn't visible to the original sender or people not in staff chat
					event.setCancelled(true);
					//Grabbing the players message
		    		String message = event.getMessage().replace('&', (char) 167);
		    		//Grabbing strings from config
		    		String prefix = plugin.getConfig().getString("Staffchat.prefix").replace('&', (char) 167);
		    		// The & codes are converted before the placeholders are filled in.
		    		String format = plugin.getConfig().getString("format").replace('&', (char) 167).replace("%player%", sender).replace("%message%", message).replace("%prefix%", prefix);
		    		//Broadcasting stuff
		    		p.sendMessage(format);
			}
		}
			//If staffchat messages are enabled, this will not be triggered.
		} else if (plugin.getConfig().getString("usescmessage").equals("true")) {
			// In /sc message mode, normal chat passes through untouched.
			return;
			//Here are some error catches
		} else {
			// Any other usescmessage value, such as "yes", sends this warning on every chat line,
			// while the chat itself is not cancelled.
			String prefix = plugin.getConfig().getString("Staffchat.prefix").replace('&', (char) 167);
			event.getPlayer().sendMessage(prefix +ChatColor.RED + " Staff chat seems to be configured incorrectly...");
		}	
	}
}
