package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API. */
public interface Entity extends CommandSender {
  UUID getUniqueId();
}
