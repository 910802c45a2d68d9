package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.permissions.PermissionAttachmentInfo;

/** Stand-in for the Bukkit API. */
public interface Player extends Entity {
  String getDisplayName();
  Spigot spigot();
  Set<PermissionAttachmentInfo> getEffectivePermissions();

  class Spigot {
    /**
     * Always throws in this stub; Spigot's version sends the components to the player as chat.
     */
    public void sendMessage(BaseComponent... components) {
      throw new UnsupportedOperationException();
    }
  }
}
