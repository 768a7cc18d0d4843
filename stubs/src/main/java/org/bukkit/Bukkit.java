// Stand-in for the Bukkit server API: only the members the plug-in calls.
package org.bukkit;

public final class Bukkit {
	// The running stand-in server, set when it starts.
	static StandInServer server;

	private Bukkit() {
	}

	// Delivers the message to every online player and to the console.
	public static int broadcastMessage(String message) {
		return server.broadcast(message);
	}
}
