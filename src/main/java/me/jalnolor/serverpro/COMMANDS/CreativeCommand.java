/*
 * Switches a player to creative mode for the gamemodec and gmc commands after checking
 * serverpro.gamemode; both names run the same steps.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreativeCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		} else {
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("gamemodec")) {
				if (!(p.hasPermission("serverpro.gamemode"))) {
					Variables.NoPermissions(p);
				} else {
					p.setGameMode(GameMode.CREATIVE);
					Variables.CreativeMessage(p);
				}
				// True is returned with or without the permission, so Bukkit never prints usage to
				// a denied player.
				return true;
			}

			if (cmd.getName().equalsIgnoreCase("gmc")) {
				if (!(p.hasPermission("serverpro.gamemode"))) {
					Variables.NoPermissions(p);
				} else {
					p.setGameMode(GameMode.CREATIVE);
					Variables.CreativeMessage(p);
				}
				return true;
			}
		}

		// Only a command name other than gamemodec or gmc reaches false, which makes Bukkit show
		// the usage text.
		return false;
	}
}
