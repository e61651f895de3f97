package me.jalnolor.serverpro.BOSSBAR;

import me.jalnolor.serverpro.Main;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Re-sends every player's bar, so its wither stays ahead of the player.
 */
public class BossbarUpdater extends BukkitRunnable {

	/**
	 * Each run refreshes every bar stored in plugin.bossbar; how often depends on the schedule.
	 */
	private Main plugin;

	public BossbarUpdater(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		for (Bar bar : plugin.bossbar.values()) {
			bar.update();
		}
	}
}
