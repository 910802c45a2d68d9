/*
 * Holds the two players of one duel; DuelManager stores the same instance under both players'
 * UUIDs. getOther returns the opponent by comparing UUIDs with the initiator, so any player who is
 * not the initiator gets the initiator back. Equality and hashing use both players in order.
 */
package me.evrelia.plugin.pvpcontrol.duel;

import java.util.Objects;

import org.bukkit.entity.Player;

public class ActiveDuel {
  private final Player initiator;
  private final Player receiver;

  public ActiveDuel(Player initiator, Player receiver) {
    this.initiator = initiator;
    this.receiver = receiver;
  }

  public Player getInitiator() {
    return initiator;
  }

  public Player getReceiver() {
    return receiver;
  }

  public Player getOther(Player player) {
    return player.getUniqueId().equals(getInitiator().getUniqueId()) ? receiver : initiator;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActiveDuel that = (ActiveDuel) o;
    return Objects.equals(initiator, that.initiator) && Objects.equals(receiver, that.receiver);
  }

  @Override
  public int hashCode() {
    return Objects.hash(initiator, receiver);
  }

  @Override
  public String toString() {
    return "ActiveDuel{" +
      "initiator=" + initiator +
      ", receiver=" + receiver +
      '}';
  }
}
