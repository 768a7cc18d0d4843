/*
 * Handles /replytogreeting for players holding greet.reply. The first argument, lowercased, is
 * matched against the mood list, and the matching replies.<mood> text is broadcast after the reply
 * prefix. A missing argument gets the usage error and an unknown mood gets the invalid-mood error.
 * When settings.permission.per-reply is true, the player also needs greet.reply.<mood>.
 */
package com.jalleno.greetingcommand.commands;

import com.jalleno.greetingcommand.Methods;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ReplyToGreeting {
	Methods methods = new Methods();
	//Message Parsing
	private String response(String configResponse, String playername, String permission){return methods.response(configResponse, playername, permission);}
	//Permission Errors
	private String permissionError(String playername, String permission, FileConfiguration configFile){return methods.permissionError(playername, permission, configFile);}
	
	/**
	 * amountMoods bounds the loop over definedMoods, so it must not exceed the list size. Greeting
	 * passes both from the same load.
	 */
	public void replyToGreeting(CommandSender sender, Command command, String label, String[] args, FileConfiguration configFile, int amountMoods, List<String> definedMoods){
			if(sender instanceof Player){if(sender.hasPermission("greet.reply")){Player player = (Player)sender;String playername = player.getName();
				//Reply Compilation
				String reply = new String();
				// Only the first argument counts, and it is lowercased, so a list entry matches
				// only if it is written in lowercase; for example, Happy becomes happy.
				if(args.length != 0){ reply = args[0].toLowerCase(); } else{reply = "";}
				boolean properReply = false;
				String pluginReply = " ";
				// The search does not stop at the first match. A repeated entry just reads the
				// same replies.<mood> again.
				for(int i=0; i<amountMoods; i++){	
					if(definedMoods.get(i).equals(reply)){ 
						String mood = definedMoods.get(i);
						//Response via Mood references
						pluginReply = configFile.getString("replies."+mood);
						properReply = true;
					}
				}
				//Error Handling
				if(properReply == false){ if(reply.equals("")){
					player.sendMessage(response("&f"+configFile.getString("prefix.error")+"&f"+configFile.getString("message.error.usage"), playername, "greet.reply"));
				} else { player.sendMessage(response("&f"+configFile.getString("prefix.error")+"&f"+configFile.getString("message.error.invalidmood"), playername, "greet.reply"));}}
				//Per-Reply Permission Handling
				if(properReply == true){
					//Permission Node System
					if(configFile.getBoolean("settings.permission.per-reply") && !player.hasPermission("greet.reply."+reply)){
						// The node uses the lowercased mood, so /replytogreeting Happy needs
						// greet.reply.happy when per-reply permissions are on.
						player.sendMessage(permissionError(playername, "greet.reply."+reply, configFile));
					} else {Bukkit.broadcastMessage(response("&f"+configFile.getString("prefix.replytogreeting"), playername, "greet.reply."+reply)+ response("&f"+pluginReply, playername, "greet.reply."+reply));}
				}
			} else {sender.sendMessage(permissionError("[[player]]", "greet.reply", configFile));}}
			//Console-Sender Detection
			else{sender.sendMessage(ChatColor.RED + "[GreetingCommand] You can only run that command if you are a player!");}
	}
}
