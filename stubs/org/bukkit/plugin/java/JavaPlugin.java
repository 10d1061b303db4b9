// Stand-in for the Bukkit API so that the plug-in runs here: the base of the plug-in's main class.
// Its fields are set before the subclass's own field initializers run, so getDataFolder() already
// answers there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final File dataFolder = new File(Bukkit.getServer().getWorldContainer(), "plugins" + File.separator + description.getName());
	private final File configFile = new File(dataFolder, "config.yml");
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new Command(name));
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		// Bukkit gives each plugin its own logger that prefixes the plugin's name.
		return Bukkit.getServer().getLogger();
	}

	/**
	 * The command of that name that plugin.yml declares, or null.
	 */
	public Command getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * config.yml in the data folder, loaded on first use.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no defaults are taken from the jar's config.yml.
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			getLogger().severe("Could not save " + configFile + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
