/*
 * Cancels a chat message when any space-separated word exactly matches an entry in
 * AntiVulgarWords.words while AntiVulgarWords.enable is true, and sends the sender
 * AntiVulgarWords.message with & turned into § colour codes.
 */
package me.jalnolor.serverpro.ANTIVULGARWORDS;

import me.jalnolor.serverpro.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AvwSetup implements Listener {
	
	@EventHandler
	public void VulgarWords(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		for (String s : e.getMessage().split(" ")) {
			if (Main.pl.getConfig().getBoolean("AntiVulgarWords.enable")
					&& Main.pl.getConfig().getStringList("AntiVulgarWords.words").contains(s)) {
				e.setCancelled(true);
				p.sendMessage((Main.pl.getConfig().getString("AntiVulgarWords.message")).replaceAll("&", "§"));
			}
			// With the filter off, the loop stops after the first word without cancelling
			// anything.
			if (!(Main.pl.getConfig().getBoolean("AntiVulgarWords.enable"))) {
				return;
			}
		}

	}
}
