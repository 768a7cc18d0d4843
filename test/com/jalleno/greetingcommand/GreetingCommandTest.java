package com.jalleno.greetingcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs in both parts: each loads its own plugin.yml, main class and config.yml on the stand-in
 * server.
 */
class GreetingCommandTest {
	/**
	 * JUnit gives each test a new empty folder, so every server starts without a config.yml and
	 * has to write the default one.
	 */
	@TempDir
	Path folder;
	/**
	 * Every sender prints into this one buffer, and run clears it before each line so that a
	 * result holds only that line's messages.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void enable() throws Exception {
		server = new StandInServer(getClass().getClassLoader(), folder, new PrintStream(output, true, StandardCharsets.UTF_8),
				"Alice=greet.greet,greet.reply,greet.reload,greet.version", "Bob", "Carol=greet.reply,greet.reply.happy");
	}

	/**
	 * Splits on any line break; output with no messages gives a one-element list holding an empty
	 * string, because String.split returns the whole input when nothing matches.
	 */
	private List<String> run(String line) {
		output.reset();
		server.dispatch(line);
		return List.of(output.toString(StandardCharsets.UTF_8).split("\\R"));
	}

	private Path config() {
		return folder.resolve("plugins/GreetingCommand/config.yml");
	}

	private void editConfig(String from, String to) throws Exception {
		// Replaces every occurrence; text that is absent leaves the file unchanged.
		Files.writeString(config(), Files.readString(config()).replace(from, to));
	}

	private static List<String> toEveryone(String message) {
		return List.of("[Alice] " + message, "[Bob] " + message, "[Carol] " + message, "[console] " + message);
	}

	@Test
	void enableWritesDefaultConfigAndBothCommandsRefuseTheConsole() throws Exception {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), Files.readString(config()));
		}
		String playerOnly = "[console] §c[GreetingCommand] You can only run that command if you are a player!";
		assertEquals(List.of(playerOnly), run("console /greet"));
		assertEquals(List.of(playerOnly), run("console /replytogreeting happy"));
	}

	@Test
	void greetBroadcastsAndConfirmsToTheGreeter() {
		// The four broadcast lines come before the greeter's own confirmation, so the plug-in must
		// broadcast first.
		List<String> expected = new ArrayList<>(toEveryone("§f§6[Greeting] §f§eAlice greets everyone!"));
		expected.add("[Alice] §f§a[Greeting] §f§7You greeted everyone, Alice.");
		assertEquals(expected, run("Alice /greet"));
	}

	@Test
	void greetVersionShowsThePartsVersion() throws Exception {
		// part.version is a system property set for the test run; if it is unset, the
		// concatenation yields the text null.
		assertEquals(List.of("[Alice] §f§aGreetingCommand version " + System.getProperty("part.version")), run("Alice /greet version"));
		editConfig("version {version}", "version {version} for {player}");
		run("console /greet reload");
		// Expects {player} to come out as [[player]] rather than the name, and the preemptive
		// timeout fails the test if that reply takes longer than five seconds.
		assertEquals(List.of("[Alice] §f§aGreetingCommand version " + System.getProperty("part.version") + " for [[player]]"),
				assertTimeoutPreemptively(Duration.ofSeconds(5), () -> run("Alice /greet version")));
	}

	@Test
	void greetReloadTakesUpTheChangedConfig() throws Exception {
		// Adds calm to the moods list and gives it a reply; this relies on the default config
		// listing tired with this exact indentation.
		editConfig("  - tired\n", "  - tired\n  - calm\n  calm: '&b{player} is calm.'\n");
		// Before a reload the plug-in still uses the moods it read earlier, so calm is rejected.
		assertEquals(List.of("[Alice] §f§c[Error] §f§7Unknown mood. Moods: happy, sad, tired"), run("Alice /replytogreeting calm"));
		assertEquals(List.of("[console] §f§aGreetingCommand config reloaded."), run("console /greet reload"));
		assertEquals(toEveryone("§f§6[Reply] §f§bAlice is calm."), run("Alice /replytogreeting calm"));
	}

	@Test
	void replyBroadcastsTheMoodsReply() {
		assertEquals(toEveryone("§f§6[Reply] §f§eAlice is happy!"), run("Alice /replytogreeting happy"));
	}

	@Test
	void replyWithoutAMoodOrWithAnUnknownOrUpperCaseMood() {
		assertEquals(List.of("[Alice] §f§c[Error] §f§7Usage: /replytogreeting <mood>. Moods: happy, sad, tired"), run("Alice /replytogreeting"));
		assertEquals(List.of("[Alice] §f§c[Error] §f§7Unknown mood. Moods: happy, sad, tired"), run("Alice /replytogreeting angry"));
		// Moods are matched ignoring case: SAD picks the sad reply.
		assertEquals(toEveryone("§f§6[Reply] §f§9Alice is sad."), run("Alice /replytogreeting SAD"));
	}

	@Test
	void missingPermissionNamesTheNode() {
		// Each pair is a command line and the node it needs; Bob holds none, so every command is
		// refused and its node is named.
		for (String[] job : new String[][] { { "greet", "greet.greet" }, { "greet reload", "greet.reload" }, { "greet version", "greet.version" },
				{ "replytogreeting happy", "greet.reply" } }) {
			assertEquals(List.of("[Bob] §f§c[Error] §f§7You need the permission §f" + job[1] + "§7."), run("Bob /" + job[0]));
		}
	}

	@Test
	void perReplyPermissionWhenSet() throws Exception {
		// With per-reply on, a reply also needs greet.reply.<mood>: Alice lacks greet.reply.happy
		// and is refused, while Carol holds it and is broadcast.
		editConfig("per-reply: false", "per-reply: true");
		run("console /greet reload");
		assertEquals(List.of("[Alice] §f§c[Error] §f§7You need the permission §fgreet.reply.happy§7."), run("Alice /replytogreeting happy"));
		assertEquals(toEveryone("§f§6[Reply] §f§eCarol is happy!"), run("Carol /replytogreeting happy"));
	}
}
