package me.jalnolor.serverpro.BOSSBAR;

import net.minecraft.server.v1_8_R3.EntityWither;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Bar {

	private Player p;
	private String message;

	private EntityWither w;

	public Bar(Player p, String message) {
		this.p = p;
		this.message = message;

		update();
	}

	@SuppressWarnings("deprecation")
	public void update() {

		// The spawn point is 20 blocks along the view direction at the player's own height.
		Vector d = p.getLocation().getDirection();
		Location loc = p.getLocation().add(d.multiply(20));

		// The previous wither is destroyed on the client before a new one replaces it, so each
		// update leaves only one.
		Entity();

		WorldServer world = ((CraftWorld) loc.getWorld()).getHandle();
		w = new EntityWither(world);

		w.setLocation(loc.getX(), p.getLocation().getY(), loc.getZ(), loc.getYaw(),
				loc.getPitch());
		w.setCustomName(message);
		// The entity exists only in packets to this player; it is never added to the world, so the
		// server does not tick it.
		w.setInvisible(true);

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(w);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	@SuppressWarnings("deprecation")
	private void Entity() {
		if (w != null) {
			PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(
					new int[] { w.getId() });

			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		}
	}

	/**
	 * After end the last spawned wither is gone client-side, but the field still holds it; a later
	 * update would send a second destroy for that id.
	 */
	public void end() {
		Entity();
	}

}
