package org.bukkit.permissions;

/** Stand-in for the Bukkit API. */
public class PermissionAttachmentInfo {
  private final String permission;
  private final boolean value;

  /**
   * Bukkit's constructor also takes the permissible and the attachment.
   */
  public PermissionAttachmentInfo(String permission, boolean value) {
    this.permission = permission;
    this.value = value;
  }

  public String getPermission() {
    return permission;
  }

  public boolean getValue() {
    return value;
  }
}
