/*
 * Applies the permission-based PvP rule to damage between players and ends a duel when one of its
 * players dies. A hit between two players in the same duel always goes through. Any other
 * player-on-player hit is cancelled, with a message to the attacker, whenever canPvP returns
 * false.
 */
package me.evrelia.plugin.pvpcontrol;

import me.evrelia.plugin.pvpcontrol.duel.ActiveDuel;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EventListener implements Listener {
  private final PvPControlPlugin plugin;

  public EventListener(PvPControlPlugin plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void onPlayerHurt(EntityDamageByEntityEvent e) {
    Entity damager = e.getDamager();
    Entity damagee = e.getEntity();

    // Only hits where the damager entity is itself a player are checked; all other damagers pass
    // through unchanged.
    if (damagee instanceof Player && damager instanceof Player) {
      if (plugin.duelManager.areDueling((Player) damagee, (Player) damager)) {
        return;
      }
      if (!plugin.canPvP((Player) damagee, (Player) damager)) {
        damager.sendMessage(plugin.messages.get("cannot_hurt"));
        e.setCancelled(true);
      }
    }
  }

  @EventHandler
  public void onDeath(PlayerDeathEvent e) {
    Player player = e.getEntity();
    ActiveDuel duel = plugin.duelManager.getDuel(player);
    if (duel == null) {
      return;
    }
    // endDuel clears both players' entries and tells both players that the duel is over.
    plugin.duelManager.endDuel(duel);
  }
}
