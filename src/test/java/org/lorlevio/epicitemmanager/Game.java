package org.lorlevio.epicitemmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInServer;

/** Starts the stand-in server afresh, with no plugins/ folder, and types lines into it as a person does. */
final class Game {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final StandInServer server;
    /**
     * Length of the output already returned by output(); later calls return only what follows it.
     */
    private int mark;

    Game() throws Exception {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                // Reverse order deletes files before the folders that hold them, since a folder
                // must be empty to be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // With autoflush on, each printed line reaches bytes at once.
        server = new StandInServer(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    /** What was printed since the last call. */
    String output() {
        String all = bytes.toString(StandardCharsets.UTF_8);
        String out = all.substring(mark);
        mark = all.length();
        return out;
    }

    /** Runs the lines and returns what they printed; fails when the server logged an exception. */
    String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        String out = output();
        // Any [SEVERE] line, which the server prints when a command throws, fails the test with
        // the whole output as the message.
        assertFalse(out.contains("[SEVERE]"), out);
        return out;
    }

    Player player() {
        return server.getPlayer();
    }

    ItemStack hand() {
        return server.getPlayer().getItemInHand();
    }

    ItemMeta meta() {
        return hand().getItemMeta();
    }

    String stop() {
        server.stop();
        return output();
    }

    static String read(String file) throws IOException {
        return Files.readString(Path.of("plugins/EpicItemManager", file));
    }
}
