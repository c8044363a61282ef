/*
 * Keeps the registry of achievements and of who holds them. registerAchievement pairs each
 * CustomAchievement with its own ConfigFile in the plugin's achievement folder and registers the
 * achievement as an event listener. Holders are kept in that file as a string list of player
 * UUIDs, and each change is read, edited and saved back at once. The static instance is set by the
 * constructor and cleared by nullify, so getAPI returns it only between those two calls.
 */
package me.qualaria.customachievement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.qualaria.bukkit.configuration.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class CAPluginAPI
{
	/**
	 * The tellraw template: the message, then the achievement in its color, with its lore as hover text.
	 */
	private static final String ACHIEVEMENT_JSON = "[\"\",{\"text\":\"" + CustomAchievement.MESSAGE + "\"},{\"text\":\""
			+ CustomAchievement.COLOR + CustomAchievement.ACHIEVEMENT + "\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\""
			+ CustomAchievement.LORE + "\"}}]";
	/**
	 * Each achievement's file lists the UUIDs of the players who hold it under this path.
	 */
	private static final String PLAYERS = "players";
	/**
	 * Set by the constructor and set back to null by nullify; the most recently constructed API is
	 * the one getAPI returns.
	 */
	private static CAPluginAPI api;
	private final CAPlugin plugin;

	CAPluginAPI(CAPlugin plugin)
	{
		this.plugin = plugin;
		api = this;
	}

	/**
	 * The running API, through which other plug-ins register their achievements; null while disabled.
	 */
	public static CAPluginAPI getAPI()
	{
		return api;
	}

	void nullify()
	{
		api = null;
	}

	public void registerAchievement(CustomAchievement achievement)
	{
		// The record file is named by the achievement's toString, inside the plugin's achievement
		// folder.
		plugin.getAchievements().put(achievement, new ConfigFile(plugin, new File(plugin.getAchievementFile(), achievement.toString())));
		achievement.registerAchievement(this);
		Bukkit.getPluginManager().registerEvents(achievement, plugin);
	}

	public List<CustomAchievement> getRegisteredAchievements(String name)
	{
		List<CustomAchievement> list = new ArrayList<CustomAchievement>();
		for(CustomAchievement ca : plugin.getAchievements().keySet())
		{
			// Matching ignores case, so "over 9000" finds "Over 9000"; several achievements
			// sharing a name all end up in the list.
			if(ca.getName().equalsIgnoreCase(name))
			{
				list.add(ca);
			}
		}
		return list;
	}

	public boolean isRegistered(CustomAchievement achievement)
	{
		return plugin.getAchievements().containsKey(achievement);
	}

	public boolean hasAchievement(OfflinePlayer player, CustomAchievement achievement)
	{
		// Checking registration first keeps getHolders from looking up an achievement that has no
		// ConfigFile.
		return isRegistered(achievement) && getHolders(achievement).contains(player.getUniqueId().toString());
	}

	/**
	 * Records the achievement and announces it to every online player, once.
	 */
	public void giveAchievement(OfflinePlayer player, CustomAchievement achievement)
	{
		// The hasAchievement guard keeps a UUID from being listed twice and the announcement from
		// being repeated.
		if(isRegistered(achievement) && !hasAchievement(player, achievement))
		{
			List<String> holders = getHolders(achievement);
			holders.add(player.getUniqueId().toString());
			saveHolders(achievement, holders);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw @a " + achievement.getMessage(player));
		}
	}

	public void removeAchievement(OfflinePlayer player, CustomAchievement achievement)
	{
		if(isRegistered(achievement))
		{
			List<String> holders = getHolders(achievement);
			// Removing a UUID that is not listed leaves the list as it was, but the file is saved
			// anyway.
			holders.remove(player.getUniqueId().toString());
			saveHolders(achievement, holders);
		}
	}

	public String getAchievementJson()
	{
		return ACHIEVEMENT_JSON;
	}

	private List<String> getHolders(CustomAchievement achievement)
	{
		// An absent "players" path gives an empty list, so a new achievement starts with no
		// holders.
		return plugin.getAchievements().get(achievement).getConfig().getStringList(PLAYERS);
	}

	private void saveHolders(CustomAchievement achievement, List<String> holders)
	{
		ConfigFile record = plugin.getAchievements().get(achievement);
		record.getConfig().set(PLAYERS, holders);
		// Saving at once is what lets holders survive a server restart.
		record.saveConfig();
	}
}
