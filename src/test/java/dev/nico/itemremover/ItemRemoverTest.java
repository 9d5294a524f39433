/*
 * Drives the plugin end to end through the stub server. Each test starts from emptied command
 * state, no config file and a freshly enabled plugin, with two dropped items in the world.
 * Commands are typed through dispatch as the console or a player would type them. Time advances
 * only when the scheduler is ticked by hand, twenty ticks to a second, so removals and countdown
 * warnings are checked at exact ticks. Each sender's messages are read and cleared by said, so an
 * assertion sees only what arrived since the last read.
 */
package dev.nico.itemremover;

import static org.junit.jupiter.api.Assertions.*;

import dev.nico.itemremover.commands.ItemRemoverCommand;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemRemoverTest {

    private final File config = new File("plugins/ItemRemover/config.yml");
    /**
     * Constructing the Server makes it the one that Bukkit's static methods use.
     */
    private final Server server = new Server();
    private final CommandSender console = server.console;

    @BeforeEach
    void start() throws Exception {
        // The command's static list and name outlive a test, so they are emptied before the plugin
        // is enabled again.
        ItemRemoverCommand.list.clear();
        ItemRemoverCommand.name.clear();
        // Deleting config.yml makes enabling write the defaults afresh, as
        // enableWritesDefaultConfigAndSchedulesNothing checks.
        config.delete();
        server.load();
        new Item(server.world);
        new Item(server.world);
    }

    private int ticksThenEntities(int ticks) {
        for (int i = 0; i < ticks; i++)
            server.getScheduler().tick();
        // With zero ticks this only counts; the count includes every Entity, not just Items.
        return server.world.getEntities().size();
    }

    private String said(CommandSender sender) {
        // An empty string means nothing was sent since the last read.
        String text = String.join("\n", sender.messages);
        sender.messages.clear();
        return text;
    }

    private void reloadWithTime(int seconds) throws Exception {
        // Turns automatic removal on with the given cycle length, then reloads so the plugin reads
        // it.
        Files.writeString(config.toPath(), "AutoRemoveItems: true\nAutoRemoveItemsTime: " + seconds);
        server.dispatch(console, "itemremover reload");
    }

    @Test
    void nowRemovesOnlyItemsOnTheNextTick() {
        Player steve = new Player("Steve", true);
        server.players.add(steve);
        new Entity(server.world);
        // The leading slash is stripped by dispatch; three entities remain until the next tick,
        // after which only the plain Entity is left.
        server.dispatch(steve, "/itemremover now");
        assertEquals(3, ticksThenEntities(0));
        assertEquals(1, ticksThenEntities(1));
        // Steve sees the notice because broadcasts go to every player in the list.
        assertEquals(Main.prefix + "§62 §2auf dem Boden liegende Items wurden von §6Steve §2entfernt!", said(steve));
    }

    @Test
    void setRemovesLaterUnlessStopped() {
        server.dispatch(console, "itemremover set 5");
        server.dispatch(console, "itemremover stop");
        server.dispatch(console, "itemremover stop");
        // 200 ticks are ten seconds, well past the five-second delay, and both items remain.
        assertEquals(2, ticksThenEntities(200));
        String said = said(console);
        // After two stops in a row the last message must be the stop notice and none the usage
        // text; only a third stop reports that nothing runs.
        assertTrue(said.endsWith("§6CONSOLE §4gestoppt!"));
        assertFalse(said.contains("/itemremover <"));
        server.dispatch(console, "itemremover stop");
        assertTrue(said(console).contains("Gerade läuft kein Itemremover!"));
        server.dispatch(console, "itemremover set 2");
        assertTrue(said(console).contains("§62 Sekunden"));
        // Two seconds are 40 ticks: after 39 both items remain, and the 40th removes them.
        assertEquals(2, ticksThenEntities(39));
        assertEquals(0, ticksThenEntities(1));
    }

    @Test
    void wrongArgumentsScheduleNothing() {
        server.dispatch(console, "itemremover set abc");
        assertTrue(said(console).contains("Dein Parameter 2 muss eine Zahl sein!"));
        server.dispatch(console, "itemremover set");
        assertTrue(said(console).endsWith("/itemremover set <Time>"));
        assertEquals(2, ticksThenEntities(100));
        server.dispatch(console, "itemremover");
        server.dispatch(console, "itemremover foo");
        String usage = Main.prefix + "§cUsage: §6/itemremover <stop|now|reload|set>";
        // No argument and an unknown subcommand each give exactly one usage line.
        assertEquals(List.of(usage, usage), console.messages);
    }

    @Test
    void playerWhoIsNotOpHasNoRights() {
        Player alex = new Player("Alex", false);
        for (String subcommand : List.of("stop", "now", "set 1", "reload")) {
            server.dispatch(alex, "itemremover " + subcommand);
            // Every subcommand is refused with the same text, since a stub Player's permissions
            // follow its op flag.
            assertEquals(Main.prefix + "§cError: §4Dafür hast du keine Rechte!", said(alex));
        }
        assertEquals(2, ticksThenEntities(100));
    }

    @Test
    void enableWritesDefaultConfigAndSchedulesNothing() throws Exception {
        assertEquals("AutoRemoveItems: false\n", Files.readString(config.toPath()));
        // 20000 ticks are 1000 seconds with nothing removed, so the default turns the cycle off.
        assertEquals(2, ticksThenEntities(20000));
    }

    @Test
    void reloadRunsTheCycleOnceAndStopCancelsOneRound() throws Exception {
        // A 40-second cycle is started by reload alone; only the reload notice comes right away.
        reloadWithTime(40);
        assertEquals(Main.prefix + "§aDas Plugin wurde neu geladen!", said(console));
        ticksThenEntities(400);
        // Reloading while the cycle runs must not add a second cycle: the next 399 ticks pass in
        // silence and each warning below comes once.
        server.dispatch(console, "itemremover reload");
        // stop does not reach the automatic cycle here and answers that no remover is running.
        server.dispatch(console, "itemremover stop");
        assertTrue(said(console).endsWith("kein Itemremover!"));
        assertEquals(2, ticksThenEntities(399));
        assertEquals("", said(console));
        ticksThenEntities(1);
        // The 20-second warning comes 400 ticks after the reload, the 10-second one 200 ticks
        // later, and removal one tick past the 40 seconds, reported under the console's name.
        assertTrue(said(console).contains("§620 Sekunden"));
        ticksThenEntities(200);
        assertTrue(said(console).contains("§610 Sekunden"));
        assertEquals(0, ticksThenEntities(201));
        assertEquals(Main.prefix + "§62 §2auf dem Boden liegende Items wurden von §6CONSOLE §2entfernt!", said(console));
        new Item(server.world);
        ticksThenEntities(500);
        // stop cancels only this round's removal: the new item survives 300 more ticks and the
        // following round removes it.
        server.dispatch(console, "itemremover stop");
        assertEquals(1, ticksThenEntities(300));
        assertTrue(said(console).endsWith("§6CONSOLE §4gestoppt!"));
        assertEquals(0, ticksThenEntities(800));
    }

    @Test
    void cycleUnderFortySecondsIsRefused() throws Exception {
        Player steve = new Player("Steve", true);
        Player alex = new Player("Alex", false);
        server.players.addAll(List.of(steve, alex));
        // A 30-second cycle is refused: the op and the console are warned, the non-op hears
        // nothing, and no cycle runs.
        reloadWithTime(30);
        assertTrue(said(steve).endsWith("darf nicht kleiner als 40 Sekunden sein"));
        assertTrue(said(console).contains("darf nicht kleiner als 40 Sekunden sein"));
        assertEquals("", said(alex));
        assertEquals(2, ticksThenEntities(2000));
    }

    @Test
    void tabCompletesTheFirstArgument() {
        // A trailing Tab asks for completions, sent as one space-joined message, so completing
        // after set gives an empty line.
        server.dispatch(console, "itemremover s\t");
        server.dispatch(console, "itemremover \t");
        server.dispatch(console, "itemremover set \t");
        assertEquals(List.of("stop set", "stop now reload set", ""), console.messages);
    }
}
