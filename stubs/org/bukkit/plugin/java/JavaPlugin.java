package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API. */
public abstract class JavaPlugin implements Plugin {
  public void onEnable() {
  }

  @Override
  public InputStream getResource(String filename) {
    // Searches the whole class loader, not only the plugin jar that Bukkit's version reads.
    return getClass().getClassLoader().getResourceAsStream(filename);
  }
}
