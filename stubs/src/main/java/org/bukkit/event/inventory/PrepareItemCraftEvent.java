// Stand-in for a crafting grid's result event: its own inventory and view, its result the recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public record PrepareItemCraftEvent(Player getPlayer, ItemStack getResult) {
    public Object getRecipe() { return getResult; }

    public PrepareItemCraftEvent getInventory() { return this; }

    public PrepareItemCraftEvent getView() { return this; }
}
