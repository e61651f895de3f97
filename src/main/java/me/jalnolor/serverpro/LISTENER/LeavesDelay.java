/*
 * Decides each leaf decay event by the LeavesDelay.enable flag. When it is true, the event goes to
 * Variables.LeavesDelayCanceledFALSE; when it is false, to LeavesDelayCanceledTRUE.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;

public class LeavesDelay implements Listener{
	
	@EventHandler
	public void onLeavesDelay(LeavesDecayEvent e) {
		if (Main.pl.getConfig().getBoolean("LeavesDelay.enable")) {
			Variables.LeavesDelayCanceledFALSE(e);
		}
		if (!Main.pl.getConfig().getBoolean("LeavesDelay.enable")) {
			Variables.LeavesDelayCanceledTRUE(e);
		}
	}

}
