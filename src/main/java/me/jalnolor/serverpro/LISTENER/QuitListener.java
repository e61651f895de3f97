package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

	private Main plugin;

	public QuitListener(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * The bar is always removed, so a player who rejoins gets a new one from bossbarset.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// QuitMessage.enable only controls whether Variables.Quit runs.
		if (Main.pl.getConfig().getBoolean("QuitMessage.enable")) {
			Variables.Quit(e.getPlayer(), e);
		}
		plugin.bossbarremove(e.getPlayer());
	}
}
