// Stand-in for the game server: loads the plug-ins in plugins/, then reads players' chat and commands from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender("console");
	private final File folder;

	/** A server that works in the folder given, with its plug-ins' data under plugins/. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plug-in that the class loader holds: reads its plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		Map<String, PluginCommand> declared = new HashMap<>();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			declared.put(name, new PluginCommand());
		}
		commands.putAll(declared);
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), declared);
		plugin.onEnable();
	}

	/** Acts on one line: "join NAME [PERMISSION...]", "quit NAME", "NAME: TEXT" or "/COMMAND ARGS..." from the console. */
	public void handle(String line) throws Exception {
		if (line.startsWith("join ")) {
			List<String> words = Arrays.asList(line.substring(5).split(" "));
			Player player = new Player(words.get(0), words.subList(1, words.size()));
			pluginManager.callEvent(new PlayerLoginEvent(player));
			players.put(player.getName(), player);
		} else if (line.startsWith("quit ")) {
			pluginManager.callEvent(new PlayerQuitEvent(players.remove(line.substring(5))));
		} else if (line.startsWith("/")) {
			run(console, line.substring(1));
		} else {
			int colon = line.indexOf(": ");
			Player player = player(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (text.startsWith("/")) {
				run(player, text.substring(1));
				return;
			}
			// The chat event runs on the calling thread before the line is sent out, whereas
			// Bukkit normally fires AsyncPlayerChatEvent off the main thread.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				for (Player p : players.values()) {
					p.sendMessage("<" + player.getName() + "> " + text);
				}
			}
		}
	}

	private void run(CommandSender sender, String command) {
		String[] words = command.split(" ");
		// A command name that no plug-in declared gives a NullPointerException here, whereas
		// Bukkit tells the sender the command is unknown.
		commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** The online player of that name. */
	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}
}
