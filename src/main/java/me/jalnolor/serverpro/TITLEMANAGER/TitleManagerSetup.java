/*
 * Shows a title screen to one player by writing three title packets straight to their network
 * connection, bypassing the Bukkit API.
 */
package me.jalnolor.serverpro.TITLEMANAGER;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleManagerSetup {

	/**
	 * Sends the times, the title and the subtitle; the timings are in ticks.
	 */
	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		// The cast to CraftPlayer works only on the matching server build, and gives the raw
		// connection the packets go through.
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		// The times go first, so the title and subtitle that follow use them. For example, 10, 70,
		// 20 fades in over 0.5 s, stays 3.5 s and fades out over 1 s at 20 ticks per second.
		connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TITLE, new ChatComponentText(title)));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle)));
	}
}
