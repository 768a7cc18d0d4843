/*
 * Handles /greet in three forms. With no arguments, a player holding greet.greet triggers a
 * server-wide broadcast and a personal message. The reload and version subcommands are admin
 * actions that the console can also run. Any other arguments do nothing.
 */
package com.jalleno.greetingcommand.commands;

import com.jalleno.greetingcommand.Greeting;
import com.jalleno.greetingcommand.GreetingCommand;
import com.jalleno.greetingcommand.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Greet {
	Methods methods = new Methods();
	//Permission Errors
	private String permissionError(String playername, String permission, FileConfiguration configFile){return methods.permissionError(playername, permission, configFile);}
	//Message Parsing
	private String response(String configResponse, String playername, String permission){return methods.response(configResponse, playername, permission);}
	
	/**
	 * configFile is the object Greeting held when the command arrived, and every message in this
	 * call is built from it.
	 */
	public void greet(CommandSender sender, Command command, String label, String[] args, FileConfiguration configFile){
		// A bare /greet needs a player name, so the console is refused here. The admin branches
		// below pass the literal [[player]] instead of a name.
		if(args.length == 0){if(sender instanceof Player){Player player = (Player)sender;String playername = player.getName();
				//Permission Check
				if(sender.hasPermission("greet.greet")){
					// The prefix and the message are parsed separately, and each starts with
					// white, so a colour at the end of the prefix does not spill into the message.
					Bukkit.broadcastMessage(ChatColor.WHITE+response(configFile.getString("prefix.greet.broadcast"), playername, "greet.greet")+ChatColor.WHITE+response(configFile.getString("message.greet.broadcast"), playername, "greet.greet"));
					player.sendMessage(ChatColor.WHITE+response(configFile.getString("prefix.greet.toplayer"), playername, "greet.greet")+ChatColor.WHITE+response(configFile.getString("message.greet.toplayer"), playername, "greet.greet"));	
				} else {sender.sendMessage(permissionError(playername, "greet.greet", configFile));}}
		//Console-Sender Detection
		else{sender.sendMessage(ChatColor.RED + "[GreetingCommand] You can only run that command if you are a player!");}}
	//Reload Admin Command
	else if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
		// reloadConfig rereads config.yml. setConfig then refreshes Greeting's static fields;
		// without it, later commands would keep the old mood list.
		if(sender.hasPermission("greet.reload")){GreetingCommand.getMainInstance().reloadConfig();Greeting.setConfig(); sender.sendMessage(response("&f"+configFile.getString("message.admin.reload"), "[[player]]", "greet.reload"));
		} else {sender.sendMessage(permissionError("[[player]]", "greet.reload", configFile));}}
	//Version Admin Command
	else if(args.length == 1 && args[0].equalsIgnoreCase("version")){
		if(sender.hasPermission("greet.version")){
			// The version template can use {version}, which response fills from
			// GreetingCommand.VERSION.
			sender.sendMessage(response("&f"+configFile.getString("message.admin.version"), "[[player]]", "greet.version"));
		} else {sender.sendMessage(permissionError("[[player]]", "greet.version", configFile));}}}
}
