package org.bukkit.plugin;

import java.io.InputStream;

/** Stand-in for the Bukkit API. */
public interface Plugin {
  InputStream getResource(String filename);
}
