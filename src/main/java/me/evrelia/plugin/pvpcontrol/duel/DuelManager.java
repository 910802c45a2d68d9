/*
 * Tracks running duels in one map from each participant's UUID to a shared ActiveDuel, so either
 * player finds the same duel. duel adds both entries and notifies both players, endDuel removes
 * both entries and notifies both players, and areDueling is true only when both players map to
 * equal duels.
 */
package me.evrelia.plugin.pvpcontrol.duel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.evrelia.plugin.pvpcontrol.PvPControlPlugin;

import org.bukkit.entity.Player;

public class DuelManager {
  private final Map<UUID, ActiveDuel> duels = new HashMap<>();
  private final PvPControlPlugin plugin;

  public DuelManager(PvPControlPlugin plugin) {
    this.plugin = plugin;
  }

  public void duel(Player initiator, Player receiver) {
    ActiveDuel duel = new ActiveDuel(initiator, receiver);
    // put replaces any existing entry for either player.
    duels.put(initiator.getUniqueId(), duel);
    duels.put(receiver.getUniqueId(), duel);
    initiator.sendMessage(plugin.messages.get("duel_started").replace("{player}", receiver.getDisplayName()));
    receiver.sendMessage(plugin.messages.get("duel_started").replace("{player}", initiator.getDisplayName()));
  }

  public void endDuel(ActiveDuel duel) {
    // Both removals are needed, because each player has a separate key that points to the same
    // duel.
    duels.remove(duel.getInitiator().getUniqueId());
    duels.remove(duel.getReceiver().getUniqueId());
    duel.getInitiator().sendMessage(plugin.messages.get("duel_ended").replace("{player}", duel.getReceiver().getDisplayName()));
    duel.getReceiver().sendMessage(plugin.messages.get("duel_ended").replace("{player}", duel.getInitiator().getDisplayName()));
  }

  public boolean areDueling(Player p1, Player p2) {
    ActiveDuel p1Duel = duels.get(p1.getUniqueId());
    ActiveDuel p2Duel = duels.get(p2.getUniqueId());
    if (p1Duel == null || p2Duel == null) {
      return false;
    }
    // Example: if A and B are in one duel and C is in another, A and C map to different
    // initiator/receiver pairs, so the result is false.
    return p1Duel.equals(p2Duel);
  }

  public ActiveDuel getDuel(Player player) {
    return duels.get(player.getUniqueId());
  }
}
