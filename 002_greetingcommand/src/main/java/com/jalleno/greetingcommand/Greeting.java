package com.jalleno.greetingcommand;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Serves both /greet and /replytogreeting. All config state is static, so every instance shares
 * one cache.
 */
public class Greeting implements CommandExecutor {

	// Get util/global stuff ready

	public static FileConfiguration configFile;
	/**
	 * Equals definedMoods.size() at caching time and bounds the mood loop in onCommand. Both are
	 * set together in setConfig.
	 */
	public static int amountMoods;
	public static List<String> definedMoods;

	// Caching Config Values once on load

	public static void setConfig() {
		// getMainInstance() must already be set, so onEnable assigns the instance before calling
		// this. After reloadConfig() the plugin holds a new config object, so this must run again
		// to see it.
		configFile = GreetingCommand.getMainInstance().getConfig();
		// Just getting how many moods are defined in config for the command
		amountMoods = configFile.getStringList("replies.list").size();

		// Let's cache the mood list, too, for less repetitive checking
		definedMoods = configFile.getStringList("replies.list");
	}

	// Command handler
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Greeting Command Code
		if (cmd.getName().equalsIgnoreCase("greet")) {

			// When no arguments exist
			if (args.length == 0) {
				// Make sure player runs command, not console
				if (sender instanceof Player) {

					// The cast holds because of the instanceof check above.
					Player player = (Player) sender;
					String playername = player.getName();

					// If player has permission...
					if (sender.hasPermission("greet.greet")) {
						// Send all the messages with custom prefixes
						// Chat gets a message from player, while the player
						// gets a little reassurance that command worked

						// Chat message sending to player
						Bukkit.broadcastMessage(ChatColor.WHITE + response(configFile.getString("prefix.greet.broadcast"), playername, "greet.greet")
								// Determine actual message. {player} is replaced with the player's name.
								+ ChatColor.WHITE + response(configFile.getString("message.greet.broadcast"), playername, "greet.greet"));

						// Message for player that he did command correctly
						player.sendMessage(ChatColor.WHITE + response(configFile.getString("prefix.greet.toplayer"), playername, "greet.greet")
								// Determine actual message. {player} is replaced with the player's name.
								+ ChatColor.WHITE + response(configFile.getString("message.greet.toplayer"), playername, "greet.greet"));

					} else {
						// Else, if no permission...
						sender.sendMessage(permissionError(playername, "greet.greet"));
					}
				} else {
					// The console gets this fixed text, not a configurable message.
					sender.sendMessage(ChatColor.RED + "[GreetingCommand] You can only run that command if you are a player!");
				}
			}

			// If just from arguments, just reload config
			else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				// Reloading and then caching in that order matters. Without setConfig() the static
				// fields would keep reading the old config.
				if (sender.hasPermission("greet.reload")) {
					// Reload config via Bukkit function, then caching that data
					GreetingCommand.getMainInstance().reloadConfig();
					setConfig();

					// Feedback that it successfully reloaded one, since there's not much indication right now
					sender.sendMessage(response("&f" + configFile.getString("message.admin.reload"), "[[player]]", "greet.reload"));
				} else {
					// Else, if no permission...
					sender.sendMessage(permissionError("[[player]]", "greet.reload"));
				}
			}

			// If just from arguments, just print version
			else if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
				if (sender.hasPermission("greet.version")) {
					sender.sendMessage(response("&f" + configFile.getString("message.admin.version"), "[[player]]", "greet.version"));
				} else {
					// Else, if no permission...
					sender.sendMessage(permissionError("[[player]]", "greet.version"));
				}

			}
		}

		// Reply to Greeting Command code
		if (cmd.getName().equalsIgnoreCase("replytogreeting")) {

			// Make sure player runs command, not console
			if (sender instanceof Player) {
				// If player has permission...
				if (sender.hasPermission("greet.reply")) {

					// Just get players name for determining message
					Player player = (Player) sender;
					String playername = player.getName();

					// Cache if the reply is proper or not
					boolean properReply;

					// Reply from head config
					String pluginReply;
					// This default is only broadcast after a mood matched and replaced it, so it
					// never reaches chat.
					pluginReply = " ";

					// Cache the reply from argument
					String reply = new String();

					// Get a lowercase reply
					if (!(args.length == 0)) {
						// Only the first argument is used and extra ones are ignored. The equals()
						// check below is case-sensitive, so only lowercase entries in replies.list
						// can ever match.
						reply = args[0].toLowerCase();
					} else
						reply = "";

					// Make sure to cache mood list as false, this makes the
					// issue of mood-listing less complicated
					properReply = false;
					// Get config's moods list; this is how we're getting the
					// data per reply.
					for (int i = 0; i < amountMoods; i++) {

						// Set main variables here
						if (definedMoods.get(i).equals(reply)) {

							// Cache the reply
							String mood = definedMoods.get(i);
							// If reply is there, do everything as such
							pluginReply = configFile.getString("replies." + mood);
							// The loop does not stop here. A duplicated mood entry would set the
							// same reply again.
							properReply = true;
						}

					}

					// If no proper reply is parsed
					if (!properReply) {

						// Get an oopsie for no command or argument
						if (reply.equals("")) {
							// No argument means the usage message. A word that isn't a listed mood
							// means the invalid-mood message.
							player.sendMessage(response("&f" + configFile.getString("prefix.error") + "&f" + configFile.getString("message.error.usage"),
									playername, "greet.reply"));
						} else {
							// Get usual error for when args or arg are off
							player.sendMessage(response("&f" + configFile.getString("prefix.error") + "&f" + configFile.getString("message.error.invalidmood"),
									playername, "greet.reply"));
						}
					}

					// If reply is proper...
					if (properReply) {

						// If it's per-reply, check for reply permission
						if (configFile.getBoolean("settings.permission.per-reply")) {
							// This is checked on top of greet.reply. For example, mood "happy"
							// also needs greet.reply.happy.
							if (!player.hasPermission("greet.reply." + reply)) {
								player.sendMessage(permissionError(playername, "greet.reply." + reply));
								// Returning here keeps the broadcast from being sent.
								return true;
							}

						}

						// Get head config's reply, a prefix, and change colors
						Bukkit.broadcastMessage(
								response("&f" + configFile.getString("prefix.replytogreeting"), playername, "greet.reply." + reply)
								// The actual response
								+ response("&f" + pluginReply, playername, "greet.reply." + reply));
					}

					// If no permission...
				} else
					sender.sendMessage(permissionError("[[player]]", "greet.reply"));
			} else
				sender.sendMessage(ChatColor.RED + "[GreetingCommand] You can only run that command if you are a player!");
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

	// Handling Response
	private String response(String configResponse, String playername, String permission) {

		// Variables for initialiazing the indexOf place of an identifier
		int indexOfPlayer = configResponse.indexOf("{player}");
		// These first lookups only feed the early return below. The loops search again themselves.
		int indexOfMoods = configResponse.indexOf("{moods}");
		int indexOfVersion = configResponse.indexOf("{version}");
		int indexOfPermission = configResponse.indexOf("{permission}");

		// Cache string of moods for easier replacements
		String moodlist = new String();
		// This reads the live config, not the cached definedMoods.
		for (int i = 0; i < GreetingCommand.getMainInstance().getConfig().getStringList("replies.list").size(); i++) {
			moodlist += GreetingCommand.getMainInstance().getConfig().getStringList("replies.list").get(i) + ", ";
		}

		// Because an extra comma and space is annoying, we'll remove it here.
		if (moodlist.length() >= 2) {
			// Drops the trailing separator. For example, [happy, sad] builds "happy, sad, " and
			// becomes "happy, sad". An empty list stays "".
			moodlist = moodlist.substring(0, moodlist.length() - 2);
		}

		// For when the code first runs and there are no identifiers.
		// Colors and returns base string of the config
		if (indexOfPlayer == -1 && indexOfMoods == -1 && indexOfVersion == -1 && indexOfPermission == -1) {
			// With no placeholders, the text is only colored.
			return GreetingCommand.color(configResponse);
		}

		// Do this code until there are no more identifiers
		while (true) {
			// Get the beginning of the string up until first identifier
			indexOfPlayer = configResponse.indexOf("{player}");
			// If at end, end loop
			if (indexOfPlayer == -1) {
				break;
			} else {
				// Replace original string with the beginning and replaced
				// identifier
				String substringUpToIdentifier = configResponse.substring(0, indexOfPlayer);
				// 8 is the length of "{player}". Placeholders are replaced in a fixed order:
				// player, moods, version, permission. Text inserted earlier is scanned by the
				// later loops.
				configResponse = substringUpToIdentifier + playername
						+ configResponse.substring(indexOfPlayer + 8, configResponse.length());
			}
		}

		// Do this code until there are no more identifiers
		while (true) {
			// Get the beginning of the string up until first identifier
			indexOfMoods = configResponse.indexOf("{moods}");
			// If at end, end loop
			if (indexOfMoods == -1) {
				break;
			} else {
				// Replace original string with the beginning and replaced
				// placeholder
				String substringUpToIdentifier = configResponse.substring(0, indexOfMoods);
				// 7 is the length of "{moods}".
				configResponse = substringUpToIdentifier + moodlist
						+ configResponse.substring(indexOfMoods + 7, configResponse.length());
			}
		}

		// Do this code until there are no more identifiers
		while (true) {
			// Get the beginning of the string up until first identifier
			indexOfVersion = configResponse.indexOf("{version}");
			// If at end, end loop
			if (indexOfVersion == -1) {
				break;
			} else {
				// Replace original string with the beginning and replaced
				// placeholder
				String substringUpToIdentifier = configResponse.substring(0, indexOfVersion);
				// 9 is the length of "{version}".
				configResponse = substringUpToIdentifier + GreetingCommand.version
						+ configResponse.substring(indexOfVersion + 9, configResponse.length());
			}
		}

		// Do this code until there are no more identifiers
		while (true) {
			// Get the beginning of the string up until first identifier
			indexOfPermission = configResponse.indexOf("{permission}");
			// If at end, end loop
			if (indexOfPermission == -1) {
				break;
			} else {
				// Replace original string with the beginning and replaced
				// placeholder
				String substringUpToIdentifier = configResponse.substring(0, indexOfPermission);
				// 12 is the length of "{permission}".
				configResponse = substringUpToIdentifier + permission
						+ configResponse.substring(indexOfPermission + 12, configResponse.length());
			}
		}

		// Coloring runs after substitution, so '&' codes inside inserted values are translated
		// too.
		return GreetingCommand.color(configResponse);
	}

	// Error message when permission isn't there
	private String permissionError(String playername, String permission) {
		// Each part starts with "&f", so the message begins white unless the config sets a color.
		return response("&f" + configFile.getString("prefix.error") + "&f" + configFile.getString("message.error.permission"),
				playername, permission);
	}

}
