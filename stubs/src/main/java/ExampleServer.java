// Stands in for the Minecraft server: loads plugins/*.jar, then passes one player's clicks and commands to it.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ExampleServer {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");

        var server = new Server();
        var world = new World();
        var block = new Block(new Location(world, 0, 64, 0));
        var sign = new Sign(block);
        var player = new Player(true, block.getLocation().add(0.5, 0, 1.5));
        var plugins = new ArrayList<JavaPlugin>();

        try (var jars = Files.newDirectoryStream(Path.of("plugins"), "*.jar")) {
            for (var jar : jars) {
                var loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ExampleServer.class.getClassLoader());
                var plugin = JavaPlugin.load(server, loader, Path.of("plugins"));

                plugin.onEnable();
                plugins.add(plugin);
            }
        }

        var console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (var line = console.readLine(); line != null; line = console.readLine()) {
            var words = line.trim().split(" ", 3);

            try {
                switch (words[0]) {
                    case "write" -> {
                        var side = sign.getSide(Side.valueOf(words[1].toUpperCase(Locale.ROOT)));
                        var lines = words[2].split("\\|", -1);

                        for (int i = 0; i < 4; i++) {
                            side.setLine(i, i < lines.length ? lines[i] : "");
                        }

                        printSide(side);
                    }

                    case "hold" -> {
                        var material = Material.valueOf(words[1].toUpperCase(Locale.ROOT));

                        player.getInventory().setItemInMainHand(new ItemStack(material, Integer.parseInt(words[2])));
                        System.out.println("in hand: " + material + " x" + words[2]);
                    }

                    case "click" -> {
                        var front = Side.valueOf(words[1].toUpperCase(Locale.ROOT)) == Side.FRONT;
                        player.teleport(block.getLocation().add(0.5, 0, front ? 1.5 : -0.5));

                        var item = player.getInventory().getItemInMainHand();
                        var event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block, EquipmentSlot.HAND);
                        server.getPluginManager().callEvent(event);

                        System.out.println("cancelled: " + event.isCancelled());
                        printSide(sign.getTargetSide(player));
                        System.out.println("in hand: " + item.getType() + " x" + item.getAmount());
                    }

                    case "tab" -> {
                        var typed = line.substring(4).split(" ", -1);
                        var command = command(plugins, typed[0]);

                        System.out.println("offers: " + command.tabComplete(player, typed[0].substring(1), Arrays.copyOfRange(typed, 1, typed.length)));
                    }

                    default -> {
                        if (!line.startsWith("/")) {
                            System.out.println("Unknown line: " + line);
                            break;
                        }

                        var typed = line.trim().split(" ");
                        command(plugins, typed[0]).execute(player, typed[0].substring(1), Arrays.copyOfRange(typed, 1, typed.length));
                    }
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException exception) {
                System.out.println("Cannot do that: " + exception.getMessage());
            }

            player.messages.forEach(message -> System.out.println("message: " + message));
            player.messages.clear();
            world.playedSounds.forEach(sound -> System.out.println("sound: " + sound));
            world.playedSounds.clear();
        }
    }

    private static Command command(List<JavaPlugin> plugins, String typed) {
        for (var plugin : plugins) {
            var command = plugin.getCommand(typed.substring(1));

            if (command != null) {
                return command;
            }
        }

        throw new IllegalArgumentException("Unknown command " + typed);
    }

    private static void printSide(SignSide side) {
        for (int i = 0; i < 4; i++) {
            System.out.println("line " + (i + 1) + ": " + side.getLine(i));
        }

        System.out.println("colour: " + side.getColor() + ", glowing: " + side.isGlowingText());
    }
}
