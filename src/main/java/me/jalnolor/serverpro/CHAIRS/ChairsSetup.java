package me.jalnolor.serverpro.CHAIRS;

import java.util.HashSet;
import java.util.Set;

import me.jalnolor.serverpro.Main;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.spigotmc.event.entity.EntityDismountEvent;

/**
 * Lets players sit on stairs when Chairs.enable is true: the seat is an invisible armor stand
 * without gravity that carries the player and is removed when they leave it.
 */
public class ChairsSetup implements Listener {

	private Set<Entity> seats = new HashSet<Entity>();

	@EventHandler
	public void onSit(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block block = e.getClickedBlock();
		// The action is tested first, so the block is only read on a block click, where it is
		// never null.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !block.getType().name().endsWith("_STAIRS")) {
			return;
		}
		// Sneaking players keep the normal click, and a player who is already riding is not seated
		// again.
		if (Main.pl.getConfig().getBoolean("Chairs.enable") && !p.isSneaking() && !p.isInsideVehicle()) {
			// The 0.5 offsets centre the stand on the block, and -0.6 lowers it below the block's
			// base.
			ArmorStand seat = block.getWorld().spawn(block.getLocation().add(0.5, -0.6, 0.5), ArmorStand.class);
			seat.setVisible(false);
			seat.setGravity(false);
			seat.setPassenger(p);
			seats.add(seat);
			// Cancelling keeps the click from also using the stair in the usual way.
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onStand(EntityDismountEvent e) {
		// Only stands made here are removed; leaving any other vehicle is not touched.
		if (seats.remove(e.getDismounted())) {
			e.getDismounted().remove();
		}
	}
}
