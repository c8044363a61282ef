/*
 * Exercises the helper library on the test server. It covers ConfigFile defaults and saving, the
 * ItemString and InventoryLoader text forms round-tripping stacks and inventories, InventoryPages
 * moving a player between pages, and PlayerMap and PlayerSet dropping a player who quits.
 * ServerTest gives each test a fresh server, plug-in and temporary folder, so files written by one
 * test are not seen by another.
 */
package me.qualaria.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import me.qualaria.ServerTest;
import me.qualaria.bukkit.collection.PlayerMap;
import me.qualaria.bukkit.collection.PlayerSet;
import me.qualaria.bukkit.configuration.ConfigFile;
import me.qualaria.bukkit.configuration.InventoryLoader;
import me.qualaria.bukkit.configuration.ItemString;
import me.qualaria.bukkit.inventory.InventoryPages;
import me.qualaria.bukkit.inventory.InventoryPages.Navigation;
import me.qualaria.bukkit.wrapper.SimpleStack;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class LibraryTest extends ServerTest {

    @Test
    void configFileFallsBackToItsResourceAndWritesMissingDefaultPaths() {
        // "defaults" has a bundled resource with greeting: hello; get falls back to it, while
        // contains, which checks only the file's own values, stays false.
        ConfigFile file = new ConfigFile(plugin, "defaults");
        assertEquals("hello", file.getConfig().get("greeting"));
        assertFalse(file.getConfig().contains("greeting"));

        file.getConfig().set("greeting", "hi");
        file.saveConfig();
        // After saving and reloading, the edited value wins, and getChildren is expected to key
        // the section's values by full path, section.a to 1 and section.b to 2.
        file.reloadConfig(true);
        assertEquals("hi", file.getConfig().get("greeting"));
        assertEquals(Map.of("section.a", 1, "section.b", 2), file.getChildren("section"));

        // Once the file's own values are cleared, get still reaches the resource default.
        file.clearConfig();
        assertTrue(file.getConfig().getValues(true).isEmpty());
        assertEquals("hello", file.getConfig().get("greeting"));
    }

    @Test
    void saveDefaultConfigMovesTheResourceToTheFilesFolderAndKeepsAnEditedFile() {
        // The file lives outside the data folder, so saveDefaultConfig(false) must copy the
        // resource to that path and create nothing in the data folder.
        File other = new File(folder, "other/defaults.yml");
        ConfigFile file = new ConfigFile(plugin, other);
        file.saveDefaultConfig(false);
        assertEquals("hello", YamlConfiguration.loadConfiguration(other).get("greeting"));
        assertFalse(new File(plugin.getDataFolder(), "defaults.yml").exists());

        file.getConfig().set("greeting", "hi");
        file.saveConfig();
        // A second call with false must keep the edited file rather than overwrite it with the
        // resource.
        file.saveDefaultConfig(false);
        assertEquals("hi", YamlConfiguration.loadConfiguration(other).get("greeting"));
    }

    @Test
    void itemStringGivesBackTheSameStack() {
        // A colon in the name and an empty lore line are cases the text form must carry through
        // the round trip.
        SimpleStack stack = new SimpleStack(Material.STONE, 5, (short) 7).setDisplayName("Rock: Big").setLore(Arrays.asList("a", "", "b"));
        ItemMeta meta = stack.getItemMeta();
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        stack.setItemMeta(meta);
        assertEquals("Rock: Big", stack.getDisplayName());

        ItemStack back = ItemString.fromString(ItemString.toString(stack));
        assertEquals(Material.STONE, back.getType());
        assertEquals(5, back.getAmount());
        assertEquals(7, back.getDurability());
        assertEquals(Map.of(Enchantment.DURABILITY, 3), back.getEnchantments());
        assertEquals("Rock: Big", back.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("a", "", "b"), back.getItemMeta().getLore());

        // An unknown material, or no material at all, gives null, while an unknown enchantment is
        // only dropped from an otherwise valid stack.
        assertNull(ItemString.fromString("[{MTRL:NOPE}]"));
        assertNull(ItemString.fromString("[{AMNT:2}]"));
        assertEquals(Map.of(), ItemString.fromString("[{MTRL:STONE}{ENCH:<NOPE-1>}]").getEnchantments());
    }

    @Test
    void inventorySavedInAConfigFileLoadsBackIntoItsSlots() {
        Inventory inventory = Bukkit.createInventory(null, 27, "Spawn");
        inventory.setItem(0, new ItemStack(Material.STONE));
        inventory.setItem(10, new SimpleStack(Material.DIAMOND_AXE).setDisplayName("Axe #1"));

        ConfigFile chests = new ConfigFile(plugin, "chests");
        chests.getConfig().set("spawn", InventoryLoader.toString(inventory));
        chests.saveConfig();
        String saved = (String) new ConfigFile(plugin, "chests").getConfig().get("spawn");
        // The saved string sets the size: the last filled slot is 10, and the test expects 18,
        // that is, two rows of 9, just as "#8" gives 9.
        Inventory copy = InventoryLoader.fromString(Bukkit.createInventory(null, InventoryLoader.getSize(saved), "Spawn"), saved);

        assertEquals(18, copy.getSize());
        assertEquals(Material.STONE, copy.getItem(0).getType());
        assertEquals("Axe #1", copy.getItem(10).getItemMeta().getDisplayName());
        // Empty slots stay null in the copy.
        assertNull(copy.getItem(1));
        assertEquals(9, InventoryLoader.getSize("#8[{MTRL:STONE}]"));
    }

    @Test
    void inventoryPagesMoveFromTheOpenPageAndStayInRange() {
        Inventory first = new Inventory(9, "1");
        Inventory second = new Inventory(9, "2");
        InventoryPages pages = new InventoryPages(first, second);
        Player steve = server.join("Steve");
        // Paging fails while none of these pages is open for Steve.
        assertFalse(pages.page(steve, Navigation.NEXT));

        assertTrue(pages.setPage(steve, 0));
        assertTrue(pages.page(steve, Navigation.NEXT));
        assertSame(second, steve.getOpenInventory().getTopInventory());
        assertFalse(pages.page(steve, Navigation.NEXT));
        // Index 2 is past the last of the two pages, so it fails and the open page stays the same.
        assertFalse(pages.setPage(steve, 2));
        assertSame(second, steve.getOpenInventory().getTopInventory());
        assertTrue(pages.page(steve, Navigation.PREVIOUS));
        assertSame(first, steve.getOpenInventory().getTopInventory());
    }

    @Test
    void playerCollectionsDropAPlayerWhoQuits() {
        PlayerMap<Integer> map = new PlayerMap<>(plugin);
        PlayerSet set = new PlayerSet(plugin);
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        map.put(steve, 1);
        map.put(alex, 2);
        set.add(steve);
        set.add(alex);
        // The server fires PlayerQuitEvent before removing Steve, and both collections must drop
        // him while keeping Alex.
        console("Steve: quit");
        assertEquals(Set.of(alex), map.keySet());
        assertEquals(Set.of(alex), set);
    }
}
