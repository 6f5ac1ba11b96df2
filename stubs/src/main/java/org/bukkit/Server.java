// Stand-in for a Minecraft server that loads the plugin of plugin.yml, and its console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<String> ops;
    private final Map<String, Map<?, ?>> permissions;

    public Server(File folder, String... ops) throws Exception {
        this.ops = List.of(ops);
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        permissions = (Map<String, Map<?, ?>>) yml.get("permissions");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public Player player(String name) {
        // Ops get every permission here, even one whose default is false, which Bukkit denies to
        // ops.
        return new Player(name, p -> ops.contains(name) || Boolean.TRUE.equals(permissions.getOrDefault(p, Map.of()).get("default")));
    }

    public List<String> craft(Player player, Material type) throws Exception {
        ItemStack result = type == null ? null : new ItemStack(type);
        PrepareItemCraftEvent event = new PrepareItemCraftEvent(player, result);
        for (Listener listener : listeners) {
            // Only public methods are found and priorities are ignored, unlike Bukkit, which also
            // finds non-public handlers and calls them in priority order.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return result == null ? null : result.getItemMeta().getLore();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), args);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().split(" ");
            Player player = server.player(words[0]);
            if (words[1].equals("craft")) {
                Material type = words.length > 2 ? Material.valueOf(words[2]) : null;
                System.out.println(type + " lore: " + server.craft(player, type));
            } else {
                server.commands.get(words[1]).execute(player, words[1], null);
            }
        }
    }
}
