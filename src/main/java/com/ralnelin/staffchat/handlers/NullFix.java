package com.ralnelin.staffchat.handlers;

import com.ralnelin.staffchat.commands.ThisCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Seeds a false flag in ThisCommand.sc when a player logs in and again when they chat, and drops it when they quit.
 */
public class NullFix implements Listener {

	@EventHandler

	public void Login(PlayerLoginEvent event) {
		Player player = event.getPlayer();
		// An existing flag is kept, and only missing entries are set to false.
		if (ThisCommand.sc.get(player) == null) {
			ThisCommand.sc.put(player, false);
		} 
	}
	
	@EventHandler
	public void Chat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();	
		if (ThisCommand.sc.get(player) == null) {
			ThisCommand.sc.put(player, false);
		}
	}
	
	@EventHandler
	public void Quit(PlayerQuitEvent event) {
		ThisCommand.sc.remove(event.getPlayer());
	}
}
