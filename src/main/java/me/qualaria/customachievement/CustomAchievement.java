/*
 * Base for achievements defined by subclasses, which are also event listeners. It holds display
 * settings with defaults. Once the API attaches itself through registerAchievement, it forwards
 * ownership checks and grants to the API and fills the API's JSON template with this achievement's
 * text.
 */
package me.qualaria.customachievement;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Listener;

public abstract class CustomAchievement implements Listener
{
	/**
	 * Placeholder tokens that getMessage(OfflinePlayer) replaces, in this order of calls, inside
	 * the API's JSON template.
	 */
	public static final String MESSAGE = ".MESSAGE";
	public static final String ACHIEVEMENT = ".ACHIEVEMENT";
	public static final String LORE = ".LORE";
	public static final String COLOR = ".COLOR";
	private CAPluginAPI api;
	private boolean displayUnachieved;
	private Material material;
	private String name, message;
	private ChatColor color;
	private List<String> lore;

	public CustomAchievement(String name, Material material)
	{
		this.name = name;
		this.material = material;
		color = ChatColor.YELLOW;
		lore = new ArrayList<String>();
		lore.add(ChatColor.ITALIC + "Custom Achievement");
		displayUnachieved = false;
		message = " has just earned the achievement ";
	}

	/**
	 * Until this runs api is null, so isRegistered and hasAchievement report false and
	 * giveAchievement does nothing.
	 */
	final void registerAchievement(CAPluginAPI api)
	{
		this.api = api;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

	public void setColor(ChatColor color)
	{
		this.color = color;
	}

	public void setDisplayUnachieved(boolean displayUnachieved)
	{
		this.displayUnachieved = displayUnachieved;
	}

	public void setLore(List<String> lore)
	{
		this.lore = lore;
	}

	public ChatColor getColor()
	{
		return color;
	}

	public List<String> getLore()
	{
		return lore;
	}

	public boolean isDisplayUnachieved()
	{
		return displayUnachieved;
	}

	public boolean isRegistered()
	{
		if(api != null) return api.isRegistered(this);
		return false;
	}

	public boolean hasAchievement(OfflinePlayer player)
	{
		if(api == null) return false;
		return api.hasAchievement(player, this);
	}

	public void giveAchievement(OfflinePlayer player)
	{
		if(isRegistered()) api.giveAchievement(player, this);
	}

	public Material getIcon()
	{
		return material;
	}

	public String getName()
	{
		return name;
	}

	public String getColorName()
	{
		return color + name;
	}

	public String getMessage(OfflinePlayer player)
	{
		if(!isRegistered()) return null;
		StringBuilder builder = new StringBuilder();
		builder.append(getColorName() + "\n");
		for(String s : lore)
		{
			builder.append(s + "\n");
		}
		String string = builder.toString();
		// drop the trailing newline
		string = string.substring(0, string.length() - 1);
		return api.getAchievementJson().replace(ACHIEVEMENT, getName()).replace(LORE, string).replace(COLOR, getColor().toString()).replace(MESSAGE, player.getName() + getMessage());
	}
	@Override 
	public String toString()
	{
		// Names the achievement's file, such as Miner.yml for an achievement named Miner.
		return name + ".yml";
	}
}
