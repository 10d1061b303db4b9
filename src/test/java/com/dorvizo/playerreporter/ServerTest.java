package com.dorvizo.playerreporter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, as the README's start does, in a folder of its own.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.start();
	}

	/**
	 * Types the lines into the server and gives all that it printed since the last call.
	 */
	String type(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		// Resetting the buffer means each call returns only its own output, so tests can compare
		// it whole.
		printed.reset();
		return text;
	}

	File file(String name) {
		return new File(folder, "plugins/PlayerReporter/" + name);
	}

	YamlConfiguration yml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/**
	 * A config.yml setting, as an edit of the file followed by a restart would give it.
	 */
	void config(String path, String value) {
		// Sets the value on the plug-in's loaded config in memory; this helper writes nothing to
		// config.yml.
		Main.plugin.getConfig().set(path, value);
	}

	static void has(String text, String... parts) {
		for (String part : parts) {
			// The failure message shows the missing part and the whole output.
			assertTrue(text.contains(part), "no \"" + part + "\" in:\n" + text);
		}
	}
}
