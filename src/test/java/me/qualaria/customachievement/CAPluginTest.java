/*
 * Drives the plug-in through console and player lines on the test server. It covers the example
 * "Over 9000" achievement registered on enable, the ca give and remove commands and their
 * refusals, the achievementview inventory and its icons, click cancelling, tab completion, the
 * block-break award and holders kept across a restart. Results are checked through the lines
 * printed by the console and by players, and through the API.
 */
package me.qualaria.customachievement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.qualaria.ServerTest;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CAPluginTest extends ServerTest
{
	/**
	 * The tellraw text Alex should receive: Steve's message, the name in blue, and the lore lines
	 * joined with newlines as the hover text.
	 */
	private static final String ANNOUNCEMENT = "[\"\",{\"text\":\"Steve has just earned the achievement \"},"
			+ "{\"text\":\"\u00a79Over 9000\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"\u00a79Over 9000\n"
			+ "\u00a7oCustom Achievement\nIT'S OVER 9000\"}}]";

	private CustomAchievement over9000()
	{
		// Lookup ignores case, and get(0) throws when nothing has that name, which fails the test.
		return CAPluginAPI.getAPI().getRegisteredAchievements("over 9000").get(0);
	}

	@Test
	void enablesWithTheExampleAchievementAndClearsTheApiOnDisable()
	{
		assertEquals("Over 9000", over9000().getName());
		assertTrue(over9000().isRegistered());
		// stop runs onDisable, which must clear the static API.
		server.stop();
		assertNull(CAPluginAPI.getAPI());
	}

	@Test
	void giveRecordsAndAnnouncesToEveryOnlinePlayer()
	{
		Player alex = server.join("Alex");
		String out = console("ca give Over 9000 Steve");
		// Only Alex is online, so only he receives the @a tellraw; Steve is given the achievement
		// while offline, and his name-based UUID matches once he joins.
		assertTrue(out.contains("[Alex] " + ANNOUNCEMENT), out);
		assertTrue(over9000().hasAchievement(server.join("Steve")));
		assertFalse(over9000().hasAchievement(alex));
	}

	@Test
	void unknownAchievementAndWrongWordsAreRefused()
	{
		// An unknown achievement gets its own error, while too few words or an unknown subcommand
		// make onCommand return false, so the usage line is sent.
		assertEquals("[CONSOLE] \u00a7cThe achievement \u00a7eNothing Here\u00a7c does not exist\n", console("ca give Nothing Here Steve"));
		String usage = "[CONSOLE] /ca <give|remove> <achievement> <player>\n";
		assertEquals(usage, console("ca give"));
		assertEquals(usage, console("ca take Over 9000 Steve"));
		assertEquals("[CONSOLE] /achievementview\n", console("achievementview"));
		assertFalse(over9000().hasAchievement(server.join("Steve")));
	}

	@Test
	void removeRevokesAndTellsTheSender()
	{
		console("ca give Over 9000 Steve");
		assertEquals("[CONSOLE] \u00a7cSteve was revoked of the achievement.\n", console("ca remove over 9000 Steve"));
		assertFalse(over9000().hasAchievement(server.join("Steve")));
	}

	private ItemStack slotNamed(Player player, String displayName)
	{
		Inventory view = player.getOpenInventory().getTopInventory();
		for(int i = 0; i < view.getSize(); i++)
		{
			if(view.getItem(i) != null && view.getItem(i).getItemMeta().getDisplayName().equals(displayName))
			{
				return view.getItem(i);
			}
		}
		return null;
	}

	@Test
	void viewShowsHeldIconsAndLockedPanes()
	{
		// An anonymous subclass overriding nothing, registered from outside the plug-in, gives
		// Steve an achievement he does not hold.
		CAPluginAPI.getAPI().registerAchievement(new CustomAchievement("Hidden", Material.STONE)
		{
		});
		Player steve = server.join("Steve");
		console("Steve: /achievementview");
		assertEquals(54, steve.getOpenInventory().getTopInventory().getSize());
		ItemStack shown = slotNamed(steve, "\u00a79Over 9000");
		// Not yet held, Over 9000 shows as a glass pane but keeps its lore, while Hidden's lore is
		// masked.
		assertEquals(Material.STAINED_GLASS_PANE, shown.getType());
		assertEquals(over9000().getLore(), shown.getItemMeta().getLore());
		ItemStack hidden = slotNamed(steve, "\u00a7eHidden");
		assertEquals(Material.STAINED_GLASS_PANE, hidden.getType());
		assertEquals(Arrays.asList("??????"), hidden.getItemMeta().getLore());

		// Once given, reopening the view shows the held icon, a diamond axe.
		console("ca give Over 9000 Steve", "Steve: /achievementview");
		ItemStack held = slotNamed(steve, "\u00a79Over 9000");
		assertEquals(Material.DIAMOND_AXE, held.getType());
		assertEquals(over9000().getLore(), held.getItemMeta().getLore());
	}

	@Test
	void clicksAreCancelledOnlyInTheView()
	{
		console("Steve: /achievementview");
		assertEquals("[Steve] click 0 cancelled\n", console("Steve: click 0"));
		server.join("Steve").openInventory(new Inventory(9, "Achievements"));
		// An inventory titled "Achievements" that was opened some other way is not cancelled, so
		// the title alone does not mark the view.
		assertEquals("[Steve] click 0 allowed\n", console("Steve: click 0"));
	}

	@Test
	void tabCompletesTheSubCommands()
	{
		assertEquals("[Steve] completes [give, remove]\n", console("Steve: tab /ca g"));
	}

	@Test
	void exampleAchievementIsAwardedOnThe9001stBreakAndAnnouncedOnce()
	{
		// 9000 breaks give nothing; three more cross the threshold, and the award must be
		// announced only once.
		assertFalse(console("Steve: break 9000").contains("earned"));
		assertFalse(over9000().hasAchievement(server.join("Steve")));
		String out = console("Steve: break 3");
		assertTrue(over9000().hasAchievement(server.join("Steve")));
		// Splitting on "earned" gives one more piece than there are matches, so this counts the
		// announcements.
		assertEquals(1, out.split("earned").length - 1, out);
	}

	@Test
	void recordsSurviveARestart() throws Exception
	{
		console("ca give Over 9000 Steve");
		server.stop();
		// A new server on the same folder rereads the holders from the files saved before stop.
		server = new Server(folder);
		server.load(getClass().getClassLoader());
		assertTrue(over9000().hasAchievement(server.join("Steve")));
	}
}
