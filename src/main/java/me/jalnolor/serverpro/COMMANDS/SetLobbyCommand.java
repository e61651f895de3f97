/*
 * Writes the player's current position into the plugin's config and saves it, or reads it back to
 * teleport a player there.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetLobbyCommand implements CommandExecutor {

	/**
	 * One executor serves /setlobby and /lobby, told apart by the registered name. The lobby lives
	 * in the Lobby section of the config; /lobby does nothing while none is stored.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;
		FileConfiguration config = Main.pl.getConfig();

		// Any other registered name falls through to the teleport below. Only setlobby checks a
		// permission, so /lobby is open to every player.
		if (cmd.getName().equalsIgnoreCase("setlobby")) {
			if (!(p.hasPermission("serverpro.setlobby"))) {
				Variables.NoPermissions(p);
				return true;
			}
			// Every field is written, so a new /setlobby fully replaces the old lobby; yaw and
			// pitch keep the facing.
			Location loc = p.getLocation();
			config.set("Lobby.world", loc.getWorld().getName());
			config.set("Lobby.x", loc.getX());
			config.set("Lobby.y", loc.getY());
			config.set("Lobby.z", loc.getZ());
			config.set("Lobby.yaw", loc.getYaw());
			config.set("Lobby.pitch", loc.getPitch());
			// Saving at once keeps the lobby after a restart; without it the change would live
			// only in memory.
			Main.pl.saveConfig();
			Variables.LobbyMessage(p);
			return true;
		}

		// Only the world key is checked; a missing coordinate reads as 0 from getDouble.
		if (config.contains("Lobby.world")) {
			// Location holds yaw and pitch as floats, so the stored doubles are cast back.
			p.teleport(new Location(Bukkit.getWorld(config.getString("Lobby.world")), config.getDouble("Lobby.x"), config.getDouble("Lobby.y"),
					config.getDouble("Lobby.z"), (float) config.getDouble("Lobby.yaw"), (float) config.getDouble("Lobby.pitch")));
		}
		return true;
	}
}
