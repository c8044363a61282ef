/*
 * Treats an array of inventories as pages: page finds the stored inventory matching the player's
 * open top inventory and hands its index plus the step to setPage, which opens that page only when
 * the index is in range.
 */
package me.qualaria.bukkit.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryPages
{
	private Inventory[] inv;
	
	public InventoryPages(Inventory... inv)
	{
		this.inv = inv;
	}
	
	public void setInventories(Inventory... inv)
	{
		this.inv = inv;
	}
	
	public enum Navigation
	{
		NEXT(1),
		PREVIOUS(-1);
		
		private int n;
		
		private Navigation(final int n)
		{
			this.n = n;
		}
		
		public int getInt()
		{
			return n;
		}
	}
	
	public boolean setPage(final Player player, final int n)
	{
		if(n < inv.length && n >= 0)
		{
			player.closeInventory();
			player.openInventory(inv[n]);
			
			return true;
		}
		else return false;
	}
	
	public boolean page(final Player player, final Navigation type)
	{
		for(int i = 0; i < inv.length; i++)
		{
			if(player.getOpenInventory().getTopInventory().equals(inv[i]))
			{
				// PREVIOUS on page 0 gives -1, so nothing opens and false is returned.
				return setPage(player, i + type.getInt());
			}
		}
		
		return false;
	}
	
}
