package com.ralnelin.staffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnelin.staffchat.commands.ThisCommand;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Boots the plug-in in the stand-in server on a fresh folder, with staff Steve and Alex and non-staff Bob online.
 */
class StaffChatTest {
	/**
	 * With the default format "%prefix% &c%player%: &a%message%" and prefix "&a[SC]", Steve saying
	 * hello gives "&a[SC] &cSteve: &ahello", with each & shown as the section sign.
	 */
	static final String HELLO = "§a[SC] §cSteve: §ahello";
	static final String RELOADING = "§a[SC] §cReloading staff chat...";

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void boot() throws Exception {
		server = new Server(folder.toFile());
		server.load(getClass().getClassLoader());
		// Steve and Alex count as staff only through the sc.staffchat permission; Bob joins with
		// none.
		run("join Steve sc.staffchat", "join Alex sc.staffchat", "join Bob");
	}

	void run(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
	}

	List<String> got(String name) {
		return server.player(name).received;
	}

	/** Sets a key in config.yml, then Steve runs /screload. */
	void setAndReload(String key, String value) throws Exception {
		Path config = folder.resolve("plugins/StaffChat/config.yml");
		// The multiline pattern rewrites every line whose key matches at any indent, so nested
		// keys such as prefix under Staffchat are found. The new value is single-quoted, so
		// setting "true" stores the text rather than a YAML boolean.
		Files.writeString(config, Files.readString(config).replaceAll("(?m)^( *" + key + ":).*", "$1 '" + value + "'"));
		run("Steve: /screload");
	}

	@Test
	void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		Path config = folder.resolve("plugins/StaffChat/config.yml");
		Map<String, Object> expected = new HashMap<>(Map.of("Staffchat", Map.of("prefix", "&a[SC]",
				"nowspeaking", "&cNow speaking in staff chat.", "nolongerspeaking", "&cNo longer speaking in staff chat.",
				"reloadmessage", "&cReloading staff chat..."), "format", "%prefix% &c%player%: &a%message%", "usescmessage", "false"));
		assertEquals(expected, new Yaml().load(Files.readString(config)));
		// Overwriting the file with only format and then booting again on the same folder checks
		// that enabling fills in each missing default but keeps the edited format.
		Files.writeString(config, "format: '%player% says %message%'\n");
		boot();
		expected.put("format", "%player% says %message%");
		assertEquals(expected, new Yaml().load(Files.readString(config)));
	}

	@Test
	void scTogglesStaffChatOnAndOff() throws Exception {
		run("Steve: /sc", "Steve: /sc");
		assertEquals(List.of("§a[SC] §cNow speaking in staff chat.", "§a[SC] §cNo longer speaking in staff chat."), got("Steve"));
	}

	@Test
	void toggledChatReachesStaffOnlyAndOffIsPublic() throws Exception {
		// Bob lacks sc.staffchat, so his /sc leaves him in public chat. Alex gets Steve's staff
		// line as HELLO, while Bob never sees it.
		run("Steve: /sc", "Bob: /sc", "Steve: hello", "Bob: hey", "Steve: /sc", "Steve: bye");
		assertEquals(List.of(HELLO, "<Bob> hey", "<Steve> bye"), got("Alex"));
		assertEquals(List.of("<Bob> hey", "<Steve> bye"), got("Bob"));
	}

	@Test
	void scMessageReachesStaffOnlyInMessageMode() throws Exception {
		setAndReload("usescmessage", "true");
		run("Steve: /sc hello", "Bob: /sc psst", "Steve: hi");
		assertEquals(List.of(HELLO, "<Steve> hi"), got("Alex"));
		assertEquals(List.of("<Steve> hi"), got("Bob"));
	}

	@Test
	void reloadTakesEditedPrefix() throws Exception {
		setAndReload("prefix", "&b[Staff]");
		run("Steve: /sc", "Steve: hello");
		// RELOADING comes first because setAndReload ran /screload as Steve.
		assertEquals(List.of(RELOADING, "§b[Staff] §cNow speaking in staff chat.", "§b[Staff] §cSteve: §ahello"), got("Steve"));
	}

	@Test
	void consoleIsRefused() throws Exception {
		run("/sc", "/screload");
		assertEquals(List.of("§a[SC]§cYou are not a player!", "§a[SC]§c You are not a player!"), server.console.received);
	}

	@Test
	void unknownModeWarnsOnChatAndSc() throws Exception {
		// "yes" is neither true nor false, so both chat and /sc give the warning, and Steve's chat
		// still goes out publicly.
		setAndReload("usescmessage", "yes");
		run("Steve: hi", "Steve: /sc");
		String warning = "§a[SC]§c Staff chat seems to be configured incorrectly...";
		assertEquals(List.of(RELOADING, warning, "<Steve> hi", warning), got("Steve"));
	}

	@Test
	void flagIsSeededOnLoginAndChatAndDroppedOnQuit() throws Exception {
		Player bob = server.player("Bob");
		// Bob's entry is seeded to false on login. The static map still holds players from earlier
		// tests, but each boot makes new Player objects, compared by identity, so only this test's
		// keys match.
		assertEquals(false, ThisCommand.sc.get(bob));
		ThisCommand.sc.remove(bob);
		run("Bob: hi");
		assertEquals(false, ThisCommand.sc.get(bob));
		run("quit Bob");
		assertEquals(null, ThisCommand.sc.get(bob));
	}

	@Test
	void togglePluginStateFlipsFlagAndMissingCountsAsFalse() {
		Player steve = server.player("Steve");
		// A null plug-in is enough here, since the toggle calls below succeed without one.
		ThisCommand command = new ThisCommand(null);
		command.togglePluginState(steve);
		assertEquals(true, ThisCommand.sc.get(steve));
		command.togglePluginState(steve);
		assertEquals(false, ThisCommand.sc.get(steve));
		ThisCommand.sc.remove(steve);
		command.togglePluginState(steve);
		assertEquals(true, ThisCommand.sc.get(steve));
	}
}
