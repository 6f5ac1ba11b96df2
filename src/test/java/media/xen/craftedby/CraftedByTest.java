/*
 * Tests the plugin through the stub server. Each test boots a fresh server in a new temporary
 * folder, with Alex as the only op. Items are crafted as Steve and their lore is compared with the
 * expected text, where & becomes the section sign. Running craftedby as one player or another
 * shows whether the config file is read again.
 */
package media.xen.craftedby;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class CraftedByTest {

    Server server;
    File config;

    @Before
    public void enable() throws Exception {
        File folder = Files.createTempDirectory("craftedby").toFile();
        server = new Server(folder, "Alex");
        config = new File(folder, "plugins/CraftedBy/config.yml");
    }

    void assertLore(String lore, Material type) throws Exception {
        // String.valueOf turns a null lore into "null", so a craft that adds no lore, or has no
        // result, can be checked with the same helper.
        assertEquals(lore.replace('&', '\u00a7'), String.valueOf(server.craft(server.player("Steve"), type)));
    }

    void craftedby(String name) {
        server.commands.get("craftedby").execute(server.player(name), "craftedby", null);
    }

    @Test
    public void enableWritesConfig() {
        assertTrue(config.isFile());
    }

    @Test
    public void eachCategoryGetsItsLore() throws Exception {
        assertLore("[&7Forged by &6Steve]", IRON_SWORD);
        assertLore("[&7Made by &6Steve]", SHIELD);
        assertLore("[&7Diamond Pickaxe crafted by &6Steve]", DIAMOND_PICKAXE);
        assertLore("[&7Fletched by &6Steve]", ARROW);
        assertLore("[&7Strung by &6Steve]", BOW);
        assertLore("null", STICK);
        assertLore("null", null);
        // Bob is denied every permission, so his sword gets no lore at all.
        assertNull(server.craft(new Player("Bob", permission -> false), IRON_SWORD));
    }

    @Test
    public void onlyReloadPermissionRereadsConfig() throws Exception {
        // Only the weapon and tool messages change; the arrow check below shows that keys left out
        // still give their old lore.
        Files.writeString(config.toPath(), "General:\n  Weapon-Msg: '%p'\n  Tool-Msg: NONE\n");
        // Steve is not an op, so his command leaves the old config in effect.
        craftedby("Steve");
        assertLore("[&7Forged by &6Steve]", IRON_SWORD);
        craftedby("Alex");
        assertLore("[Steve]", IRON_SWORD);
        assertLore("null", WOODEN_AXE);
        assertLore("[&7Fletched by &6Steve]", ARROW);
        // After the file is removed, the reload brings back the default lore.
        config.delete();
        craftedby("Alex");
        assertLore("[&7Forged by &6Steve]", IRON_SWORD);
    }
}
