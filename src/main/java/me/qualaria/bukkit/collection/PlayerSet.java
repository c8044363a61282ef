/*
 * Holds a set of players and removes each player when they quit; the constructor registers the set
 * itself as an event listener under the given plugin.
 */
package me.qualaria.bukkit.collection;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerSet extends HashSet<Player> implements Listener {

    public PlayerSet(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        remove(event.getPlayer());
    }
}
