package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.misc.FormatUtils;

import org.bukkit.plugin.Plugin;

/** Replaces the command-manager library: messages.txt, a "key: value" line a message. */
public class Messages {

	private final Map<String, String> messages;

	private Messages(Map<String, String> messages) {
		this.messages = messages;
	}

	public static Messages load(Plugin plugin) {
		return new Messages(new BufferedReader(new InputStreamReader(plugin.getResource("messages.txt"), StandardCharsets.UTF_8)).lines()
			.collect(Collectors.toMap(line -> line.split(": ", 2)[0], line -> FormatUtils.color(line.split(": ", 2)[1]))));
	}

	public String get(String key) {
		return messages.get(key);
	}

}
