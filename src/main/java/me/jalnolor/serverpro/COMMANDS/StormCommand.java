/*
 * Lets a player holding serverpro.storm start rain in the world they stand in, then sends them the
 * storm message; SunCommand does the reverse.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StormCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;

		if (!(p.hasPermission("serverpro.storm"))) {
			Variables.NoPermissions(p);
			return true;
		}

		// With Rain.enable false, NoRain cancels the change and the weather stays as it is.
		p.getWorld().setStorm(true);
		// The message is sent even when the change is cancelled, because setStorm returns nothing
		// to check.
		Variables.StormMessage(p);
		return true;
	}
}
