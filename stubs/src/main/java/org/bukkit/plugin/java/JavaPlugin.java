// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public Server server;
    public File dataFolder;
    private final Config config = new Config();

    public File getDataFolder() { return dataFolder; }

    public Server getServer() { return server; }

    public Command getCommand(String name) { return server.commands.get(name); }

    public void onEnable() { }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public Config getConfig() { return config; }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) {
                // Fails if the data folder is missing; Bukkit creates it.
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try {
            // A missing file throws here; Bukkit leaves an empty config.
            config.values = new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Dotted paths, falling back to the bundled file when copyDefaults is on.
    public class Config {
        private final Object defaults = new Yaml().load(JavaPlugin.this.getClass().getResourceAsStream("/config.yml"));
        private Object values;
        private boolean copyDefaults;

        public Config options() { return this; }

        public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

        public String getString(String path) {
            Object value = find(values, path);
            // Defaults apply only with copyDefaults on; Bukkit always falls back to them.
            return (String) (value == null && copyDefaults ? find(defaults, path) : value);
        }

        private Object find(Object node, String path) {
            for (String key : path.split("\\.")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return node;
        }
    }
}
