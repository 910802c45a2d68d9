/*
 * Dispatches by first word to sub-commands, enforces user player, converts arguments in order and
 * invokes the hook with the sender first; the rdcml permission and help tags that RedLib honours
 * take no effect here, as only hook and user player are kept.
 */
package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Replaces the command-manager library: a command from rdcml, its hook and its sub-commands. */
public class Command extends org.bukkit.command.Command {

	final List<Command> children = new ArrayList<>();
	String hook;
	boolean playerOnly;
	private final String path;
	/** The arguments as rdcml writes them, type:name, with a ? after a name that may be left out */
	private final String[] args;
	private Object listener;
	private Method method;

	Command(String name, Command parent, String[] args) {
		super(name);
		path = parent == null ? "/" + name : parent.path + " " + name;
		this.args = args;
	}

	void bind(Object... listeners) {
		for (Object listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				CommandHook hook = method.getAnnotation(CommandHook.class);
				if (hook != null && hook.value().equals(this.hook)) {
					this.listener = listener;
					this.method = method;
				}
			}
		}
		children.forEach(child -> child.bind(listeners));
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		Command child = child(args);
		if (child != null) {
			return child.execute(sender, commandLabel, Arrays.copyOfRange(args, 1, args.length));
		}
		if (playerOnly && !(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use " + path + ".");
			return true;
		}
		Object[] values = new Object[this.args.length + 1];
		values[0] = sender;
		boolean valid = args.length >= Arrays.stream(this.args).filter(arg -> !arg.endsWith("?")).count() && args.length <= this.args.length;
		for (int i = 0; valid && i < args.length; i++) {
			values[i + 1] = type(i).convert(sender, i == 0 ? null : values[i], args[i]);
			valid = values[i + 1] != null;
		}
		if (!valid) {
			sender.sendMessage("§cUsage: " + usage());
			return true;
		}
		try {
			method.invoke(listener, values);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		Command child = args.length > 1 ? child(args) : null;
		if (child != null) {
			return child.tabComplete(sender, alias, Arrays.copyOfRange(args, 1, args.length));
		}
		List<String> completions = new ArrayList<>();
		if (args.length == 1) {
			children.forEach(c -> completions.add(c.getName()));
		}
		if (args.length <= this.args.length) {
			Object previous = null;
			for (int i = 0; i < args.length - 1; i++) {
				previous = type(i).convert(sender, previous, args[i]);
			}
			completions.addAll(type(args.length - 1).complete(sender, previous, args));
		}
		String typed = args[args.length - 1].toLowerCase();
		return completions.stream().filter(c -> c.toLowerCase().startsWith(typed)).collect(Collectors.toList());
	}

	private Command child(String[] args) {
		return args.length == 0 ? null : children.stream().filter(c -> c.getName().equalsIgnoreCase(args[0])).findFirst().orElse(null);
	}

	private ArgType<?> type(int index) {
		return ArgType.types.get(args[index].split(":")[0]);
	}

	private String usage() {
		return path + Arrays.stream(args).map(arg -> arg.split(":")[1])
			.map(name -> name.endsWith("?") ? " [" + name.replace("?", "]") : " <" + name + ">").collect(Collectors.joining());
	}

}
