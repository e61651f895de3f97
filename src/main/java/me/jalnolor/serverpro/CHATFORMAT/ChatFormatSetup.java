/*
 * Rewrites each chat line as a rank prefix, the player's name, a suffix and the message, choosing
 * the prefix from ChatFormat.prefixes.* by the player's chatformat.* permissions. All colour
 * strings come from the configuration with & turned into §. Nothing changes when
 * ChatFormat.enabled is false, and a missing key counts as true.
 */
package me.jalnolor.serverpro.CHATFORMAT;

import me.jalnolor.serverpro.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFormatSetup implements Listener {

	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();

		// The message goes straight into the format string, so each % is doubled to print as a
		// literal percent instead of being read as a format directive.
		String msg = e.getMessage().replaceAll("%", "%%");

		String DefaultPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.default").replaceAll("&", "§");

		String VipPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.vip").replaceAll("&", "§");

		String BuilderPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.builder").replaceAll("&", "§");

		String HelperPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.helper").replaceAll("&", "§");

		String YouTuberPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.youtuber").replaceAll("&", "§");

		String ModeratorPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.moderator").replaceAll("&", "§");

		String AdminPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.admin").replaceAll("&", "§");

		String DeveloperPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.developer").replaceAll("&", "§");

		String OwnerPrefix = Main.pl.getConfig().getString("ChatFormat.prefixes.owner").replaceAll("&", "§");

		String Suffix = Main.pl.getConfig().getString("ChatFormat.suffix.suffix").replaceAll("&", "§");

		if (Main.pl.getConfig().getBoolean("ChatFormat.enabled", true)) {

			// Each matching permission overwrites the format set before it, so the last match
			// wins: a player with both chatformat.vip and chatformat.admin gets the admin prefix,
			// and owner outranks every other rank.
			e.setFormat(DefaultPrefix + p.getName() + Suffix + msg);

			if (p.hasPermission("chatformat.vip")) {
				e.setFormat(VipPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.youtuber")) {
				e.setFormat(YouTuberPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.builder")) {
				e.setFormat(BuilderPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.helper")) {
				e.setFormat(HelperPrefix + p.getName() + Suffix + msg);
			}
			// The youtuber check runs a second time here, so youtuber also beats builder and
			// helper.
			if (p.hasPermission("chatformat.youtuber")) {
				e.setFormat(YouTuberPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.moderator")) {
				e.setFormat(ModeratorPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.admin")) {
				e.setFormat(AdminPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.developer")) {
				e.setFormat(DeveloperPrefix + p.getName() + Suffix + msg);
			}
			if (p.hasPermission("chatformat.owner")) {
				e.setFormat(OwnerPrefix + p.getName() + Suffix + msg);
			}

		}

	}
}
