/*
 * Starts the plugin when the server enables it. It stores itself in a static field, registers the
 * join listener, and registers the report and bug command executors. It then creates whichever of
 * the config, reports, report data, bugs, bug data and messages files are missing, fills them with
 * default keys and saves them. Next it logs an error if the config or messages version differs
 * from the expected string. When enabled, it also asks an update checker whether a newer release
 * exists.
 */
package com.dorvizo.playerreporter;

import com.dorvizo.bugreport.Bug;
import com.dorvizo.commands.Report;
import com.dorvizo.listeners.JoinsListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set at the start of onEnable; static users such as MessageManager read through it, so they
	 * can only be used once enabling has begun.
	 */
	public static Main plugin;
	
	// Report Files
	public File reportFile = new File(getDataFolder() + "/reports.yml");
	/**
	 * Each configuration is loaded when the plugin object is constructed, before onEnable runs. A
	 * file that does not exist yet gives an empty configuration, which onEnable then fills with
	 * defaults and saves.
	 */
	public FileConfiguration reports = YamlConfiguration.loadConfiguration(reportFile);
	public File dataFile = new File(getDataFolder() + "/reportdata.yml");
	public FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile);
	public File msgFile = new File(getDataFolder() + "/messages.yml");
	public FileConfiguration messages = YamlConfiguration.loadConfiguration(msgFile);
	
	//Bug Files
	public File bugFile = new File(getDataFolder() + "/bugs.yml");
	public FileConfiguration bugs = YamlConfiguration.loadConfiguration(bugFile);
	public File bugDataFile = new File(getDataFolder() + "/bugdata.yml");
	public FileConfiguration bugData = YamlConfiguration.loadConfiguration(bugDataFile);
	
	/**
	 * Stays null unless onEnable passes both the version check and the update setting check.
	 */
	public UpdateChecker updateChecker;
	
	//Configuration Versions
	public String conVersion = "2.0";
	/**
	 * Expected values of each file's version key; onEnable compares only the config and messages
	 * versions, case-insensitively.
	 */
	public String repVersion = "1.0";
	public String dataVersion = "1.0";
	public String msgVersion = "2.0";
	public String bugVersion = "1.0";
	public String bugDataVersion = "1.0";
	
	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
		plugin=this;
		
		Bukkit.getServer().getPluginManager().registerEvents(new JoinsListener(this), this);
		
		getCommand("report").setExecutor(new Report(this));
		getCommand("bug").setExecutor(new Bug(this));
		
		// The test is on disk, so defaults are written only on first run. An existing config is
		// never given newly added keys here, which is why the version check below exists.
		File file = new File(getDataFolder() + File.separator + "config.yml");
		if (!file.exists()) {
			getLogger().info("Generating config.yml in folder /plugins/PlayerReporter/");
			getConfig().addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
			getConfig().addDefault("Config Version", conVersion);
			// Switches are stored as text. The update check and MessageManager.noPerm compare them
			// with equalsIgnoreCase("True"), so any other value acts as off.
			getConfig().addDefault("Check for Updates","True");
			getConfig().addDefault("Delete closed reports","False");
			getConfig().addDefault("Delete closed bugs","False");
			getConfig().addDefault("Allow Offline Reports","True");
			getConfig().addDefault("Track Joins","True");
			getConfig().addDefault("NOTIFICATIONS.Perm", "True");
			getConfig().addDefault("NOTIFICATIONS.Update", "True");
			getConfig().addDefault("NOTIFICATIONS.NewReport", "True");
			getConfig().addDefault("NOTIFICATIONS.NewBug", "True");
			// copyDefaults(true) copies the added defaults into the live values so saveConfig
			// writes them to the file.
			getConfig().options().copyDefaults(true);
            saveConfig();
		}
		
		if (!reportFile.exists()) {
			getLogger().info("Generaing reports.yml in folder /plugins/PlayerReporter/");
			reports.addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
            reports.addDefault("Reports Version", repVersion);
            reports.options().copyDefaults(true);
            saveCustomConfig(reports, reportFile);
		}
		
		if (!dataFile.exists()) {
			getLogger().info("Generaing reportdata.yml in folder /plugins/PlayerReporter/");
			data.addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
            data.addDefault("ReportData Version", dataVersion);
            // Counters are seeded with next id 1 and unclaimed count 0; bug data below is seeded
            // the same way.
            data.addDefault("NextId", 1);
            data.addDefault("Unclaimed Number", 0);
            data.options().copyDefaults(true);
            saveCustomConfig(data, dataFile);
		}
		
		
		if (!bugFile.exists()) {
			getLogger().info("Generaing bugs.yml in folder /plugins/PlayerReporter/");
			bugs.addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
            bugs.addDefault("Bugs Version", bugVersion);
            bugs.options().copyDefaults(true);
            saveCustomConfig(bugs, bugFile);
		}
		
		if (!bugDataFile.exists()) {
			getLogger().info("Generaing bugdata.yml in folder /plugins/PlayerReporter/");
			bugData.addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
			bugData.addDefault("BugData Version", bugDataVersion);
			bugData.addDefault("NextId", 1);
			bugData.addDefault("Unclaimed Number", 0);
			bugData.options().copyDefaults(true);
            saveCustomConfig(bugData, bugDataFile);
		}
		
		if (!msgFile.exists()) {
			getLogger().info("Generaing messages.yml in folder /plugins/PlayerReporter/");
			messages.addDefault("DO NOT DELETE", "PlayerReporter is developed and managed by ExampleDev");
            messages.addDefault("Messages Version", msgVersion);
            messages.addDefault("Prefix", "[Reporter] ");
            
            messages.addDefault("NOTIFICATIONS.Perm", "You do not have permission to do that!");
            
            messages.addDefault("Color.Prefix", "&4");
            messages.addDefault("Color.ReportId", "&1");
            messages.addDefault("Color.BugId", "&1");
            messages.addDefault("Color.ReportInfo", "&a");
            messages.addDefault("Color.BugInfo", "&a");
            messages.addDefault("Color.Update", "&1");
            messages.addDefault("Color.For help with color formating visit", "http://minecraft.gamepedia.com/Formatting_codes");
            messages.options().copyDefaults(true);
            saveCustomConfig(messages, msgFile);
		}
		
		// Only logs; enabling continues with whatever keys the outdated file has.
		if (!getConfig().getString("Config Version").equalsIgnoreCase(conVersion)) {
    		getLogger().severe("Config Outdated!!!! Plugin will not work properly!! Please delete the config.yml file and restart the server then edit the defaults to your prefered settings!!");
    	}
		
		if (!messages.getString("Messages Version").equalsIgnoreCase(msgVersion)) {
    		getLogger().severe("Messages.yml Outdated!!!! Plugin will not work properly!! Please delete the messages.yml file and restart the server then edit the defaults to your prefered settings!!");
    	}
		
		// Runs only when the config version matches, so an outdated config skips the update check
		// even if updates are switched on.
		if (getConfig().getString("Config Version").equalsIgnoreCase(conVersion) && getConfig().getString("Check for Updates").equalsIgnoreCase("True")) {
    		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/playerreporter/files.rss");
    		if (updateChecker.UpdateNeeded()) {
    			getLogger().info("A new version of PlayerReporter is available: " + updateChecker.getVersion());
    			getLogger().info("Download it from: " + updateChecker.getLink());
    		}
    	}
	}
	
	/**
	 * Writes a configuration to its file. An IOException is printed and swallowed, so enabling
	 * continues and the file may stay absent until a later save.
	 */
	public void saveCustomConfig (FileConfiguration ymlConfig, File ymlFile) {
        try {
        	ymlConfig.save(ymlFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
}
