package com.ralnelin.staffchat.commands;

import com.ralnelin.staffchat.StaffChat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatReload implements CommandExecutor {
	//Instance, variable initiation
	StaffChat plugin;
	
	//This method grabs our instance from the main class
	public StaffChatReload(StaffChat instance) {
		this.plugin = instance;
	}
	
	@Override
	//This is a command related method
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// (char) 167 is the section sign that Bukkit uses for colour codes, so "&a[SC]" becomes
		// "§a[SC]".
		String prefix = plugin.getConfig().getString("Staffchat.prefix").replace('&', (char) 167);
		String reloadmessage = plugin.getConfig().getString("Staffchat.reloadmessage").replace('&', (char) 167);
		//This grabs the command label
		if (label.equalsIgnoreCase("screload")) {
			// Only players can reload, and the console is refused.
			if (!(sender instanceof Player)) {
				sender.sendMessage(prefix + ChatColor.RED + " You are not a player!");
				return false;
			}
			// The prefix and reload message were read before this reload, so the reply still uses
			// the old values.
			plugin.reloadConfig();
			sender.sendMessage(prefix + " " + reloadmessage);
			return true;
	}
		return false;
	}
	
}
