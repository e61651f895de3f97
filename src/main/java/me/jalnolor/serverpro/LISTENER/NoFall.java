/*
 * Handles damage events for players whose cause is FALL. It passes each one to one of two
 * Variables helpers, chosen by the boolean config key NoFall.enable. Events for non-player
 * entities or other damage causes are left untouched.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class NoFall implements Listener {
	
	@EventHandler
	public void onFall(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(Main.pl.getConfig().getBoolean("NoFall.enable")) {
				if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) Variables.NoFallCanceledFALSE(e);
			}
			
			if(!Main.pl.getConfig().getBoolean("NoFall.enable")) {
				if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) Variables.NoFallCanceledTRUE(e);
			}
		}
	}
}
