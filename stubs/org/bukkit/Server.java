// Stand-in for the Bukkit API so that the plug-in runs here: the host server, cut down to a console
// program. It loads the plug-in that plugin.yml on the class path names, then reads lines:
//   join <name> op                a player joins holding every permission node
//   join <name> [node ...]        a player joins holding the nodes listed
//   quit <name>                   a player leaves
//   <name> /<command> [word ...]  that player, or "console", types a command
//   stop                          disables the plug-in and ends (so does the end of the input)
// Messages print as "[receiver] text", without their colour codes, log records as "[LEVEL] text".
// The plug-in's folder is plugins/<name> under the folder the server runs in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this stub is a class with its own console loop.
 */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new Sender("console", null);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		if (line == null) {
			server.handle("stop");
		}
	}

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// Each new stub server replaces this field, whereas Bukkit.setServer throws if the server
		// is already set.
		Bukkit.server = this;
	}

	/**
	 * Creates the main class that plugin.yml names and enables it.
	 */
	public void start() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Carries out one typed line; false once the server has stopped.
	 */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("stop")) {
				plugin.onDisable();
				return false;
			} else if (words[0].equals("join") && words.length > 1) {
				// 'op' counts only as the sole word after the name, giving null nodes; any other
				// list is copied as given.
				Set<String> nodes = words.length == 3 && words[2].equals("op") ? null : Set.copyOf(Arrays.asList(words).subList(2, words.length));
				Player player = new OnlinePlayer(words[1], nodes);
				players.put(words[1].toLowerCase(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit") && words.length > 1) {
				players.remove(words[1].toLowerCase());
			} else if (!line.isBlank()) {
				CommandSender sender = words[0].equals("console") ? console : players.get(words[0].toLowerCase());
				Command command = words.length > 1 && words[1].startsWith("/") ? plugin.getCommand(words[1].substring(1).toLowerCase()) : null;
				if (sender == null) {
					out.println("No player named " + words[0] + " is online.");
				} else if (command == null) {
					sender.sendMessage("Unknown command. Type <name> /report or <name> /bug.");
				} else {
					command.execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				}
			}
		} catch (RuntimeException e) {
			logger.severe("Could not carry out '" + line + "': " + e);
		}
		return true;
	}

	public File getWorldContainer() {
		return folder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private class Sender implements CommandSender {
		private final String name;
		private final Set<String> nodes;

		/**
		 * Null nodes: an operator, who holds every node.
		 */
		Sender(String name, Set<String> nodes) {
			this.name = name;
			this.nodes = nodes;
		}

		@Override
		public void sendMessage(String message) {
			// Unlike Bukkit, the stub prints messages to the output stream with colour codes
			// removed.
			out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		@Override
		public boolean hasPermission(String node) {
			return nodes == null || nodes.contains(node);
		}

		@Override
		public String getName() {
			return name;
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, Set<String> nodes) {
			super(name, nodes);
		}
	}
}
