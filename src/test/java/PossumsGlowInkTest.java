/*
 * Drives the glow-ink sign plugin end to end through the example server. Each test gets a fresh
 * server, sign and player, loads the plugin into a temporary plugins folder, then right-clicks the
 * sign's front or back with items or runs the glowink command. A cancelled click event is read as
 * the plugin having handled the click. The tests then check sign text and colour, items left in
 * hand, played sounds, sender messages and the written config.yml. The class is also a listener,
 * so one test can cancel interactions itself.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PossumsGlowInkTest implements Listener {

    /**
     * JUnit gives each test a new empty folder as the plugins folder, so config.yml never carries
     * over between tests.
     */
    @TempDir
    Path plugins;

    /**
     * JUnit makes a new instance for every test, so the sign, sounds and the player's hand start
     * fresh.
     */
    private final ExampleServer example = new ExampleServer();
    private final Player player = example.player;
    private final SignSide front = example.sign.getSide(Side.FRONT);
    private JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        // plugin.yml is found through the test class loader, and onEnable runs inside load, so
        // config.yml must already exist when this returns.
        plugin = example.load(getClass().getClassLoader(), plugins);
        // The plugin adds its colour prefix to this text.
        front.setLine(0, "Hi");
    }

    private boolean click(Material material) throws Exception {
        return click(Side.FRONT, material);
    }

    private boolean click(Side side, Material material) throws Exception {
        // Two items, so one consumed item leaves one; the event carries this same stack, so left()
        // sees any change.
        var item = new ItemStack(material, 2);
        player.getInventory().setItemInMainHand(item);
        return example.click(side, item, EquipmentSlot.HAND).isCancelled();
    }

    private int left() {
        return player.getInventory().getItemInMainHand().getAmount();
    }

    private Path config() {
        return plugins.resolve("PossumsGlowInk/config.yml");
    }

    private List<String> command(CommandSender sender, String... args) {
        // Messages pile up on the sender across calls, so the list indexes in the tests also count
        // earlier replies.
        plugin.getCommand("glowink").execute(sender, "glowink", args);
        return sender.messages;
    }

    @Test
    void enableWritesDefaultConfigAndLoadsPalette() {
        assertTrue(Files.exists(config()));
        assertTrue(command(player, "status").get(1).endsWith("Loaded dye colors: §e16"));
    }

    @Test
    void glowInkSacTurnsSideNeon() throws Exception {
        assertTrue(click(Material.GLOW_INK_SAC));
        // The §x prefix gives a hex colour one digit per §; it is 000000 here because the side's
        // default colour is black.
        assertEquals("§x§0§0§0§0§0§0Hi", front.getLine(0));
        assertEquals(1, left());
        // The sign sits at 0, 64, 0, so the sound plays at the centre of its block.
        assertEquals(List.of("ITEM_GLOW_INK_SAC_USE at 0.5 64.5 0.5"), example.world.playedSounds);

        // In creative mode the item is kept: click hands over a fresh stack of two, and two
        // remain.
        player.setGameMode(GameMode.CREATIVE);
        click(Material.GLOW_INK_SAC);
        assertEquals(2, left());
    }

    @Test
    void dyeRecoloursNeonSide() throws Exception {
        click(Material.GLOW_INK_SAC);
        click(Material.RED_DYE);
        // Dye swaps the prefix for red's value and also sets the side's colour.
        assertEquals("§x§F§F§0§0§0§0Hi", front.getLine(0));
        assertEquals(DyeColor.RED, front.getColor());
        assertEquals(1, left());
    }

    @Test
    void inkSacTurnsNeonOff() throws Exception {
        front.setColor(DyeColor.BLUE);
        click(Material.GLOW_INK_SAC);
        // The ink sac strips the prefix but keeps the earlier colour, and the side is no longer
        // neon, so a later dye click is ignored.
        click(Material.INK_SAC);
        assertEquals("Hi", front.getLine(0));
        assertEquals(DyeColor.BLUE, front.getColor());
        assertEquals(1, left());
        assertFalse(click(Material.RED_DYE));
    }

    @Test
    void disableIgnoresClicksAndIsSaved() throws Exception {
        command(player, "disable");
        assertTrue(Files.readString(config()).contains("enabled: false"));
        assertFalse(click(Material.GLOW_INK_SAC));

        command(player, "enable");
        assertTrue(Files.readString(config()).contains("enabled: true"));
        assertTrue(click(Material.GLOW_INK_SAC));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        // Only one of the three entries loads, as status reports 1. The neon line then takes
        // #123456 from BLACK_DYE, since the side is black, and consumeItems false leaves both
        // items in hand.
        Files.writeString(config(), "consumeItems: false\ncolors: {BLACK_DYE: '#123456', NOPE_DYE: '#000000', RED_DYE: nothex}");
        command(player, "reload");

        assertTrue(command(player, "status").get(2).endsWith("Loaded dye colors: §e1"));
        click(Material.GLOW_INK_SAC);
        assertEquals("§x§1§2§3§4§5§6Hi", front.getLine(0));
        assertEquals(2, left());
    }

    @Test
    void usageAndPermission() {
        command(player);
        // Index 9 counts the replies to both calls.
        assertEquals("/glowink reload", command(player, "other").get(9));
        assertEquals(List.of("You do not have permission to use this command."), command(new CommandSender(false), "disable"));
    }

    @Test
    void tabCompletionFiltersByStart() {
        var glowink = plugin.getCommand("glowink");

        // Uppercase D still offers disable, so prefix matching ignores case.
        assertEquals(List.of("disable"), glowink.tabComplete(player, "glowink", new String[] {"D"}));
        assertEquals(List.of(), glowink.tabComplete(new CommandSender(false), "glowink", new String[] {""}));
    }

    @Test
    void waxedSignsAndSidesThatAreNotNeonAreLeftAlone() throws Exception {
        assertFalse(click(Material.RED_DYE));
        assertFalse(click(Material.INK_SAC));

        click(Material.GLOW_INK_SAC);
        // Making the front glow leaves the back non-neon.
        assertFalse(click(Side.BACK, Material.RED_DYE));

        example.sign.setWaxed(true);
        assertFalse(click(Material.GLOW_INK_SAC));
    }

    @Test
    void skippedEventsAreNotHandled() throws Exception {
        click(Material.RED_DYE);
        assertFalse(example.click(Side.FRONT, new ItemStack(Material.GLOW_INK_SAC, 1), EquipmentSlot.OFF_HAND).isCancelled());

        // The stub runs NORMAL handlers before HIGHEST and, within one priority, in registration
        // order, so the line stays plain only if the plugin's handler runs after this cancel and
        // skips cancelled events.
        example.server.getPluginManager().registerEvents(this, plugin);
        click(Material.GLOW_INK_SAC);
        assertEquals("Hi", front.getLine(0));
    }

    @EventHandler
    public void cancel(PlayerInteractEvent event) {
        event.setCancelled(true);
    }
}
