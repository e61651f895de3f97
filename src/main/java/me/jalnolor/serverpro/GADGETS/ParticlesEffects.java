/*
 * Draws particles around players with a repeating main-thread task. Every 3 ticks, starting 3
 * ticks after startEffects, each online player found in one of Main's five effect collections gets
 * that effect played at their location, and a player in several collections gets several. Calling
 * startEffects again schedules a second task.
 */
package me.jalnolor.serverpro.GADGETS;

import me.jalnolor.serverpro.Main;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.entity.Player;

public class ParticlesEffects {

	private Main pl;

	public ParticlesEffects(Main plugin) {
		this.pl = plugin;
	}

	public void startEffects() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
			@Override
			public void run() {

				for (Player p : Bukkit.getOnlinePlayers()) {
					
					if(Main.flame.contains(p)) {
						 p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 15);
					}
					
					if(Main.heart.contains(p)) {
						 p.getWorld().playEffect(p.getLocation(), Effect.HEART, 20);
					}
					
					if(Main.crit.contains(p)) {
						 p.getWorld().playEffect(p.getLocation(), Effect.CRIT, 20);
					}
					
					if(Main.firework.contains(p)) {
						 p.getWorld().playEffect(p.getLocation(), Effect.FIREWORKS_SPARK, 20);
					}
					
					if(Main.ender.contains(p)) {
						 p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 20);
					}

					}

			}
		}, 3L, 3L);
	}
}
