/*
 * Extends ItemStack with shorter constructors defaulting to amount 1 and damage 0, plus chainable
 * setters that fetch the meta, change it and write it back.
 */
package me.qualaria.bukkit.wrapper;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SimpleStack extends ItemStack
{
	public SimpleStack(Material type)
	{
		this(type, 1);
	}
	
	public SimpleStack(Material type, int amount)
	{
		this(type, amount, (short)0);
	}
	
	public SimpleStack(Material type, int amount, short damage)
	{
		super(type, amount, damage);
	}
	public SimpleStack setDisplayName(String s)
	{
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(s);
		setItemMeta(meta);
		return this;
	}
	public String getDisplayName()
	{
		// Returns null both when the stack has no meta and when its meta lacks a display name.
		return hasItemMeta() ? (getItemMeta().hasDisplayName() ? getItemMeta().getDisplayName() : null) : null;
	}
	public SimpleStack setLore(List<String> lore)
	{
		ItemMeta meta = getItemMeta();
		meta.setLore(lore);
		setItemMeta(meta);
		return this;
	}
}
