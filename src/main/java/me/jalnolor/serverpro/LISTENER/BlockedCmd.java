/*
 * Checks the first word of each player command against a config list before the command runs.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Cancels the commands listed in BlockedCommands.commands and answers them as unknown.
 */
public class BlockedCmd implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// For "/Plugins x" the slash is dropped and the name becomes "plugins", so the list must
		// hold lowercase names without the slash.
		String name = e.getMessage().substring(1).split(" ")[0].toLowerCase();
		if (Main.pl.getConfig().getStringList("BlockedCommands.commands").contains(name)) {
			Variables.BlockCmdCanceled(e);
			Variables.UnknownCmdMessage(e.getPlayer());
		}
	}
}
