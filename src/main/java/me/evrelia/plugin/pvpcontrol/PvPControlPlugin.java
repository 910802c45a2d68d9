/*
 * Plugin entry point: on enable it creates the duel manager, loads the message texts, registers
 * the commands parsed from the bundled commands.rdcml under "pvpcontrol", and registers the event
 * listener. Commands and EventListener hold this plugin and read its messages and duelManager
 * fields when they run, and both call canPvP, which compares two players' granted deny
 * permissions.
 */
package me.evrelia.plugin.pvpcontrol;

import me.evrelia.plugin.pvpcontrol.duel.DuelManager;
import me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager.CommandParser;
import me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public final class PvPControlPlugin extends JavaPlugin {
  public Messages messages;
  /**
   * Package-private, so Commands and EventListener read it directly.
   */
  DuelManager duelManager;

  @Override
  public void onEnable() {
    // Plugin startup logic
    duelManager = new DuelManager(this);
    messages = Messages.load(this);
    new CommandParser(getResource("commands.rdcml"))
      .parse()
      .register(this, "pvpcontrol", new Commands(this));
    Bukkit.getPluginManager().registerEvents(new EventListener(this), this);
  }

  // false if p1 has a granted "pvpcontrol.deny." permission that p2 also has
  public boolean canPvP(Player p1, Player p2) {
    // Example: if p1 has pvpcontrol.deny.arena granted and p2 has it granted too, the result is
    // false; if p2 has it set to false, or p1's own value is false, that permission does not
    // block.
    for (PermissionAttachmentInfo perm : p1.getEffectivePermissions()) {
      if (perm.getValue() && perm.getPermission().startsWith("pvpcontrol.deny.") && hasPermission(p2, perm.getPermission())) {
        return false;
      }
    }
    return true;
  }

  private boolean hasPermission(Player p, String perm) {
    // Needs an exact name match with a granted value; a scan of effective permissions sees no
    // wildcard expansion.
    for (PermissionAttachmentInfo permission : p.getEffectivePermissions()) {
      if (permission.getValue() && permission.getPermission().equals(perm)) {
        return true;
      }
    }
    return false;
  }
}
