// Stands in for the Minecraft server: loads plugins/*.jar, then passes one player's clicks and commands to it.
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ExampleServer {

    public final Server server = new Server();
    public final World world = new World();
    public final Sign sign = new Sign(new Location(world, 0, 64, 0));
    public final Player player = new Player(true, sign.getLocation().add(0.5, 0, 1.5));
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        var example = new ExampleServer();

        try (var jars = Files.newDirectoryStream(Path.of("plugins"), "*.jar")) {
            for (var jar : jars) {
                example.load(new URLClassLoader(new URL[] {jar.toUri().toURL()}, ExampleServer.class.getClassLoader()), Path.of("plugins"));
            }
        }

        for (var console = new Scanner(System.in); console.hasNextLine(); ) {
            try {
                example.run(console.nextLine());
            } catch (RuntimeException exception) {
                System.out.println("Cannot do that: " + exception);
            }

            example.player.messages.forEach(message -> System.out.println("message: " + message));
            example.player.messages.clear();
            example.world.playedSounds.forEach(sound -> System.out.println("sound: " + sound));
            example.world.playedSounds.clear();
        }
    }

    public JavaPlugin load(ClassLoader loader, Path pluginsFolder) throws Exception {
        var plugin = JavaPlugin.load(server, loader, pluginsFolder);
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public PlayerInteractEvent click(Side side, ItemStack item, EquipmentSlot hand) throws ReflectiveOperationException {
        var event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, sign, hand);

        // Puts the player half a block in front of or behind the sign so that getTargetSide picks
        // the requested side; a real server takes the side from where the player actually stands.
        player.teleport(sign.getLocation().add(0.5, 0, side == Side.FRONT ? 1.5 : -0.5));
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void run(String line) throws ReflectiveOperationException {
        var words = line.split(" ", 3);
        var typed = line.substring(line.indexOf('/') + 1).split(" ", -1);
        var typedArgs = Arrays.copyOfRange(typed, 1, typed.length);
        var command = plugins.stream().map(plugin -> plugin.getCommand(typed[0])).filter(Objects::nonNull).findFirst();

        switch (line.startsWith("/") ? "/" : words[0]) {
            case "/" -> command.orElseThrow().execute(player, typed[0], typedArgs);

            case "tab" -> System.out.println("offers: " + command.orElseThrow().tabComplete(player, typed[0], typedArgs));

            case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));

            case "write", "click" -> {
                var side = Side.valueOf(words[1].toUpperCase(Locale.ROOT));
                var signSide = sign.getSide(side);

                if (words[0].equals("write")) {
                    var lines = (words[2] + "|||").split("\\|", -1);

                    for (int i = 0; i < 4; i++) {
                        signSide.setLine(i, lines[i]);
                    }
                } else {
                    var event = click(side, player.getInventory().getItemInMainHand(), EquipmentSlot.HAND);
                    System.out.println("cancelled: " + event.isCancelled() + ", in hand: " + event.getItem().getAmount());
                }

                System.out.println(String.join("|", signSide.getLine(0), signSide.getLine(1), signSide.getLine(2), signSide.getLine(3))
                        + " colour: " + signSide.getColor() + ", glowing: " + signSide.isGlowingText());
            }

            default -> System.out.println("Unknown line: " + line);
        }
    }
}
