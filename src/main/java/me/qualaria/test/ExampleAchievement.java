/*
 * Counts each player's block breaks in memory, keyed by player UUID, and grants the "Over 9000"
 * achievement once a count passes 9000.
 */
package me.qualaria.test;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.qualaria.customachievement.CustomAchievement;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

public class ExampleAchievement extends CustomAchievement {
    private Map<UUID, Integer> blockBreaks;

    public ExampleAchievement() {
        super("Over 9000", Material.DIAMOND_AXE);

        setColor( ChatColor.BLUE);
        setDisplayUnachieved(true);

        getLore().add("IT'S OVER 9000");

        blockBreaks = new HashMap<>();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        // The first break seeds zero, so the increment below stores 1.
        if(!blockBreaks.containsKey(uuid)) {
            blockBreaks.put(uuid, 0);
        }

        blockBreaks.put(uuid, blockBreaks.get(uuid) + 1);

        // The test is strictly greater, so the first call comes on the 9001st break, and
        // giveAchievement is called again on every later break.
        if(blockBreaks.get(uuid) > 9000) {
            giveAchievement(player);
        }
    }
}
