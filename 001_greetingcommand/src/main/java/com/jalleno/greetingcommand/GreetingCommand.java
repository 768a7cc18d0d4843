package com.jalleno.greetingcommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * In onEnable, instance must be assigned before Greeting.setConfig, which reads it.
 * saveDefaultConfig must also run before the config is read.
 */
public class GreetingCommand extends JavaPlugin {
	//Static Final Version
	public static final String VERSION = "4.1.0";
	
	//Command Executors
	public void onEnable(){this.getCommand("greet").setExecutor(new Greeting());this.getCommand("replytogreeting").setExecutor(new Greeting());saveDefaultConfig();instance = this;Greeting.setConfig();} //Obtain the config.yml, load the files
	/**
	 * '&' codes become colours; "&f" turns into white.
	 */
	public static String color(String string){return ChatColor.translateAlternateColorCodes('&', string);} //Translate Color Codes
	
	//return[Private Plugin Access]
	private static GreetingCommand instance;
	/**
	 * Returns null until onEnable has run.
	 */
	public static GreetingCommand getMainInstance(){return instance;}
}
