/*
 * Runs the achievements plugin: on enable it builds the API around this plugin, registers a sample
 * achievement and listens for events. The ca command gives or removes the first achievement
 * matching a name for the player named by the last argument. The achievementview command opens a
 * 54-slot chest listing every achievement in the shared map, with unearned ones shown as glass
 * panes, and clicks there are cancelled by matching its title.
 */
package me.qualaria.customachievement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.qualaria.bukkit.command.Argument;
import me.qualaria.bukkit.configuration.ConfigFile;
import me.qualaria.test.ExampleAchievement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CAPlugin extends JavaPlugin implements Listener
{
	/**
	 * The trailing colour codes are invisible but make this title differ from a plain
	 * "Achievements" one, so the click handler only locks this GUI.
	 */
	private final String ACHIEVEMENT_INVENTORY_TITLE = "Achievements" + ChatColor.GRAY.toString() + ChatColor.MAGIC;
	private CAPluginAPI caPluginAPI;
	/**
	 * Shared with the API through getAchievements; its keys are what the GUI lists, in no fixed
	 * order.
	 */
	private Map<CustomAchievement, ConfigFile> achievements;
	private File achievementFile;

	public void onEnable()
	{
		achievementFile = new File(getDataFolder(), "Custom Achievements");
		achievements = new HashMap<CustomAchievement, ConfigFile>();
		caPluginAPI = new CAPluginAPI(this);
		caPluginAPI.registerAchievement(new ExampleAchievement());
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("ca").setTabCompleter(this);
	}

	public void onDisable()
	{
		caPluginAPI.nullify();
	}

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// A console sender using achievementview fails the ca name check below and ends with
		// false.
		if(sender instanceof Player && command.getName().equalsIgnoreCase("achievementview"))
		{
			openAchievementGUI((Player) sender);
			return true;
		}
		else if(command.getName().equalsIgnoreCase("ca") && args.length > 1)
		{
			CustomAchievement custom = null;
			final String name = Argument.groupFromArgs(args, 1, 1);

			// only the first matching achievement is used
			for(CustomAchievement ca : caPluginAPI.getRegisteredAchievements(name))
			{
				custom = ca;
				break;
			}

			// The player name is always the last argument.
			final OfflinePlayer p = Bukkit.getOfflinePlayer(args[args.length - 1]);

			if(custom == null)
			{
				sender.sendMessage(ChatColor.RED + "The achievement " + ChatColor.YELLOW + name + ChatColor.RED + " does not exist");
				return true;
			}

			// Any first word other than give or remove returns false, so the server shows the
			// command usage.
			if(args[0].equalsIgnoreCase("give"))
			{
				caPluginAPI.giveAchievement(p, custom);
				return true;
			}
			else if(args[0].equalsIgnoreCase("remove"))
			{
				caPluginAPI.removeAchievement(p, custom);
				sender.sendMessage(ChatColor.RED + p.getName() + " was revoked of the achievement.");
				return true;
			}
		}
		return false;
	}

	@Override
	public final List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args)
	{
		if(command.getName().equals("ca") && args.length == 1)
		{
			return Arrays.asList("give", "remove");
		}

		return super.onTabComplete(sender, command, alias, args);
	}

	@EventHandler
	public final void onAchievementInventoryClick(InventoryClickEvent event)
	{
		// Cancelling every click while this chest is on top keeps items from being taken out or
		// moved.
		if(event.getInventory().getTitle().equals(ACHIEVEMENT_INVENTORY_TITLE))
		{
			event.setCancelled(true);
			return;
		}
	}

	public final List<String> getRegisteredAchievementNames()
	{
		List<String> achieve = new ArrayList<String>();
		for(CustomAchievement ca : achievements.keySet())
		{
			achieve.add(ca.getName());
		}
		return achieve;
	}

	public final void openAchievementGUI(Player player)
	{
		// 54 slots is six rows of nine; addItem fills the first free slots and leaves out
		// achievements beyond that count.
		Inventory inv = Bukkit.createInventory(null, 54, ACHIEVEMENT_INVENTORY_TITLE);

		for(CustomAchievement ca : achievements.keySet())
		{
			ItemStack stack = getItemStack(ca);
			final ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(ca.getColorName());
			meta.setLore(ca.getLore());

			if(!caPluginAPI.hasAchievement(player, ca))
			{
				stack.setType(Material.STAINED_GLASS_PANE);
				if(!ca.isDisplayUnachieved())
				{
					// Hidden achievements keep their coloured name but have their lore replaced by
					// a placeholder line.
					meta.setLore(Arrays.asList(new String[] { "??????" }));
				}
			}

			stack.setItemMeta(meta);

			inv.addItem(stack);
		}

		player.openInventory(inv);
	}

	public ItemStack getItemStack(CustomAchievement ca)
	{
		return new ItemStack(ca.getIcon());
	}

	public final File getAchievementFile()
	{
		return achievementFile;
	}
	
	/**
	 * Package-private and returns the live map, so code in this package can change what the GUI
	 * lists.
	 */
	Map<CustomAchievement, ConfigFile> getAchievements()
	{
		return achievements;
	}
}
