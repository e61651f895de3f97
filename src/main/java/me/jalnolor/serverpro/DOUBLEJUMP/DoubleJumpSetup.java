package me.jalnolor.serverpro.DOUBLEJUMP;

import me.jalnolor.serverpro.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

/**
 * When DoubleJump.enable is true, a second jump in the air of a survival or adventure player is
 * turned into a leap. It uses the flight toggle: flight is allowed on the ground and taken away by
 * the leap.
 */
public class DoubleJumpSetup implements Listener {

	/**
	 * The config is read on every call, so a change to DoubleJump.enable takes effect at once.
	 */
	private boolean canJump(Player p) {
		return Main.pl.getConfig().getBoolean("DoubleJump.enable")
				&& (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Flight is given back only on the ground, which allows one leap per time in the air.
		if (canJump(p) && p.isOnGround() && !p.getAllowFlight()) {
			p.setAllowFlight(true);
		}
	}

	@EventHandler
	public void onJump(PlayerToggleFlightEvent e) {
		Player p = e.getPlayer();
		if (canJump(p)) {
			// Cancelling means the toggle never starts real flight. Taking flight away makes the
			// next leap wait for the ground.
			e.setCancelled(true);
			p.setAllowFlight(false);
			// Looking level along x, the direction (1,0,0) becomes (1.5,1,0).
			p.setVelocity(p.getLocation().getDirection().multiply(1.5).setY(1));
		}
	}
}
