/*
 * Drives the plug-in through ConsoleServer console lines and compares the exact text each step
 * adds to the log. Each test begins with four joined players: Alice, Bob and Carol hold
 * pvpcontrol.deny.spawn and Dave holds nothing. The run helper returns only the lines its own
 * input produced, so setup output never reaches an assertion.
 */
package me.evrelia.plugin.pvpcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ConsoleServer;

import org.bukkit.permissions.PermissionAttachmentInfo;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PvPControlTest {
  /**
   * The requester's confirmation comes first, then the target's line. The target's [click: ...]
   * suffix shows it was sent as components whose first one runs /duel accept Alice.
   */
  private static final String REQUEST = "[Alice] §aDuel request sent to Bob.\n"
      + "[Bob] §eAlice wants to duel you: /duel accept Alice [click: /duel accept Alice]";
  private static final String NOT_FOUND = "[Bob] §cNo duel request found.";
  private ConsoleServer server;

  @BeforeEach
  void start() throws Exception {
    server = new ConsoleServer();
    run("join Alice", "join Bob", "join Carol", "join Dave", "perm Alice pvpcontrol.deny.spawn",
        "perm Bob pvpcontrol.deny.spawn", "perm Carol pvpcontrol.deny.spawn");
  }

  private String run(String... lines) throws Exception {
    int from = server.log.size();
    for (String line : lines) {
      server.run(line);
    }
    return String.join("\n", server.log.subList(from, server.log.size()));
  }

  /**
   * Builds the pair of lines both players get, each naming the other; change starts with its
   * colour code. For example, both("Alice", "Bob", "aDuel with {player} started.") gives "[Alice]
   * §aDuel with Bob started." then "[Bob] §aDuel with Alice started.".
   */
  private static String both(String initiator, String receiver, String change) {
    return "[" + initiator + "] §" + change.replace("{player}", receiver) + "\n[" + receiver + "] §" + change.replace("{player}", initiator);
  }

  @Test
  void startRegistersTheCommandUnderThePrefixAndTheListener() throws Exception {
    // The prefixed label works because the server also registers each command as prefix:name. The
    // hit is cancelled because both players hold deny.spawn and are not dueling.
    assertEquals(REQUEST, run("Alice /pvpcontrol:duel Bob"));
    assertEquals("[Alice] §cYou cannot hurt that player.\nhit cancelled", run("hit Alice Bob"));
  }

  @Test
  void requestIsSentUnlessSelfAPlayerOneCanFightOrWhileDueling() throws Exception {
    assertEquals("[Alice] §cYou cannot duel yourself.", run("Alice /duel Alice"));
    assertEquals("[Alice] §cYou can already fight that player.", run("Alice /duel Dave"));
    assertEquals(REQUEST, run("Alice /duel Bob"));
    run("Bob /duel accept");
    assertEquals("[Alice] §cYou are already dueling.", run("Alice /duel Carol"));
  }

  @Test
  void requestIsRefusedWhenRepeatedAndLapsesAfter400Ticks() throws Exception {
    // A task due 400 ticks ahead runs once the tick count reaches 400. So after 399 ticks the
    // request still stands, and one more tick makes it lapse.
    run("Alice /duel Bob", "tick 399");
    assertEquals("[Alice] §cYou already asked.", run("Alice /duel Bob"));
    assertEquals(NOT_FOUND, run("tick 1", "Bob /duel accept"));
  }

  @Test
  void acceptStartsADuelWithTheOldestOnlineOrTheNamedRequester() throws Exception {
    assertEquals(NOT_FOUND, run("Bob /duel accept"));
    run("Carol /duel Bob", "Alice /duel Bob", "Carol /duel Alice", "quit Carol");
    assertEquals(NOT_FOUND, run("Bob /duel accept"));
    assertEquals(NOT_FOUND, run("Bob /duel accept Dave"));
    run("join Carol");
    assertEquals(both("Carol", "Bob", "aDuel with {player} started."), run("Bob /duel accept"));
    assertEquals("[Bob] §cYou are already dueling.", run("Bob /duel accept Alice"));
    assertEquals("[Alice] §cNo duel request found.", run("Alice /duel accept"));
    // Carol's death ends her duel with Bob, which frees Bob to accept Alice by name.
    run("die Carol");
    assertEquals(both("Alice", "Bob", "aDuel with {player} started."), run("Bob /duel accept Alice"));
  }

  @Test
  void cancelAsksTheOpponentWhoseCancelEndsTheDuelUnlessItLapsed() throws Exception {
    run("Alice /duel Bob", "Bob /duel accept");
    assertEquals("[Carol] §cYou are not dueling.", run("Carol /duel cancel"));
    assertEquals("[Bob] §eAlice asks to end your duel: /duel cancel\n"
        + "[Alice] §eYou asked Bob to end the duel. [click: /duel cancel]", run("Alice /duel cancel"));
    assertEquals("[Alice] §cYou already asked.", run("Alice /duel cancel"));
    // Alice's ask has lapsed, so Bob's cancel asks anew instead of ending the duel; only Alice's
    // line is checked.
    assertEquals("[Alice] §eBob asks to end your duel: /duel cancel", run("tick 400", "Bob /duel cancel").split("\n")[0]);
    assertEquals(both("Alice", "Bob", "eDuel with {player} ended."), run("Alice /duel cancel"));
  }

  @Test
  void deathEndsTheDuel() throws Exception {
    run("Alice /duel Bob", "Bob /duel accept");
    assertEquals(both("Alice", "Bob", "eDuel with {player} ended."), run("die Bob"));
  }

  @Test
  void hitsAreStoppedOnlyByASharedDenyPermissionGrantedTrueOutsideADuel() throws Exception {
    // The perm line only grants true values, so a false grant is added to Dave's permission set
    // directly.
    server.getPlayerExact("Dave").getEffectivePermissions().add(new PermissionAttachmentInfo("pvpcontrol.deny.spawn", false));
    run("perm Dave pvpcontrol.deny.arena", "perm Alice other.perm", "perm Dave other.perm", "Alice /duel Bob", "Bob /duel accept");
    // No deny permission is held true by both Alice and Dave, and other.perm is shared but is not
    // a deny permission. Alice and Bob are dueling, so their hit goes through too.
    assertEquals("hit not cancelled\nhit not cancelled\nhit not cancelled", run("hit Alice Dave", "hit Dave Alice", "hit Bob Alice"));
  }

  @Test
  void wrongInputGetsAMessageAndCallsNoHookAndTabCompletes() throws Exception {
    assertEquals("[Alice] §cUsage: /duel <target>\n[Alice] §cUsage: /duel <target>\n[console] §cOnly players can use /duel.\n"
        + "[Alice] §cUsage: /duel cancel", run("Alice /duel", "Alice /duel Zed", "console /duel Alice", "Alice /duel cancel now"));
    // The trailing space leaves an empty last word, which every completion matches. Sub-command
    // names are offered only for the first word, and "accept c" completes player names inside the
    // accept sub-command.
    assertEquals("[Alice] tab: accept, cancel, Alice, Bob, Carol, Dave\n[Alice] tab: accept, Alice\n[Alice] tab: Carol",
        run("tab Alice /duel ", "tab Alice /duel a", "tab Alice /duel accept c"));
  }
}
