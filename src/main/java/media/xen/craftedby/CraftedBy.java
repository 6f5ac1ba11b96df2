/*
 * Bukkit plugin that adds a lore line to crafted gear, naming the player who crafted it. On enable
 * it fills five category lists of materials, writes the default config, and registers itself as
 * the event listener and the command executor. Each time a crafting grid previews a result,
 * onCraft picks that category's message from the config, fills in its placeholders and sets it as
 * the result's lore. The craftedby command reloads the config for senders who hold the reload
 * permission.
 */
package media.xen.craftedby;

import static org.bukkit.Material.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftedBy extends JavaPlugin implements Listener {

    /**
     * These lists are filled once in onEnable. onCraft checks them in the order armour, ammo,
     * ranged, tool, weapon, and the first list that matches decides which message is used.
     */
    List<Material> listTools = new ArrayList<Material>();
    List<Material> listWeps = new ArrayList<Material>();
    List<Material> listArms = new ArrayList<Material>();
    List<Material> listRanged = new ArrayList<Material>();
    List<Material> listAmmo = new ArrayList<Material>();

    @Override
    public void onEnable() {

        getDataFolder().mkdirs();
        List<Material> Tools = Arrays.asList(DIAMOND_PICKAXE, IRON_PICKAXE, GOLDEN_PICKAXE, NETHERITE_PICKAXE, STONE_PICKAXE, WOODEN_PICKAXE,
                DIAMOND_SHOVEL, IRON_SHOVEL, GOLDEN_SHOVEL, NETHERITE_SHOVEL, STONE_SHOVEL, WOODEN_SHOVEL,
                DIAMOND_HOE, IRON_HOE, GOLDEN_HOE, NETHERITE_HOE, STONE_HOE, WOODEN_HOE, SHEARS, FLINT_AND_STEEL,
                DIAMOND_AXE, IRON_AXE, GOLDEN_AXE, NETHERITE_AXE, STONE_AXE, WOODEN_AXE);

        List<Material> Boots = Arrays.asList(DIAMOND_BOOTS, IRON_BOOTS, GOLDEN_BOOTS, NETHERITE_BOOTS, LEATHER_BOOTS, CHAINMAIL_BOOTS);
        List<Material> Legs = Arrays.asList(DIAMOND_LEGGINGS, IRON_LEGGINGS, GOLDEN_LEGGINGS, NETHERITE_LEGGINGS, LEATHER_LEGGINGS, CHAINMAIL_LEGGINGS);
        // SHIELD sits with the chestplates and TURTLE_HELMET with the helmets, so both get the
        // armour message.
        List<Material> Chestplates = Arrays.asList(DIAMOND_CHESTPLATE, IRON_CHESTPLATE, GOLDEN_CHESTPLATE, NETHERITE_CHESTPLATE, LEATHER_CHESTPLATE, CHAINMAIL_CHESTPLATE, SHIELD);
        List<Material> Helmets = Arrays.asList(DIAMOND_HELMET, IRON_HELMET, GOLDEN_HELMET, NETHERITE_HELMET, LEATHER_HELMET, CHAINMAIL_HELMET, TURTLE_HELMET);
        List<Material> Swords = Arrays.asList(DIAMOND_SWORD, IRON_SWORD, GOLDEN_SWORD, NETHERITE_SWORD, STONE_SWORD, WOODEN_SWORD);
        List<Material> Ranged = Arrays.asList(CROSSBOW, BOW);
        List<Material> Ammo = Arrays.asList(ARROW, SPECTRAL_ARROW, TIPPED_ARROW, FIREWORK_ROCKET);

        listWeps.addAll(Swords);
        listArms.addAll(Boots);
        listArms.addAll(Legs);
        listArms.addAll(Chestplates);
        listArms.addAll(Helmets);
        listAmmo.addAll(Ammo);
        listRanged.addAll(Ranged);
        listTools.addAll(Tools);
        // Copying defaults lets keys missing from the saved config.yml fall back to the values in
        // the bundled defaults.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        this.getServer().getPluginManager().registerEvents(this, this);
        this.getCommand("craftedby").setExecutor(this);
        reloadCustomConfig();
        System.out.println("[CraftedBy] Successfully loaded CraftedBy v1.0!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The command returns true on every path, so Bukkit never shows the usage text, even when
        // permission is denied.
        if (cmd.getName().equalsIgnoreCase("craftedby")) {
            if (sender.hasPermission("craftedby.reload")) {
                // The confirmation is sent before the reload actually runs.
                sender.sendMessage(cMsg("&7> &6Successfully reloaded config!"));
                reloadCustomConfig();
                return true;
            } else sender.sendMessage(cMsg("&7> &6You don't have permission to do this!"));
        }
        return true;
    }

    public void reloadCustomConfig() {
        // If config.yml is missing, for example after it was deleted while the server ran, it is
        // written again from the defaults, so reloadConfig has a file on disk to read.
        File file = new File(this.getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            this.getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }
        reloadConfig();
    }

    /**
     * Turns ampersand colour codes into section-sign codes, so "&6Done" shows as gold text.
     */
    public String cMsg(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    @EventHandler
    public void onCraft(PrepareItemCraftEvent event) {
        // The recipe is null when the grid matches no recipe, and then there is no result to tag.
        if (event.getRecipe() == null) return;

        // The messages are read again on every preview, so a reload takes effect at once.
        String wepMsg = getConfig().getString("General.Weapon-Msg");
        String armMsg = getConfig().getString("General.Armour-Msg");
        String toolMsg = getConfig().getString("General.Tool-Msg");
        String ammoMsg = getConfig().getString("General.Ammo-Msg");
        String rangedMsg = getConfig().getString("General.Ranged-Msg");

        ItemStack item = event.getInventory().getResult();
        Player p = (Player) event.getView().getPlayer();
        // The permission is checked against the player who is viewing the crafting grid.
        if (!p.hasPermission("craftedby.name")) return;

        String type = "none";
        String loreMsg = "none";

        if (listArms.contains(item.getType())) {
            loreMsg = armMsg;
            type = "armour";
        } else if (listAmmo.contains(item.getType())) {
            loreMsg = ammoMsg;
            type = "ammo";
        } else if (listRanged.contains(item.getType())) {
            loreMsg = rangedMsg;
            type = "ranged";
        } else if (listTools.contains(item.getType())) {
            loreMsg = toolMsg;
            type = "tool";
        } else if (listWeps.contains(item.getType())) {
            loreMsg = wepMsg;
            type = "weapon";
        } else {
            type = "none";
        }

        // Materials outside every list are skipped. So is any category whose message contains the
        // uppercase text NONE, which lets the config turn that category off.
        if (type.contains("none") || loreMsg.contains("NONE")) return;

        ItemMeta meta = item.getItemMeta();
        // A fresh list replaces any lore the result already had instead of adding to it.
        ArrayList<String> lore = new ArrayList<>();


        // %p is the crafting player, %i the readable item name
        loreMsg = loreMsg.replace("%p", p.getName());
        // The item name is made readable, for example NETHERITE_PICKAXE becomes "netherite
        // pickaxe" and then "Netherite Pickaxe".
        String name = item.getType().name();
        name = name.replace("_", " ");
        name = name.toLowerCase();
        name = WordUtils.capitalize(name);
        loreMsg = loreMsg.replace("%i", name);
        lore.add(cMsg(loreMsg));

        meta.setLore(lore);
        // getItemMeta returns a copy, so the changed meta must be set back on the stack for the
        // lore to appear.
        item.setItemMeta(meta);

    }

}
