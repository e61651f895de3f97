package me.jalnolor.serverpro.ACTIONBAR;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ActionBarSetup implements Listener {

	private PacketPlayOutChat packet;

	@SuppressWarnings("deprecation")
	public ActionBarSetup(String message) {
		// The message is the plain text of the component, so quotes and backslashes stay as they
		// are; the packet's position byte 2 puts it in the action bar slot rather than the chat box.
		this.packet = new PacketPlayOutChat(
				new ChatComponentText(message),
				(byte) 2);
	}

	/**
	 * Reuses the one packet built in the constructor, so every player gets the same text.
	 */
	public void Send(Player p) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(this.packet);
	}
}
