package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.Plugin;

/**
 * Replaces the command-manager library: reads commands opened by "name type:arg ... {", holding
 * "hook NAME", "user player" and sub-commands, and closed by "}".
 */
public class CommandParser {

	private final InputStream in;
	private final List<Command> commands = new ArrayList<>();

	public CommandParser(InputStream in) {
		this.in = in;
	}

	/**
	 * @return this, holding the commands read
	 */
	public CommandParser parse() {
		Deque<Command> open = new ArrayDeque<>();
		new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().map(String::trim).forEach(line -> {
			if (line.equals("}")) {
				open.pop();
			} else if (line.endsWith("{")) {
				String[] words = line.substring(0, line.length() - 1).trim().split("\\s+");
				Command command = new Command(words[0], open.peek(), Arrays.copyOfRange(words, 1, words.length));
				(open.isEmpty() ? commands : open.peek().children).add(command);
				open.push(command);
			} else if (line.startsWith("hook ")) {
				open.peek().hook = line.substring(5);
			} else if (line.equals("user player")) {
				open.peek().playerOnly = true;
			}
		});
		return this;
	}

	/**
	 * Binds the commands to the listeners' CommandHook methods and registers them as name and prefix:name
	 */
	public void register(Plugin plugin, String prefix, Object... listeners) {
		CommandMap map;
		try {
			// The server class has getCommandMap(), though the Server interface does not declare it.
			map = (CommandMap) Bukkit.getServer().getClass().getMethod("getCommandMap").invoke(Bukkit.getServer());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (Command command : commands) {
			command.bind(listeners);
			map.register(prefix, command);
		}
	}

}
