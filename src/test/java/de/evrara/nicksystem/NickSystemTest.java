/*
 * Drives the plug-in's commands and nick methods through the stub server and checks three results:
 * the lines each client was sent, the rows of the database table nick, and Main's static
 * collections. start writes fixed config, names and skins files, drops the table and enables Main
 * once for the class. reset runs after every test and empties the online players, Main's
 * collections and the table, so no test sees another's nicks. Everything printed goes to a
 * captured System.out that output() drains, so each assertion sees only what was printed since the
 * last drain.
 */
package de.evrara.nicksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.mojang.authlib.properties.Property;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.Launcher;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs, through the stand-in server and the MariaDB that .ci/run sets up, with Main enabled as
 * the launcher enables it from the files written here.
 */
public class NickSystemTest {
    /**
     * PlayerConnection and the console both print to System.out, so once start redirects it, the
     * traffic to every client can be asserted on as text.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static CraftServer server;
    /**
     * The API base address followed by /skins/, so the skin of Igel is this prefix plus Igel.
     */
    private static String skins;

    @BeforeClass
    public static void start() throws Exception {
        // Writing the three files before enable makes the plug-in read these values instead of its
        // defaults.
        FirstStartTest.delete(new File("plugins"));
        new File("plugins/NickSystem").mkdirs();
        // Keys sit under the empty key because the plug-in reads paths such as ".Host", which
        // split into "" and Host.
        write("config.yml", "'':\n  Host: localhost\n  Port: '3306'\n  DB: nicksystem\n  User: nicksystem\n  PW: nicksystem\n  SSL: false\n");
        write("names.yml", "'':\n  Names:\n  - Fuchs\n  - Dachs\n");
        write("skins.yml", "'':\n  Skins:\n  - Igel\n");
        // Dropping the table means it exists afterwards only if enable creates it, which the first
        // test checks.
        DriverManager.getConnection("jdbc:mysql://localhost:3306/nicksystem", "nicksystem", "nicksystem").createStatement().executeUpdate("DROP TABLE IF EXISTS nick");
        // The redirect comes before enable so that enable's printing is captured, and the output()
        // call at the end of start then discards it.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        assertNotNull(Launcher.enable());
        server = (CraftServer) Bukkit.getServer();
        skins = System.getProperty("nicksystem.mojang.api") + "/skins/";
        output();
    }

    private static void write(String name, String text) throws Exception {
        try (FileOutputStream file = new FileOutputStream("plugins/NickSystem/" + name)) {
            file.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void reset() throws Exception {
        // The players are dropped without quit. Main's collections and the table outlive a test,
        // so without this, a nick from one test would show at a login in the next.
        server.players.clear();
        Main.nicked.clear();
        Main.realNames.clear();
        Main.oldDisplayNames.clear();
        Main.oldPlayerListNames.clear();
        Main.getConnection().createStatement().executeUpdate("DELETE FROM nick");
        output();
    }

    /** What was printed since the last call: the lines every client got. */
    private static String output() {
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    /**
     * The UUID comes from the login name and stays the same while the player is nicked, so this
     * gives 1 after /nick and 0 after the second /nick.
     */
    private static int rows(CraftPlayer p) throws SQLException {
        PreparedStatement ps = Main.getConnection().prepareStatement("SELECT COUNT(*) FROM nick WHERE uuid=?");
        ps.setString(1, p.getUniqueId().toString());
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getInt(1);
    }

    /**
     * Builds the tab-list line a viewer's client gets: PlayerConnection prefixes the viewer's
     * login name, and the PlayerInfo stub prints the profile's current name, UUID and skin
     * address. For example, tabEntry("Bob", "Fuchs", alice, "Igel") is what Bob gets when Alice is
     * shown as Fuchs with the Igel skin.
     */
    private static String tabEntry(String viewer, String name, CraftPlayer p, String skin) {
        return "[" + viewer + "] <- PlayerInfo ADD_PLAYER [" + name + " " + p.getUniqueId() + " skin=" + skins + skin + "]\n";
    }

    @Test
    public void enableCreatesTheTableAndReadsNamesAndSkinsFromTheFiles() throws Exception {
        // The table can only be found here if enable created it, since start dropped it.
        assertTrue(Main.getConnection().getMetaData().getTables("nicksystem", null, "nick", null).next());
        assertEquals(Arrays.asList("Fuchs", "Dachs"), Main.Names);
        assertEquals(Arrays.asList("Igel"), Main.Skins);
    }

    @Test
    public void nickCommand() throws Exception {
        CraftPlayer alice = server.join("Alice", true);
        server.join("Bob", false);
        // The server drops the idle connection; /nick reconnects.
        Main.getConnection().createStatement().execute("SET SESSION wait_timeout=1");
        // Sleeping past the one-second timeout leaves a closed connection, so the nick only
        // succeeds if the connect message comes first.
        Thread.sleep(2000);
        server.command("Alice", "/nick");
        String sent = output();
        assertTrue(sent.startsWith("Erfolgreich zur MySQL verbunden.\n[Alice] Nick - Du wirst nun genickt.\n"));
        // Igel is the only entry in skins.yml, so Bob sees Alice's new name with that skin.
        assertTrue(sent.endsWith(tabEntry("Bob", alice.getName(), alice, "Igel")));
        assertEquals(1, rows(alice));
        // The random nick comes from names.yml, so it is Fuchs or Dachs.
        assertTrue(Main.Names.contains(alice.getName()));
        assertEquals("Alice", Main.getRealName(alice));
        server.command("Alice", "/nick");
        assertTrue(output().startsWith("[Alice] Nick - Du wirst nun nicht mehr genickt.\n"));
        assertEquals(0, rows(alice));
        assertEquals("Alice", alice.getName());
        assertFalse(Main.isNicked(alice));
        // /nick takes no arguments: the executor returns false, so the stub's PluginCommand sends
        // the usage.
        server.command("Alice", "/nick Fuchs");
        assertEquals("[Alice] Nick - Nutze: /nick\n", output());
        server.command("Bob", "/nick");
        // Bob joined as a non-operator, and he gets the same text the stub sends for a command it
        // does not know.
        assertEquals("[Bob] Unknown command. Type \"/help\" for help.\n", output());
    }

    @Test
    public void realnameCommand() {
        Main.nickPlayer(server.join("Alice", true), "Fuchs");
        server.join("Bob", true);
        output();
        // The lowercase fuchs still finds Alice, because Bukkit.getPlayer compares names ignoring
        // case.
        server.command("Bob", "/realname fuchs");
        assertEquals("[Bob] Nick - Der echte Name von Fuchs lautet: Alice\n", output());
        server.command("Bob", "/realname Bob");
        assertEquals("[Bob] Nick - Der Spieler ist nicht genickt.\n", output());
        server.command("Bob", "/realname Alice");
        // Alice's current name is Fuchs, so a lookup by her real name finds no online player.
        assertEquals("[Bob] Nick - Der Spieler ist nicht online.\n", output());
        server.command("Bob", "/realname Alice Bob");
        assertEquals("[Bob] Nick - Nutze: /realname <Name>\n", output());
    }

    @Test
    public void nicklistCommand() {
        Main.nickPlayer(server.join("Alice", true), "Fuchs");
        server.join("Bob", true);
        Main.nickPlayerSpecial(server.join("Carol", false), "Dachs");
        output();
        server.command("Bob", "/nicklist");
        // Players nicked by nickPlayer and by nickPlayerSpecial both appear in the list.
        assertEquals("[Bob] Nick - Der Spieler Fuchs lautet: Alice\n[Bob] Nick - Der Spieler Dachs lautet: Carol\n", output());
    }

    @Test
    public void nickAndUnnickChangeNamesTabEntriesAndSkins() {
        CraftPlayer alice = server.join("Alice", true);
        server.join("Bob", true);
        Main.nickPlayer(alice, "Fuchs");
        String sent = output();
        assertEquals(Arrays.asList("Fuchs", "Fuchs", "Fuchs", "Alice"), Arrays.asList(alice.getName(), alice.getDisplayName(), alice.getPlayerListName(), Main.getRealName(alice)));
        assertTrue(sent.contains("[Bob] <- NamedEntitySpawn Fuchs"));
        // The spawn packet goes to the other clients only; Alice gets none for herself.
        assertFalse(sent.contains("[Alice] <- NamedEntitySpawn"));
        assertTrue(sent.endsWith(tabEntry("Bob", "Fuchs", alice, "Igel")));
        // A signature is only present when the textures came from the profile lookup in
        // ChangeSkin.
        assertNotNull(alice.getHandle().getProfile().getProperties().get("textures").iterator().next().getSignature());

        CraftPlayer carol = server.join("Carol", false);
        Main.nickPlayerSpecial(carol, "Dachs");
        // nickPlayerSpecial gives the skin of the nick itself, Dachs, where nickPlayer gave Igel.
        assertTrue(output().endsWith(tabEntry("Carol", "Dachs", carol, "Dachs")));

        Main.unnickPlayer(alice);
        // Unnicking puts back the skin of Alice's own name.
        assertTrue(output().endsWith(tabEntry("Carol", "Alice", alice, "Alice")));
        assertEquals(Arrays.asList("Alice", "Alice", "Alice"), Arrays.asList(alice.getName(), alice.getDisplayName(), alice.getPlayerListName()));
        assertFalse(Main.isNicked(alice));
        assertEquals(null, Main.getRealName(alice));
    }

    @Test
    public void nickedPlayerGetsARandomNickAtLogin() {
        Main.nickPlayer(server.join("Alice", true), "Fuchs");
        // quit leaves Main's state alone, so Alice's next login nicks her again with a name from
        // Main.Names.
        server.quit("Alice");
        CraftPlayer alice = server.join("Alice", true);
        assertTrue(Main.Names.contains(alice.getName()));
        assertEquals("Alice", Main.getRealName(alice));
    }

    @Test
    public void nickCommandRowNicksAgainAtTheLoginAfterARestart() throws Exception {
        server.join("Bob", true);
        server.join("Alice", true);
        server.command("Alice", "/nick");
        server.quit("Alice");
        Main.nicked.clear(); // as a restart would
        output();
        // Main.nicked is empty now, so only the row that /nick wrote can make this login nick
        // Alice.
        CraftPlayer alice = server.join("Alice", true);
        String nick = alice.getName();
        assertTrue(Main.Names.contains(nick));
        assertTrue(output().endsWith(tabEntry("Bob", nick, alice, "Igel")));
        // The login nick does not add a second row.
        assertEquals(1, rows(alice));

        server.command("Alice", "/nick");
        assertEquals("Alice", alice.getName());
        // The second /nick deletes the row, so Alice's next login is not nicked.
        assertEquals(0, rows(alice));
        server.quit("Alice");
        assertFalse(Main.isNicked(server.join("Alice", true)));
    }

    @Test
    public void skinOfANameThatIsNoAccountStays() {
        CraftPlayer alice = server.join("Alice", true);
        // This first gives Alice a textures property, so there is something to keep.
        ChangeSkin.onSkinChange(alice, "Igel");
        Collection<Property> textures = alice.getHandle().getProfile().getProperties().get("textures");
        List<Property> before = new ArrayList<Property>(textures);
        // Two characters is fewer than the three the profile stub accepts as a name. The stub
        // answers 204, read throws, and onSkinChange only prints the error.
        ChangeSkin.onSkinChange(alice, "ab");
        assertEquals(1, before.size());
        // textures is a live view of the map, so comparing it with the copy shows nothing was
        // removed or added.
        assertEquals(before, new ArrayList<Property>(textures));
    }
}
