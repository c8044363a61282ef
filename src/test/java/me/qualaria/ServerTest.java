package me.qualaria;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.qualaria.customachievement.CAPlugin;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts a fresh stand-in server in a temporary folder with the plug-in loaded through its plugin.yml.
 */
public abstract class ServerTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    protected File folder;
    protected Server server;
    protected CAPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new Server(folder);
        plugin = (CAPlugin) server.load(getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        server.stop();
        System.setOut(stdout);
    }

    /** Types the lines at the server console and returns what they printed. */
    protected String console(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
