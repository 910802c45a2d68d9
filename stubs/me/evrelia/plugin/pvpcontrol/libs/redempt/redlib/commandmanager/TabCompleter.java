package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.util.List;

import org.bukkit.command.CommandSender;

/** Replaces the command-manager library: completions. */
public interface TabCompleter<T> {
	List<String> tabComplete(CommandSender sender, T previous, String[] args);
}
