/*
 * Lets a player holding serverpro.day set the world they stand in to tick 1000 of the 24000-tick
 * day cycle, then sends them the day message.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a Player has a world, so other senders get the console message and stop here.
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;

		if (!(p.hasPermission("serverpro.day"))) {
			Variables.NoPermissions(p);
			return true;
		}

		// Only the sender's world changes. Each path returns true, so Bukkit never prints the
		// plugin.yml usage.
		p.getWorld().setTime(1000);
		Variables.DayMessage(p);
		return true;
	}
}
