// Stand-in for a player.
package org.bukkit.entity;

import java.util.function.Predicate;
import org.bukkit.command.CommandSender;

public record Player(String getName, Predicate<String> permissions) implements CommandSender {
    public boolean hasPermission(String permission) { return permissions.test(permission); }

    /**
     * Prints to standard output rather than sending chat.
     */
    public void sendMessage(String message) { System.out.println("[" + getName + "] " + message); }
}
