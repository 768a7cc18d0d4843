// Stand-in for the Bukkit server API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Path configFile;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	// Called by the stand-in server before onEnable.
	public final void init(Path dataFolder, Map<String, PluginCommand> commands) {
		this.configFile = dataFolder.resolve("config.yml");
		this.commands = commands;
	}

	public void onEnable() {
	}

	// Null unless plugin.yml declares the command.
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	// Copies the jar's config.yml to the data folder when no config is there yet.
	public void saveDefaultConfig() {
		if (Files.exists(configFile)) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.createDirectories(configFile.getParent());
			Files.copy(in, configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
