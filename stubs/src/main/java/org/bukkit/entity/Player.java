// Stand-in of the Bukkit API: an online player. It prints what it receives with its name.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends OfflinePlayer implements CommandSender {
    private final Inventory crafting = new Inventory(5, "Crafting");
    private InventoryView view = new InventoryView(crafting);

    public Player(String name) {
        super(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public void openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        sendMessage("opens " + inventory.getTitle());
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack != null) {
                sendMessage("  " + i + ": " + stack.getType() + " " + stack.getItemMeta().getDisplayName() + " " + stack.getItemMeta().getLore());
            }
        }
    }

    public void closeInventory() {
        view = new InventoryView(crafting);
    }

    /** The view of the inventory this player has open; the player's own crafting grid when none is. */
    public InventoryView getOpenInventory() {
        return view;
    }
}
