/*
 * Fakes a per-player boss bar by spawning a named, invisible wither 20 blocks ahead of the player,
 * sent only to that player through packets and not added to the world here. The constructor spawns
 * it at once; update() removes the previous wither from the client and spawns a fresh one at the
 * current view, and end() removes it.
 */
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

	private EntityWither wither;

	public Bar(Player p, String message) {
		this.p = p;
		this.message = message;

		update();
	}

	@SuppressWarnings("deprecation")
	public void update() {

		Vector direction = p.getLocation().getDirection();
		// getDirection gives a unit vector, so multiplying by 20 puts the point 20 blocks along
		// the look line; Y is then taken from the player's feet rather than this point.
		Location loc = p.getLocation().add(direction.multiply(20));

		destroy();

		WorldServer world = ((CraftWorld) loc.getWorld()).getHandle();
		wither = new EntityWither(world);

		wither.setLocation(loc.getX(), p.getLocation().getY(), loc.getZ(), loc.getYaw(),
				loc.getPitch());
		wither.setCustomName(message);
		wither.setInvisible(true);

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(wither);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	@SuppressWarnings("deprecation")
	private void destroy() {
		if (wither != null) {
			PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(
					new int[] { wither.getId() });

			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		}
	}

	public void end() {
		destroy();
	}

}
