/*
 * On a server list ping with Motd.enable true, calls the Variables helpers that set the message
 * and then the max players. When the key is false the ping is left as the server built it.
 */
package me.jalnolor.serverpro.MOTD;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class CustomMOTD implements Listener {
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if(Main.pl.getConfig().getBoolean("Motd.enable")) {
			Variables.MotdMessage(e);
			Variables.MotdMaxPlayers(e);
		}
		if(!Main.pl.getConfig().getBoolean("Motd.enable")) {
			return;
		}
	}
}
