package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API. */
public interface Server {
  /**
   * Bukkit's Server declares far more methods.
   */
  BukkitScheduler getScheduler();
  PluginManager getPluginManager();
  Player getPlayer(UUID id);
  Player getPlayerExact(String name);
  Collection<? extends Player> getOnlinePlayers();
}
