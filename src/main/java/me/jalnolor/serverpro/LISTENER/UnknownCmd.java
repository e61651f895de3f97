package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Answers a command that no plug-in, alias or vanilla command of the server knows with
 * UnknownCommand.message.
 */
public class UnknownCmd implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// Case is kept, and a name like "plugin:cmd" is looked up exactly as typed.
		String name = e.getMessage().substring(1).split(" ")[0];
		// The cast ties this listener to the v1_8_R3 server classes.
		if (((CraftServer) Bukkit.getServer()).getCommandMap().getCommand(name) == null) {
			Variables.UnknownCmdCanceledTRUE(e);
			Variables.UnknownCmdMessage(e.getPlayer());
		}
	}
}
