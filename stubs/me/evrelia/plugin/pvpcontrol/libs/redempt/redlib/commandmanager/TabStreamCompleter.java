package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.util.stream.Stream;

import org.bukkit.command.CommandSender;

/** Replaces the command-manager library: completions as a stream. */
public interface TabStreamCompleter<T> {
	Stream<String> tabComplete(CommandSender sender, String[] args, T previous);
}
