// Stand-in for a Minecraft server: loads one plug-in, enables it and runs the commands typed on
// standard input as "<sender> [/]<command> [args...]". Every message a sender gets is printed as
// "[<name>] <text>".
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final PrintStream out;
	private final Sender console = new Sender("console", null);
	private final Map<String, Sender> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	// Each player is "name" or "name=node1,node2", the permission nodes that player holds.
	public StandInServer(ClassLoader loader, Path workingFolder, PrintStream out, String... players) throws Exception {
		this.out = out;
		for (String player : players) {
			String[] parts = player.split("=", 2);
			List<String> nodes = parts.length > 1 ? Arrays.asList(parts[1].split(",")) : List.of();
			this.players.put(parts[0], new OnlinePlayer(parts[0], nodes));
		}
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Object declared = description.get("commands");
		if (declared instanceof Map<?, ?> names) {
			for (Object name : names.keySet()) {
				// Only the command names are registered here, while Bukkit also registers the
				// aliases declared in plugin.yml and checks each command's declared permission
				// before running it.
				commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(workingFolder.resolve("plugins").resolve(description.get("name").toString()), commands);
		Bukkit.server = this;
		plugin.onEnable();
	}

	int broadcast(String message) {
		for (Sender player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	// Runs one typed line as its sender's command, as the server does.
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : players.get(words[0]);
		String label = words[1].startsWith("/") ? words[1].substring(1) : words[1];
		PluginCommand command = commands.get(label.toLowerCase());
		if (sender == null) {
			console.sendMessage("Unknown sender: " + words[0]);
		} else if (command == null || command.getExecutor() == null) {
			console.sendMessage("Unknown command: " + label);
		} else {
			// The executor's boolean result is ignored, while Bukkit sends the command's
			// plugin.yml usage message when onCommand returns false.
			command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	// Arguments: the plug-in jar, then the online players.
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { Path.of(args[0]).toUri().toURL() }, StandInServer.class.getClassLoader());
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(loader, Path.of(""), out, Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line);
		}
	}

	private class Sender implements CommandSender {
		final String name;
		// Null for the console, which holds every permission.
		private final List<String> nodes;

		Sender(String name, List<String> nodes) {
			this.name = name;
			this.nodes = nodes;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return nodes == null || nodes.contains(permission);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, List<String> nodes) {
			super(name, nodes);
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
