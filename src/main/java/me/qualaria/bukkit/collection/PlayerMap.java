/*
 * Keeps one value per player and drops that player's entry when they quit; the constructor
 * registers the map itself as an event listener under the given plugin.
 */
package me.qualaria.bukkit.collection;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerMap<V> extends HashMap<Player, V> implements Listener {

    public PlayerMap(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        remove(event.getPlayer());
    }
}
