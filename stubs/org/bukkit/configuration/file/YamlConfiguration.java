// Stand-in for the Bukkit API so that the plug-in runs here: a configuration read from and written
// to a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * The file's contents. A missing file gives an empty configuration; so does one that can't be
	 * read, with a log line saying why.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				Object loaded = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
				// A file whose top level is not a map silently gives an empty configuration here,
				// unlike Bukkit, which logs that it cannot load it.
				if (loaded instanceof Map) {
					config.root = section((Map<?, ?>) loaded);
				}
			} catch (IOException | YAMLException e) {
				Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	/**
	 * A copy with every key as text, as paths name them: "1:" and "'1':" are both the key "1".
	 */
	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map ? section((Map<?, ?>) value) : value));
		return section;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
