package me.jalnolor.serverpro.LISTENER;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Limits each player to one chat message per 5 seconds when AntiSpam.enable is true.
 */
public class AntiSpam implements Listener{
	
	/**
	 * Keyed by player name. Entries are never removed. Chat events of several players run on
	 * their own threads at once, so the map is a concurrent one.
	 */
	private Map<String, Long> cooldowns = new ConcurrentHashMap<String, Long>();

	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		// Non-short-circuit OR: the limit applies to non-ops, and to ops who hold serverpro.spam.
		if (!p.isOp() | p.hasPermission("serverpro.spam")) {
			if (Main.pl.getConfig().getBoolean("AntiSpam.enable")) {
				if (cooldowns.containsKey(p.getName())) {
					int seconds = 5;
					// Whole seconds are compared, so the real wait is 4 to 5 seconds. For example,
					// a last message at 10.9 s and a new one at 15.0 s gives (10 + 5) - 15 = 0,
					// which is allowed.
					long timeleft = ((cooldowns.get(p.getName()) / 1000) + seconds) - (System.currentTimeMillis() / 1000);
					if (timeleft > 0) {
						Variables.AntiSpamMessage(e);
						Variables.AntiSpamCanceledTRUE(e);
						return;
					} 
				}
				// The timestamp is only renewed on allowed messages, so blocked attempts do not
				// extend the cooldown.
				cooldowns.put(p.getName(), System.currentTimeMillis());
			}
			if (!Main.pl.getConfig().getBoolean("AntiSpam.enable")) {
				return;
			}
		}
		
	}

}
