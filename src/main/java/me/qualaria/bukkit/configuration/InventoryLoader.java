/*
 * Writes an inventory as a string holding "#", the slot index and the ItemString text for each
 * non-empty slot, and reads such strings back into a given inventory. getSize gives the smallest
 * multiple of nine slots that holds the highest slot index in a string.
 */
package me.qualaria.bukkit.configuration;

import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryLoader {

    // Only a "#" that starts the string or follows an item's "]", and comes before a slot index and
    // "[", separates items, so a "#" inside a name or lore stays in the item.
    public static final Pattern INV_SPLIT = Pattern.compile("(?<=^|\\])#(?=\\d+\\[)");

    public static String toString(Inventory inventory) {
        String invString = new String();
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack != null && stack.getType() != Material.AIR) {
                // Empty slots are skipped, so slots 0 and 5 give "#0[...]#5[...]" with no marker
                // for the gap.
                invString += "#" + i + ItemString.toString(stack);
            }
        }
        return invString;
    }

    public static Inventory fromString(Inventory inv, String s) {
        String[] items = INV_SPLIT.split(s);
        for (String string : items) {
            // The split leaves an empty first piece before the leading "#". It has no "[" and is
            // skipped.
            int index = string.indexOf("[");
            if (index != -1) {
                int i = Integer.parseInt(string.substring(0, index));
                ItemStack stack = ItemString.fromString(string.substring(index));
                // A slot index at or beyond the inventory's size is dropped, and so is an item
                // that fails to parse.
                if (stack != null && i < inv.getSize()) {
                    inv.setItem(i, stack);
                }
            }
        }
        return inv;
    }

    public static int getSize(String s) {
        String[] items = INV_SPLIT.split(s);
        int size = 0;
        for (String string : items) {
            int index = string.indexOf("[");
            if (index == -1) {
                continue;
            }
            int i = Integer.parseInt(string.substring(0, index));
            if (i > size) {
                size = i;
            }
        }
        // The result rounds up to whole rows of nine. A highest slot of 8 gives 17/9*9 = 9, 9
        // gives 18/9*9 = 18, and a string with no items also gives 9.
        return ((size + 9) / 9) * 9;
    }
}
