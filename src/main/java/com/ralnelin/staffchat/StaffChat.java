/*
 * Sets up staff chat on enable by filling in default config values, saving them, and then
 * registering the listeners and the /sc and /screload executors. Each of these receives this
 * plugin instance so it can read the config.
 */
package com.ralnelin.staffchat;

import com.ralnelin.staffchat.commands.StaffChatReload;
import com.ralnelin.staffchat.commands.ThisCommand;
import com.ralnelin.staffchat.handlers.MCListener;
import com.ralnelin.staffchat.handlers.NullFix;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StaffChat extends JavaPlugin {

	//On enable method
	public void onEnable() {
		//Adding the config values for the plugin
		FileConfiguration config = getConfig();
		config.addDefault("Staffchat.prefix", "&a[SC]");
		config.addDefault("Staffchat.nowspeaking", "&cNow speaking in staff chat.");
		config.addDefault("Staffchat.nolongerspeaking", "&cNo longer speaking in staff chat.");
		config.addDefault("Staffchat.reloadmessage", "&cReloading staff chat...");
		config.addDefault("format", "%prefix% &c%player%: &a%message%");
		// The mode is stored as the string "false", not a boolean, because /sc and the chat
		// listener compare it with equals("true") or equals("false").
		config.addDefault("usescmessage", "false");
		// Missing keys are copied into the saved file while values already set are kept.
		config.options().copyDefaults(true);
		saveConfig();
		//Registering the events and commands
		registerEvents();
		registerCommands();
	}
	
	//On disable method
	public void onDisable() {
	}
	
	//Registering events
	public void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new MCListener(this), this);
		pm.registerEvents(new NullFix(), this);
	}
	
	//Registering commands
	public void registerCommands() {
		// Executors read the config on every call, so /screload's reloadConfig takes effect
		// without registering them again.
		this.getCommand("sc").setExecutor(new ThisCommand(this));
		this.getCommand("screload").setExecutor(new StaffChatReload(this));
	}
	
}
