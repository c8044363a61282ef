// Stand-in of a Minecraft server, for the Bukkit API stand-in: loads plug-ins from their plugin.yml, runs
// command lines as the console or as a player, completes them, and fires events. Its main is a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+):\\s*(\\S+)\\s*(.*)");

    final CommandSender console = message -> System.out.println("[CONSOLE] " + message);
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;

    /** A server in that folder; it becomes the one that Bukkit's static calls reach. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plug-in whose plugin.yml this class loader holds, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), (Map<String, Map<String, String>>) description.get("commands"));
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    /** The online player of that name; one who is not online joins first. */
    public Player join(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    private PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getCommand(label.toLowerCase()) != null) {
                return plugin.getCommand(label.toLowerCase());
            }
        }
        return null;
    }

    /** Runs a command line, a leading / allowed. tellraw is the vanilla command; the others are the plug-ins'. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        if (words[0].equals("tellraw") && words.length > 2) {
            String json = commandLine.trim().split(" +", 3)[2];
            players.values().stream().filter(p -> words[1].equals("@a") || words[1].equals(p.getName()))
                    .forEach(p -> p.sendMessage(json));
            return true;
        }
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What the server completes for a player's line: the command's completions, else the online players' names. */
    public List<String> tabComplete(Player player, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        String[] args = words.length > 1 ? Arrays.copyOfRange(words, 1, words.length) : new String[] {""};
        PluginCommand command = getCommand(words[0]);
        List<String> completions = command == null ? null : command.tabComplete(player, words[0], args);
        if (completions == null) {
            completions = new ArrayList<>();
            for (String name : players.keySet()) {
                if (name.startsWith(args[args.length - 1])) {
                    completions.add(name);
                }
            }
        }
        return completions;
    }

    /** One console line: a command, or "Name: /command", "Name: tab /line", "Name: break [n]", "Name: click slot", "Name: quit". */
    public void console(String line) {
        Matcher matcher = PLAYER_LINE.matcher(line.trim());
        if (!matcher.matches()) {
            dispatchCommand(console, line);
            return;
        }
        Player player = join(matcher.group(1));
        String action = matcher.group(2);
        String rest = matcher.group(3);
        if (action.startsWith("/")) {
            dispatchCommand(player, action + " " + rest);
        } else if (action.equals("tab")) {
            System.out.println("[" + player.getName() + "] completes " + tabComplete(player, rest));
        } else if (action.equals("break")) {
            for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                pluginManager.callEvent(new BlockBreakEvent(player));
            }
        } else if (action.equals("click")) {
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory().getTopInventory());
            pluginManager.callEvent(event);
            System.out.println("[" + player.getName() + "] click " + rest + (event.isCancelled() ? " cancelled" : " allowed"));
        } else if (action.equals("quit")) {
            quit(player);
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    /** Loads every jar in plugins/, then reads console lines until "stop" or the end of input. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
