/*
 * On every weather change, reads the Rain.enable config key and passes the event to
 * NoRainCanceledFALSE when it is true, or to NoRainCanceledTRUE when it is false.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class NoRain implements Listener {

	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e) {
		if(Main.pl.getConfig().getBoolean("Rain.enable")) Variables.NoRainCanceledFALSE(e);
		if(!Main.pl.getConfig().getBoolean("Rain.enable")) Variables.NoRainCanceledTRUE(e);
	}
}
