package com.jalleno.greetingcommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

// General plugin stuff

public class GreetingCommand extends JavaPlugin {

	// Utility

	private static GreetingCommand instance;
	/**
	 * This is the value substituted for {version} in messages.
	 */
	public static String version = "4.0.1";
	
	// When plugin enables | & registers custom commands

	public void onEnable() {

		// Executes code when plugin is enabled

		// Register commands
		this.getCommand("greet").setExecutor(new Greeting());
		// This is a second executor instance, but Greeting keeps only static state, so both share
		// it.
		this.getCommand("replytogreeting").setExecutor(new Greeting());

		// Time to bring in configs
		this.saveDefaultConfig();

		// Time to set stuff up for easy setting of config
		instance = this;

		// Caching Config Values
		Greeting.setConfig();

	}

	// Colorize any string
		public static String color(String message) {
			// Turns '&' codes into Minecraft colors, so "&cHi" shows red.
			return ChatColor.translateAlternateColorCodes('&', message);
		}
	
	// Getter
		public static GreetingCommand getMainInstance() {
			// This is null until onEnable assigns it.
			return instance;
		}

}
