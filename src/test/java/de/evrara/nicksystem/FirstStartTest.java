/*
 * Starts the plug-in in a server folder with no plugins directory and checks that /nick still
 * works and that config.yml, names.yml and skins.yml are then written. It deletes the folder,
 * enables through the launcher, joins an operator and nicks them, then reads the three files back.
 * Paths such as ".Host" name the key Host under the section whose key is empty.
 */
package de.evrara.nicksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.Launcher;
import org.junit.Test;

/** The first start in an empty server folder, in a JVM of its own. */
public class FirstStartTest {

    @Test
    public void firstStartWritesTheDefaultFiles() throws Exception {
        // This must run before Launcher.enable so that enable finds no files and writes its own.
        delete(new File("plugins"));
        // MySQL can't be reached with the settings read before config.yml existed; the plug-in
        // still enables, and /nick works.
        assertNotNull(Launcher.enable());
        CraftServer server = (CraftServer) Bukkit.getServer();
        // The second argument is true here; in NickSystemTest, a player who joined with false gets
        // "Unknown command" for /nick.
        server.join("Alice", true);
        server.command("Alice", "/nick");
        assertTrue(Main.isNicked(server.players.get("Alice")));
        File folder = new File("plugins/NickSystem");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
        assertEquals("localhost", cfg.getString(".Host"));
        assertEquals("3306", cfg.getString(".Port"));
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "names.yml")).getStringList(".Names").contains("thecatman23"));
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "skins.yml")).getStringList(".Skins").contains("jackiish"));
        assertTrue(Main.Skins.contains("jackiish"));
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete fails on a directory
     * that is not empty. For a missing path, listFiles gives null and delete returns false, so
     * nothing is thrown. NickSystemTest reuses this.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
