/*
 * Lets a player holding serverpro.tp name another player; it checks only that the name matches an
 * online player, then passes the arguments to Variables.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;

		if (!(p.hasPermission("serverpro.tp"))) {
			Variables.NoPermissions(p);
			return true;
		}

		// With no argument the usage is sent; an unknown or offline name gets the not-found
		// message. Only args[0] is checked, but the whole array is passed on.
		if (args.length == 0) {
			Variables.TeleportMessageUsage(p);
		} else if (Bukkit.getServer().getPlayer(args[0]) == null) {
			Variables.TeleportMessagePNoFound(p, args);
		} else {
			Variables.TeleportMessage(p, args);
		}
		return true;
	}
}
