package host;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Stand-in for a Bukkit server, that runs the plug-in and the console lines in the README. */
public class ConsoleServer implements Server, PluginManager, BukkitScheduler, CommandMap {
  public final List<String> log = new ArrayList<>();
  /**
   * Sorted case-insensitively, so online players come back in alphabetical order, as the test's
   * tab completions expect.
   */
  private final Map<String, HostPlayer> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final Map<String, Command> commands = new HashMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final Map<Runnable, Long> tasks = new HashMap<>();
  private final Sender console = new Sender("console");
  private long tick;

  public ConsoleServer() throws Exception {
    Bukkit.setServer(this);
    Properties description = new Properties();
    // Reads plugin.yml as Properties, not as YAML as Bukkit does, so only flat "key: value" lines
    // such as main are understood.
    description.load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    ((JavaPlugin) Class.forName(description.getProperty("main")).newInstance()).onEnable();
  }

  public static void main(String[] args) throws Exception {
    ConsoleServer server = new ConsoleServer();
    for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
      server.run(in.nextLine());
    }
  }

  public void run(String line) throws Exception {
    String[] words = line.split(" ", -1);
    switch (words[0]) {
      case "join":
        players.put(words[1], new HostPlayer(words[1]));
        break;
      case "quit":
        players.remove(words[1]);
        break;
      case "perm":
        players.get(words[1]).permissions.add(new PermissionAttachmentInfo(words[2], true));
        break;
      case "tab":
        print("[" + words[1] + "] tab: " + String.join(", ", commands.get(words[2].substring(1)).tabComplete(sender(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length))));
        break;
      case "hit":
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(players.get(words[1]), players.get(words[2]));
        fire(hit);
        print(hit.isCancelled() ? "hit cancelled" : "hit not cancelled");
        break;
      case "die":
        fire(new PlayerDeathEvent(players.get(words[1])));
        break;
      case "tick":
        tick += Long.parseLong(words[1]);
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
          if (tasks.get(task) <= tick) {
            tasks.remove(task);
            task.run();
          }
        }
        break;
      default:
        commands.get(words[1].substring(1)).execute(sender(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
    }
  }

  private CommandSender sender(String name) {
    return name.equals("console") ? console : players.get(name);
  }

  private void fire(Object event) throws Exception {
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        // Finds only public handlers and ignores priority; Bukkit also registers declared
        // non-public handlers and calls handlers in priority order.
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          method.invoke(listener, event);
        }
      }
    }
  }

  private void print(String line) {
    log.add(line);
    System.out.println(line);
  }

  public CommandMap getCommandMap() {
    return this;
  }

  public boolean register(String fallbackPrefix, Command command) {
    // Always overwrites and returns true; Bukkit keeps an existing label and returns false when
    // only prefix:name was registered.
    commands.put(command.getName(), command);
    commands.put(fallbackPrefix + ":" + command.getName(), command);
    return true;
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    listeners.add(listener);
  }

  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
    // Keyed by the Runnable, so scheduling the same one twice keeps only its later due tick;
    // Bukkit would run both.
    tasks.put(task, tick + delay);
    return new BukkitTask() {
    };
  }

  public BukkitScheduler getScheduler() {
    return this;
  }

  public PluginManager getPluginManager() {
    return this;
  }

  public Player getPlayer(UUID id) {
    return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
  }

  public Player getPlayerExact(String name) {
    return players.get(name);
  }

  public Collection<? extends Player> getOnlinePlayers() {
    return players.values();
  }

  private class Sender implements CommandSender {
    private final String name;

    Sender(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void sendMessage(String message) {
      print("[" + name + "] " + message);
    }
  }

  private class HostPlayer extends Sender implements Player {
    private final Set<PermissionAttachmentInfo> permissions = new HashSet<>();

    HostPlayer(String name) {
      super(name);
    }

    public String getDisplayName() {
      return getName();
    }

    public UUID getUniqueId() {
      return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
      return permissions;
    }

    public Spigot spigot() {
      return new Spigot() {
        public void sendMessage(BaseComponent... components) {
          print("[" + getName() + "] " + BaseComponent.toLegacyText(components) + " [click: " + components[0].getClickEvent().getValue() + "]");
        }
      };
    }
  }
}
