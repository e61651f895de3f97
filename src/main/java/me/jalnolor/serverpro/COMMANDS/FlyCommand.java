/*
 * Toggles flight for a player holding serverpro.fly: if flight is allowed it is turned off,
 * otherwise it is turned on.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

	public static FlyCommand fc;

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
		} else {
			Player p = (Player) sender;

			if (!(p.hasPermission("serverpro.fly"))) {
				Variables.NoPermissions(p);
				return true;
			}

			if (p.getAllowFlight()) {
				p.setAllowFlight(false);
				// Also clears the current flying state, so an airborne player stops flying at
				// once.
				p.setFlying(false);
				Variables.FlyDeaMessage(p);
				return true;
			} else {
				p.setAllowFlight(true);
				Variables.FlyActMessage(p);
				return true;
			}

		}
		// The console path ends here too, after its message.
		return true;

	}
}
