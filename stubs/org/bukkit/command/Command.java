package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Bukkit API. */
public abstract class Command {
  private final String name;

  protected Command(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

  /**
   * Gives an empty list here; Bukkit's default completes matching online player names.
   */
  public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
    return Collections.emptyList();
  }
}
