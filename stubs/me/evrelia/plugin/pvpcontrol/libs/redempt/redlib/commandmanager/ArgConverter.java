package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import org.bukkit.command.CommandSender;

/** Replaces the command-manager library: an argument converter. */
public interface ArgConverter<T, K> {
	T convert(CommandSender sender, K previous, String argument);
}
