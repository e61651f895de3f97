/*
 * Any player, with no permission check here, is handed to Variables.RandomTpMessages; other
 * senders get the console message.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RandomTp implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		// Arguments are ignored, and returning true keeps Bukkit from printing the plugin.yml
		// usage line.
		Variables.RandomTpMessages((Player) sender);
		return true;
	}
}
