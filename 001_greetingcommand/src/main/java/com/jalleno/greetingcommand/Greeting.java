/*
 * Routes the greet and replytogreeting commands to their handlers and keeps the loaded config and
 * mood list in static fields, so every executor instance shares them. setConfig must run after the
 * plugin instance is stored, and again after each reload, because handlers read these cached
 * fields.
 */
package com.jalleno.greetingcommand;

import com.jalleno.greetingcommand.commands.Greet;
import com.jalleno.greetingcommand.commands.ReplyToGreeting;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class Greeting implements CommandExecutor{
	//Config File
	public static FileConfiguration configFile;
	/**
	 * Both mood fields come from replies.list in the same call, so amountMoods matches the size of
	 * definedMoods.
	 */
	public static void setConfig(){configFile=GreetingCommand.getMainInstance().getConfig();amountMoods=configFile.getStringList("replies.list").size();definedMoods=configFile.getStringList("replies.list");}
	//Fast Mood Access
	public static int amountMoods;
	public static List<String> definedMoods;
	//Command Executor
	Greet greet = new Greet();
	ReplyToGreeting replyToGreeting = new ReplyToGreeting();
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		/*Main Command Execution -- GREET*/
		if(command.getName().equalsIgnoreCase("greet")){greet.greet(sender, command, label, args, configFile);}
		
		/*Main Command Execution -- REPLY*/
		if(command.getName().equalsIgnoreCase("replytogreeting")){replyToGreeting.replyToGreeting(sender, command, label, args, configFile, amountMoods, definedMoods);}
		// Returning true means Bukkit never shows the command's usage text, even when no branch
		// ran.
		return true;
	}
}
