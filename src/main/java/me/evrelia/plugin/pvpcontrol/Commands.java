/*
 * Handles the duel, accept and cancel commands and keeps pending duel requests and cancel requests
 * in memory, keyed by player UUID. A duel request is stored under the target's UUID in a list of
 * requesters, and the target gets a clickable chat message that suggests the accept command.
 * Accepting removes the requester from that list and starts the duel through the plugin's duel
 * manager, with the requester as initiator. Cancelling needs one call from each duelist: the first
 * records a cancel request and prompts both players, and the second, from the other duelist, ends
 * the duel. Scheduled tasks drop both kinds of request after 400 ticks.
 */
package me.evrelia.plugin.pvpcontrol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.evrelia.plugin.pvpcontrol.duel.ActiveDuel;
import me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager.CommandHook;
import me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.misc.FormatUtils;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Commands {
  /**
   * Maps a target's UUID to the UUIDs of players who asked it to duel, in the order asked; a list
   * can be left empty rather than removed.
   */
  private final Map<UUID, List<UUID>> requests = new HashMap<>();
  /**
   * Maps a requester's UUID to the opponent it asked to cancel with, so each player holds at most
   * one pending cancel request.
   */
  private final Map<UUID, UUID> cancelRequests = new HashMap<>();
  private final PvPControlPlugin plugin;

  public Commands(PvPControlPlugin plugin) {
    this.plugin = plugin;
  }

  @SuppressWarnings("SuspiciousMethodCalls")
  @CommandHook("duel")
  public void onDuel(Player sender, Player target) {
    if (plugin.duelManager.getDuel(sender) != null) {
      sender.sendMessage(plugin.messages.get("you_are_already_dueling"));
      return;
    }
    if (sender.getUniqueId().equals(target.getUniqueId())) {
      sender.sendMessage(plugin.messages.get("cannot_duel_self"));
      return;
    }
    if (plugin.canPvP(sender, target)) {
      sender.sendMessage(plugin.messages.get("cannot_duel"));
      return;
    }
    // getOrDefault gives a fresh list for a target with no entry, so the put below is what stores
    // it; for an existing entry the put stores the same list again.
    List<UUID> req = requests.getOrDefault(target.getUniqueId(), new ArrayList<>());
    if (req.contains(sender.getUniqueId())) {
      sender.sendMessage(plugin.messages.get("already_sent_request"));
      return;
    }
    req.add(sender.getUniqueId());
    requests.put(target.getUniqueId(), req);
    // the request expires after 400 ticks
    Bukkit.getScheduler().runTaskLater(plugin, () -> {
      List<UUID> req1 = requests.get(target.getUniqueId());
      if (req1 == null || req1.isEmpty()) {
        return;
      }
      // Removes only this sender's UUID by value, so other players' requests to the same target
      // stay pending.
      req1.remove(sender.getUniqueId());
      requests.put(target.getUniqueId(), req1);
    }, 400L);
    sender.sendMessage(plugin.messages.get("duel_request_sent").replace("{player}", target.getDisplayName()));
    sendDuelRequest(sender, target);
  }

  private void sendDuelRequest(Player sender, Player target) {
    List<BaseComponent> comps = new ArrayList<>();
    // The legacy-coloured text is split into components, and each one gets the same click and
    // hover actions, so clicking anywhere on the message suggests "/duel accept" with the sender's
    // real name rather than its display name.
    for (BaseComponent comp : TextComponent.fromLegacyText(plugin.messages.get("duel_request").replace("{player}", sender.getDisplayName()).replace("{real_player}", sender.getName()))) {
      comp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/duel accept " + sender.getName()));
      comp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(FormatUtils.color("&aClick me to autocomplete the command."))));
      comps.add(comp);
    }
    target.spigot().sendMessage(comps.toArray(new BaseComponent[0]));
  }

  @SuppressWarnings("SuspiciousMethodCalls")
  @CommandHook("accept")
  public void onAccept(Player sender, Player target) {
    if (plugin.duelManager.getDuel(sender) != null) {
      sender.sendMessage(plugin.messages.get("you_are_already_dueling"));
      return;
    }
    List<UUID> req = requests.get(sender.getUniqueId());
    if (req == null || req.isEmpty()) {
      sender.sendMessage(plugin.messages.get("duel_request_not_found"));
      return;
    }
    // without a named player, the oldest request is accepted
    if (target == null) {
      // If the oldest requester is offline, getPlayer returns null and the command fails here
      // instead of moving on to the next request.
      target = Bukkit.getPlayer(req.get(0));
      if (target == null) {
        sender.sendMessage(plugin.messages.get("duel_request_not_found"));
        return;
      }
    }
    // A requester is accepted only if they asked this player and are not dueling.
    if (!req.contains(target.getUniqueId()) || plugin.duelManager.getDuel(target) != null) {
      sender.sendMessage(plugin.messages.get("duel_request_not_found"));
      return;
    }
    req.remove(target.getUniqueId());
    requests.put(sender.getUniqueId(), req);
    // The requester becomes the initiator and the accepting player becomes the receiver.
    plugin.duelManager.duel(target, sender);
  }

  @CommandHook("cancel")
  public void onCancel(Player sender) {
    ActiveDuel duel = plugin.duelManager.getDuel(sender);
    if (duel == null) {
      sender.sendMessage(plugin.messages.get("you_are_not_dueling"));
      return;
    }
    // Example: A sends cancel first, which stores {A→B}; when B sends cancel, the lookup of A's
    // entry yields B, so that entry is removed and the duel ends.
    if (sender.getUniqueId().equals(cancelRequests.get(duel.getOther(sender).getUniqueId()))) {
      cancelRequests.remove(duel.getOther(sender).getUniqueId());
      plugin.duelManager.endDuel(duel);
    } else if (cancelRequests.containsKey(sender.getUniqueId())) {
      sender.sendMessage(plugin.messages.get("already_sent_cancel_request"));
    } else {
      Player other = duel.getOther(sender);
      cancelRequests.put(sender.getUniqueId(), other.getUniqueId());
      Bukkit.getScheduler().runTaskLater(plugin, () -> {
        cancelRequests.remove(sender.getUniqueId());
      }, 400L);
      other.sendMessage(plugin.messages.get("duel_cancel_request").replace("{player}", sender.getDisplayName()));
      // The opponent gets the plain request text, and the sender gets the clickable confirmation.
      sendCancelRequest(sender, other);
    }
  }

  private void sendCancelRequest(Player sender, Player other) {
    List<BaseComponent> comps = new ArrayList<>();
    // The message names the opponent, and clicking it suggests "/duel cancel".
    for (BaseComponent comp : TextComponent.fromLegacyText(plugin.messages.get("duel_cancel_sent").replace("{player}", other.getDisplayName()))) {
      comp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/duel cancel"));
      comp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(FormatUtils.color("&aClick me to autocomplete the command."))));
      comps.add(comp);
    }
    sender.spigot().sendMessage(comps.toArray(new BaseComponent[0]));
  }
}
