package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in for the Bukkit API. */
public class EntityDamageByEntityEvent {
  private final Entity damager;
  private final Entity damagee;
  private boolean cancelled;

  /**
   * Bukkit's constructor also needs a damage cause and amount.
   */
  public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
    this.damager = damager;
    this.damagee = damagee;
  }

  public Entity getDamager() {
    return damager;
  }

  public Entity getEntity() {
    return damagee;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
