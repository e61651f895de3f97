package me.jalnolor.serverpro.ACTIONBAR;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ActionBarSetup implements Listener {

	private PacketPlayOutChat packet;

	@SuppressWarnings("deprecation")
	public ActionBarSetup(String message) {
		// The message is placed unescaped inside a JSON text value; the packet's position byte 2
		// puts it in the action bar slot rather than the chat box.
		PacketPlayOutChat packet = new PacketPlayOutChat(
				IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + message + "\"}"),
				(byte) 2);
		this.packet = packet;
	}

	/**
	 * Reuses the one packet built in the constructor, so every player gets the same text.
	 */
	public void Send(Player p) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(this.packet);
	}
}
