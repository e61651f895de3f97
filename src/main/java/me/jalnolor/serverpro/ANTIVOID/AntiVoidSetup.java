/*
 * Sends a player who moves below Y = -2 into the lobby command, but only while AntiVoid.enable is
 * true.
 */
package me.jalnolor.serverpro.ANTIVOID;

import me.jalnolor.serverpro.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiVoidSetup implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		Location loc = e.getPlayer().getLocation();

		double locY = loc.getY();
		if (locY >= -2) {
			return;
		}
		if (Main.pl.getConfig().getBoolean("AntiVoid.enable")) {
			// Runs as the player, so the player's own permission for the lobby command applies; it
			// repeats on each move below the line.
			player.performCommand("lobby");
		} else if (!(Main.pl.getConfig().getBoolean("AntiVoid.enable"))) {
			return;
		}

	}
}
