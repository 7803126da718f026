/*
 * Starts the plug-in in a fresh Game and checks behaviour across the server: the startup output
 * and written files, /eimr reloading the language and its permission, /eim refusing non-players
 * and empty hands, and /ssi saving and giving back copies of the held item. The outputs show that
 * lines without a slash run as the console and lines with one run as the tester player.
 */
package org.lorlevio.epicitemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ServerCommandsTest {
    @Test
    void startWritesTheFilesAndTheLicenceServerRefuses() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Startup prints the licence failure's stack trace to System.err, so the stream is
        // captured here to be checked. The finally restores the real stream even if startup
        // throws.
        System.setErr(new PrintStream(errors, true, StandardCharsets.UTF_8));
        Game game;
        try {
            game = new Game();
        } finally {
            System.setErr(err);
        }
        String out = game.output();
        assertTrue(out.contains("[console] Checking your license from update server..."), out);
        assertTrue(out.contains("EPIC ITEM MANAGER") && out.contains("Plugin is enabling..."), out);
        // The licence check was refused, so no greeting line is printed.
        assertFalse(out.contains("Hi "), out);
        assertTrue(errors.toString(StandardCharsets.UTF_8).contains("ConnectionFailedException"));
        assertTrue(Game.read("config.yml").contains("lang: en-uk"));
        assertTrue(Game.read("messages/en-uk.yml").contains("reloaded_config"));
        assertTrue(Game.read("messages/vi.yml").contains("reloaded_config"));
        // Stopping returns the disable lines printed by the plug-in.
        assertTrue(game.stop().contains("[console] [EpicItemManager]      Disabling the plugin..."));
    }

    @Test
    void eimrReloadsTheLanguageAndNeedsItsPermission() throws Exception {
        Game game = new Game();
        assertTrue(game.run("eimr").contains("[console] [EpicItemManager] Reloaded the config!"));
        Path config = Path.of("plugins/EpicItemManager/config.yml");
        // Rewriting config.yml on disk and then reloading switches the messages to the vi file.
        Files.writeString(config, Game.read("config.yml").replace("lang: en-uk", "lang: vi"));
        assertTrue(game.run("/eimr").contains("[tester] [EpicItemManager] Đã tải lại cấu hình!"));
        // After deop the permission is refused, and the usage follows because the command returned
        // false to the server.
        String denied = game.run("deop", "/eimr");
        assertTrue(denied.contains("[tester] [EpicItemManager] Bạn không có quyền!"), denied);
        assertTrue(denied.contains("[tester] /eimr"), "the usage follows a refusal: " + denied);
        // No messages file exists for fr, so the reload disables the plug-in.
        Files.writeString(config, Game.read("config.yml").replace("lang: vi", "lang: fr"));
        assertTrue(game.run("eimr").contains("Disabling the plugin..."), "a missing messages file disables the plug-in");
    }

    @Test
    void eimOpensTheMenuOnlyForAPlayerHoldingAnItem() throws Exception {
        Game game = new Game();
        assertTrue(game.run("/eim").contains("[tester] [EpicItemManager] You must hold an item in your hand!"));
        // Without a slash the line runs as the console, which is refused as not a player.
        assertTrue(game.run("eim").contains("[console] [EpicItemManager] You must be a player!"));
        String menu = game.run("hold DIAMOND_SWORD", "/eim");
        assertTrue(menu.contains("[tester] == Menu (1) ==") && menu.contains("[tester] 10: Rename"), menu);
    }

    @Test
    void ssiSavesCountsGivesBackAndDeletesSnapshots() throws Exception {
        Game game = new Game();
        game.run("hold DIAMOND_SWORD", "/item e damage_all 5", "/item n Named");
        assertTrue(game.run("/ssi a").contains("Created a new session!"));
        // Three sessions exist after two /item edits and one /ssi a; the first holds the
        // enchantment but no name.
        assertTrue(game.run("/ssi").contains("You have 3 sessions!"));
        assertTrue(game.run("/ssi 0").contains("Gave you the item at index-0"));
        // The copy given back lands in inventory slot 1.
        ItemStack given = game.player().getInventory().getItem(1);
        assertEquals(5, given.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertNull(given.getItemMeta().getDisplayName(), "the first snapshot came before the name");
        // Deleting index 0 shifts the rest down, so index 0 is then the named copy, which goes
        // into slot 2.
        game.run("/ssi d 0");
        assertTrue(game.run("/ssi").contains("You have 2 sessions!"));
        game.run("/ssi 0");
        assertEquals("Named", game.player().getInventory().getItem(2).getItemMeta().getDisplayName());
        assertTrue(game.run("/ssi x").contains("Index must be a number!"));
    }
}
