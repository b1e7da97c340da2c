/*
 * Turns sign text into hex-coloured "neon" text when a player right-clicks an unwaxed sign with
 * glow ink, an ink sac or a dye, and serves an admin command that toggles, reports and reloads the
 * feature. The interact handler works out the clicked side, cancels vanilla handling, rewrites all
 * four lines with a colour code from the palette, writes the block state back and may take one
 * item from the hand used. Whether a side is neon is kept as a byte flag in the sign's persistent
 * data, one key per side, so it survives restarts. The enabled flag, the consume setting and the
 * palette map are shared state: loadSettings fills them on enable and on reload, the command can
 * flip and save the enabled flag, and every interaction reads them.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One object serves as plugin, event listener and command executor with tab completion, so
 * onEnable registers this same instance for all three roles.
 */
public final class PossumsGlowInk extends JavaPlugin implements Listener, TabExecutor {

    /**
     * Prepended to every chat reply; its ampersand codes only become colours after colorize
     * translates them.
     */
    private static final String PREFIX = "&a\ud83d\udc00 &2&lGlow ink &8\u00bb";

    // Features:
    // - Hex text-color palette stored in config.yml
    // - Right-click sign with Glow Ink Sac to turn sign-text neon ON
    // - Right-click sign with Ink Sac to turn sign-text neon OFF
    // - Dyeing neon sign text uses hex colors from the palette
    // - Other right-click interactions do not add glow ink
    // - Optional item consumption toggle

    private boolean enabled;

    /**
     * When false, no item is taken, and in creative mode none is taken even when true.
     */
    private boolean consumeItems;

    /**
     * Maps a dye material to an upper-case "#RRGGBB" string; insertion order follows the config
     * keys.
     */
    private final Map<Material, String> neonColors = new LinkedHashMap<>();

    /**
     * Created in onEnable before the listener is registered, because every neon flag read or write
     * goes through one of these two keys.
     */
    private NamespacedKey frontNeonKey;
    private NamespacedKey backNeonKey;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists, so the reads in loadSettings find the
        // shipped defaults on a first start.
        saveDefaultConfig();

        frontNeonKey = new NamespacedKey(this, "front_neon");
        backNeonKey = new NamespacedKey(this, "back_neon");

        loadSettings();

        getServer().getPluginManager().registerEvents(this, this);

        // getCommand returns null when the command is not declared in plugin.yml; the check skips
        // setup then instead of throwing.
        if (getCommand("glowink") != null) {
            getCommand("glowink").setExecutor(this);
            getCommand("glowink").setTabCompleter(this);
        }

        // Uses the plain status text because the logger does not translate ampersand colour codes.
        getLogger().info("PossumsGlowInk enabled. Features: "
                + plainStatusText(enabled));
    }

    private void loadSettings() {
        enabled = getConfig().getBoolean("enabled", true);

        consumeItems = getConfig().getBoolean("consumeItems", true);

        loadNeonColors();
    }

    /**
     * Rebuilds the palette from the "colors" section; an entry with a bad material name or a bad
     * hex value is logged and skipped, and loading carries on.
     */
    private void loadNeonColors() {
        // Cleared first so a reload drops entries removed from the config; with no section the map
        // stays empty and every lookup falls back to white.
        neonColors.clear();

        var colorsSection = getConfig().getConfigurationSection("colors");

        if (colorsSection == null) {
            getLogger().warning("No colors section found in config.yml.");
            return;
        }

        for (String key : colorsSection.getKeys(false)) {
            var material = materialFromConfigKey(key);

            if (material == null) {
                getLogger().warning("Ignoring invalid dye material: " + key);
                continue;
            }

            // A non-string or missing value reaches normalizeHexColor as null and is rejected like
            // a malformed one.
            String hexColor = normalizeHexColor(colorsSection.getString(key));

            if (hexColor == null) {
                getLogger().warning("Ignoring invalid hex color for " + key + ".");
                continue;
            }

            neonColors.put(material, hexColor);
        }
    }

    /**
     * HIGHEST runs this after lower-priority handlers, and ignoreCancelled skips clicks another
     * plugin has already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!enabled) {
            return;
        }

        // Only block right-clicks count, so clicks in the air and left-clicks fall through to
        // vanilla.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        var item = event.getItem();

        if (item == null) {
            return;
        }

        var clickedBlock = event.getClickedBlock();

        if (clickedBlock == null) {
            return;
        }

        // getState returns a snapshot, so every change below must be pushed back with sign.update.
        if (!(clickedBlock.getState() instanceof Sign sign)) {
            return;
        }

        // Waxed signs are left alone, so their text cannot be changed this way.
        if (sign.isWaxed()) {
            return;
        }

        var player = event.getPlayer();
        var clickedItem = item.getType();

        // Skip the offhand event when the main hand already holds an item this plugin handles.
        if (event.getHand() == EquipmentSlot.OFF_HAND
                && isPluginSignItem(player.getInventory().getItemInMainHand().getType())) {
            return;
        }

        // Picks front or back from where the player stands; the flag key and the lines changed
        // both follow this side.
        var side = sign.getTargetSide(player);

        // Glow Ink Sac turns sign-text neon ON
        if (clickedItem == Material.GLOW_INK_SAC) {
            // The glow path never checks the current flag, so using glow ink again re-strips and
            // re-colours the lines.
            stopVanillaBehavior(event);

            turnNeonOn(sign, side);

            // Forces the snapshot onto the block without applying physics; without it the flag and
            // lines would be lost.
            sign.update(true, false);
            playGlowInkSacSound(clickedBlock);

            if (consumeItems && player.getGameMode() != GameMode.CREATIVE) {
                consumeOne(player, event.getHand());
            }

            return;
        }

        // Ink Sac turns sign-text neon OFF
        if (clickedItem == Material.INK_SAC) {
            // An ink sac on a side that is not neon is left to vanilla handling and is not
            // cancelled.
            if (!isNeonActive(sign, side)) {
                return;
            }

            stopVanillaBehavior(event);

            turnNeonOff(sign, side);

            sign.update(true, false);

            if (consumeItems && player.getGameMode() != GameMode.CREATIVE) {
                consumeOne(player, event.getHand());
            }

            return;
        }

        // Dyes apply neon colors only if this side is already glow-ink enabled
        var dyeColor = dyeColorFromMaterial(clickedItem);

        if (dyeColor == null) {
            return;
        }

        // Dyeing a non-neon side also stays vanilla; only flagged sides get palette colours.
        if (!isNeonActive(sign, side)) {
            return;
        }

        stopVanillaBehavior(event);

        // Change actual vanilla side color first.
        side.setColor(dyeColor);

        // Reapply neon color as bundled Minecraft-format color codes.
        applyNeonColorToSide(side, hexForDyeColor(dyeColor));

        // Do not use glowing mode when using custom hex colors.
        side.setGlowingText(false);

        sign.update(true, false);

        if (consumeItems && player.getGameMode() != GameMode.CREATIVE) {
            consumeOne(player, event.getHand());
        }
    }

    private void playGlowInkSacSound(Block block) {
        block.getWorld().playSound(
                block.getLocation().add(0.5, 0.5, 0.5),
                Sound.ITEM_GLOW_INK_SAC_USE,
                1.0F,
                1.0F
        );
    }

    /**
     * The hex code is chosen from the side's current dye colour; for example, a side dyed red
     * looks up the RED_DYE entry.
     */
    private void turnNeonOn(Sign sign, SignSide side) {
        setNeonActive(sign, side, true);

        // Glowing is turned off because vanilla glowing text is drawn over the custom hex colour.
        applyNeonColorToSide(side, hexForDyeColor(side.getColor()));
        side.setGlowingText(false);
    }

    private void turnNeonOff(Sign sign, SignSide side) {
        setNeonActive(sign, side, false);

        // side.getColor still holds the last dye applied, because the dye path sets it before
        // recolouring, so the vanilla colour comes back.
        applyVanillaColorToSide(side, side.getColor());
        side.setGlowingText(false);
    }

    /**
     * Strips any existing codes from each line and then prefixes the new one, so codes never pile
     * up across repeated dyeing.
     */
    private void applyNeonColorToSide(SignSide side, String hexColor) {
        // The Bungee ChatColor accepts full "#RRGGBB" values, unlike the legacy Bukkit ChatColor
        // used for stripping.
        String spigotHexColor = ChatColor.of(hexColor).toString();

        // Signs have four lines per side, indexes 0 to 3.
        for (int i = 0; i < 4; i++) {
            String plainLine = plainSignLine(side.getLine(i));

            side.setLine(i, spigotHexColor + plainLine);
        }
    }

    private void applyVanillaColorToSide(SignSide side, DyeColor dyeColor) {
        for (int i = 0; i < 4; i++) {
            String plainLine = plainSignLine(side.getLine(i));

            side.setLine(i, plainLine);
        }

        side.setColor(dyeColor);
        side.setGlowingText(false);
    }

    /**
     * Null lines become empty strings so the prefix concatenation never yields "null".
     */
    private String plainSignLine(String line) {
        if (line == null) {
            return "";
        }

        return org.bukkit.ChatColor.stripColor(line);
    }

    /**
     * For example, DyeColor.RED becomes RED_DYE; if that key is missing, the WHITE_DYE entry is
     * used, and failing that, "#FFFFFF".
     */
    private String hexForDyeColor(DyeColor dyeColor) {
        var dyeMaterial = materialFromDyeColor(dyeColor);

        String hexColor = neonColors.get(dyeMaterial);

        if (hexColor != null) {
            return hexColor;
        }

        return neonColors.getOrDefault(Material.WHITE_DYE, "#FFFFFF");
    }

    private Material materialFromDyeColor(DyeColor dyeColor) {
        try {
            // Builds the material name from the enum name, e.g. LIGHT_BLUE gives LIGHT_BLUE_DYE;
            // an unknown name falls back to white dye.
            return Material.valueOf(dyeColor.name() + "_DYE");
        } catch (IllegalArgumentException exception) {
            return Material.WHITE_DYE;
        }
    }

    private DyeColor dyeColorFromMaterial(Material material) {
        return switch (material) {
            case WHITE_DYE -> DyeColor.WHITE;
            case ORANGE_DYE -> DyeColor.ORANGE;
            case MAGENTA_DYE -> DyeColor.MAGENTA;
            case LIGHT_BLUE_DYE -> DyeColor.LIGHT_BLUE;
            case YELLOW_DYE -> DyeColor.YELLOW;
            case LIME_DYE -> DyeColor.LIME;
            case PINK_DYE -> DyeColor.PINK;
            case GRAY_DYE -> DyeColor.GRAY;
            case LIGHT_GRAY_DYE -> DyeColor.LIGHT_GRAY;
            case CYAN_DYE -> DyeColor.CYAN;
            case PURPLE_DYE -> DyeColor.PURPLE;
            case BLUE_DYE -> DyeColor.BLUE;
            case BROWN_DYE -> DyeColor.BROWN;
            case GREEN_DYE -> DyeColor.GREEN;
            case RED_DYE -> DyeColor.RED;
            case BLACK_DYE -> DyeColor.BLACK;
            default -> null;
        };
    }

    /**
     * Matches the glow ink sac, the ink sac and all sixteen dyes, the same set the interact
     * handler acts on.
     */
    private boolean isPluginSignItem(Material material) {
        return material == Material.GLOW_INK_SAC
                || material == Material.INK_SAC
                || dyeColorFromMaterial(material) != null;
    }

    /**
     * The flag counts as on only when the byte is present and equal to 1; a missing key means off.
     */
    private boolean isNeonActive(Sign sign, SignSide side) {
        Byte value = sign.getPersistentDataContainer().get(
                neonKeyForSide(sign, side),
                PersistentDataType.BYTE
        );

        return value != null && value == 1;
    }

    /**
     * Turning off removes the key instead of storing 0, so both states read back correctly through
     * isNeonActive.
     */
    private void setNeonActive(Sign sign, SignSide side, boolean active) {
        if (active) {
            sign.getPersistentDataContainer().set(
                    neonKeyForSide(sign, side),
                    PersistentDataType.BYTE,
                    (byte) 1
            );
        } else {
            sign.getPersistentDataContainer().remove(
                    neonKeyForSide(sign, side)
            );
        }
    }

    /**
     * Any side that is not the same object (==) as the front side maps to the back key.
     */
    private NamespacedKey neonKeyForSide(Sign sign, SignSide side) {
        if (sign.getSide(Side.FRONT) == side) {
            return frontNeonKey;
        }

        return backNeonKey;
    }

    /**
     * Cancelling alone is not enough: both results are denied so the block's own use and the
     * item's use are suppressed.
     */
    private void stopVanillaBehavior(PlayerInteractEvent event) {
        event.setCancelled(true);

        event.setUseInteractedBlock(Event.Result.DENY);
        event.setUseItemInHand(Event.Result.DENY);
    }

    /**
     * Takes the item from the hand that fired the event, since a dye could sit in either hand.
     */
    private void consumeOne(Player player, EquipmentSlot hand) {
        if (hand == EquipmentSlot.OFF_HAND) {
            consumeOne(player.getInventory().getItemInOffHand());
            return;
        }

        consumeOne(player.getInventory().getItemInMainHand());
    }

    /**
     * Changes the live inventory stack in place, e.g. 5 becomes 4; a stack of 1 is set to 0, which
     * empties the slot.
     */
    private void consumeOne(ItemStack item) {
        int amount = item.getAmount();

        if (amount <= 1) {
            item.setAmount(0);
            return;
        }

        item.setAmount(amount - 1);
    }

    /**
     * Blank keys return null, and other names are trimmed and upper-cased, so " red_dye " resolves
     * to RED_DYE.
     */
    private Material materialFromConfigKey(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }

        try {
            return Material.valueOf(
                    key.trim().toUpperCase(Locale.ROOT)
            );
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Adds a missing '#', then requires exactly six hex digits: " ff8800 " gives "#FF8800", while
     * "#FFF" or "#GG0000" give null.
     */
    private String normalizeHexColor(String rawColor) {
        if (rawColor == null) {
            return null;
        }

        String cleaned = rawColor.trim();

        if (!cleaned.startsWith("#")) {
            cleaned = "#" + cleaned;
        }

        if (!cleaned.matches("#[0-9a-fA-F]{6}")) {
            return null;
        }

        return cleaned.toUpperCase(Locale.ROOT);
    }

    /**
     * saveConfig writes the whole in-memory config, including any other values it holds.
     */
    private void saveEnabledSetting() {
        getConfig().set("enabled", enabled);
        saveConfig();
    }

    private String colorize(String message) {
        if (message == null) {
            return "";
        }

        return org.bukkit.ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Returns ampersand codes for chat messages that colorize will translate.
     */
    private String statusText(boolean value) {
        return value ? "&aENABLED" : "&cDISABLED";
    }

    private String plainStatusText(boolean value) {
        return value ? "ENABLED" : "DISABLED";
    }

    /**
     * Always returns true, so Bukkit never prints the plugin.yml usage; bad or missing subcommands
     * get sendUsage instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("possumsglowink.admin")) {
            sender.sendMessage("You do not have permission to use this command.");
            return true;
        }

        if (args.length == 0) {
            sendUsage(sender, label);
            return true;
        }

        // Subcommands match case-insensitively, so "RELOAD" works like "reload".
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "enable" -> {
                enabled = true;
                saveEnabledSetting();
                sender.sendMessage(colorize(PREFIX + " &aGlow ink enabled."));
            }

            case "disable" -> {
                enabled = false;
                saveEnabledSetting();
                sender.sendMessage(colorize(PREFIX + " &cGlow ink disabled."));
            }

            case "status" -> {
                sender.sendMessage(colorize(PREFIX + " &fGlow ink: " + statusText(enabled)));
                sender.sendMessage(colorize(PREFIX + " &fLoaded dye colors: &e" + neonColors.size()));
                sender.sendMessage(colorize(PREFIX + " &fConsume items: " + statusText(consumeItems)));
            }

            case "reload" -> {
                // Re-reads the file from disk before loadSettings, so hand edits to config.yml,
                // including the palette, take effect without a restart.
                reloadConfig();
                loadSettings();
                sender.sendMessage(colorize(PREFIX + " &aConfig reloaded."));
            }

            default -> sendUsage(sender, label);
        }

        return true;
    }

    private void sendUsage(CommandSender sender, String label) {
        sender.sendMessage(colorize(PREFIX + " &cUsage:"));
        sender.sendMessage(colorize("/" + label + " enable"));
        sender.sendMessage(colorize("/" + label + " disable"));
        sender.sendMessage(colorize("/" + label + " status"));
        sender.sendMessage(colorize("/" + label + " reload"));
    }

    /**
     * Hides the suggestions from senders without the admin permission, matching the check in
     * onCommand.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!sender.hasPermission("possumsglowink.admin")) {
            return new ArrayList<>();
        }

        // Suggestions are only given for the first argument; any later position gets an empty
        // list.
        if (args.length == 1) {
            return filterStartingWith(args[0], Arrays.asList(
                    "enable",
                    "disable",
                    "status",
                    "reload"
            ));
        }

        return new ArrayList<>();
    }

    /**
     * Matches prefixes case-insensitively: "RE" gives ["reload"], and an empty input returns all
     * four options.
     */
    private List<String> filterStartingWith(String input, List<String> options) {
        String lowerInput = input.toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();

        for (String option : options) {
            if (option.toLowerCase(Locale.ROOT).startsWith(lowerInput)) {
                matches.add(option);
            }
        }

        return matches;
    }
}
