package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Replaces the command-manager library: an argument type, by its rdcml name. A type with a parent
 * is handed the previous argument's converted value.
 * @param <T> The converted type of this ArgType
 */
public class ArgType<T> {

	static final Map<String, ArgType<?>> types = new HashMap<>();

	static {
		new ArgType<Player>("player", null, (sender, previous, name) -> Bukkit.getPlayerExact(name))
			.setTab((sender, previous, args) -> Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
	}

	private final ArgType<?> parent;
	private final ArgConverter<T, Object> converter;
	private TabCompleter<Object> tab;

	@SuppressWarnings("unchecked")
	protected ArgType(String name, ArgType<?> parent, ArgConverter<T, ?> convert) {
		this.parent = parent;
		this.converter = (ArgConverter<T, Object>) convert;
		types.put(name, this);
	}

	@SuppressWarnings("unchecked")
	protected void setTab(TabCompleter<?> tab) {
		this.tab = (TabCompleter<Object>) tab;
	}

	T convert(CommandSender sender, Object previous, String argument) {
		return converter.convert(sender, parent == null ? null : previous, argument);
	}

	List<String> complete(CommandSender sender, Object previous, String[] args) {
		return tab.tabComplete(sender, parent == null ? null : previous, args);
	}

}
