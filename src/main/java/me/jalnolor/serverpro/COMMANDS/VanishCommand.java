/*
 * Toggles whether a permitted player is hidden from everyone online, keeping the vanished names in
 * a shared set.
 */
package me.jalnolor.serverpro.COMMANDS;

import java.util.HashSet;
import java.util.Set;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {

	/**
	 * Static, since /vanish and /v have their own instances and either one must undo the other.
	 */
	private static Set<String> vanished = new HashSet<String>();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;

		if (!(p.hasPermission("serverpro.vanish"))) {
			Variables.NoPermissions(p);
			return true;
		}

		// Remove returns true only when the name was stored, so one call both tests the state and
		// clears it.
		if (vanished.remove(p.getName())) {
			// Hiding and showing reach only the players online at this moment.
			for (Player players : Bukkit.getOnlinePlayers()) {
				players.showPlayer(p);
			}
			Variables.UnVanishMessage(p);
		} else {
			// The set is keyed by name and held only in memory, so it lasts across a rejoin but
			// not a restart.
			vanished.add(p.getName());
			for (Player players : Bukkit.getOnlinePlayers()) {
				players.hidePlayer(p);
			}
			Variables.VanishMessage(p);
		}
		return true;
	}
}
