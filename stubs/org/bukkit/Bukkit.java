package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API. */
public final class Bukkit {
  private static Server server;

  public static void setServer(Server server) {
    // Replaces any earlier server, unlike Bukkit, which throws once a server is set.
    Bukkit.server = server;
  }

  public static Server getServer() {
    return server;
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static Player getPlayer(UUID id) {
    return server.getPlayer(id);
  }

  public static Player getPlayerExact(String name) {
    return server.getPlayerExact(name);
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }
}
