/*
 * Decides each achievement award by the Achivements.enable flag. When it is true, the event goes
 * to Variables.AchivementsCanceledFALSE; when it is false, to AchivementsCanceledTRUE. The flag is
 * read again for each award.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class NoAchivements implements Listener{
	@EventHandler
    public void onPlayerAchievement(PlayerAchievementAwardedEvent e) {
        if (Main.pl.getConfig().getBoolean("Achivements.enable")) {
            Variables.AchivementsCanceledFALSE(e);
        }
        if (!Main.pl.getConfig().getBoolean("Achivements.enable")) {
            Variables.AchivementsCanceledTRUE(e);
        }
    }
}
