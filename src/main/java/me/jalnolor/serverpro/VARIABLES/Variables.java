/*
 * Static helpers that turn config entries into player-facing text and small event actions for a
 * Bukkit plugin. Most methods read a string from Main.pl's config, fill placeholders such as
 * %player%, %ping% or %far%, turn & color codes into §, and send the result. The rest set the
 * cancelled flag on Bukkit events, fill and open the shared particle inventory held by
 * ParticleGui, remove a player from Main's particle collections, or copy config values into Main's
 * static fields. Nothing is cached, so each call reads the config again.
 */
package me.jalnolor.serverpro.VARIABLES;

import java.util.Random;

import me.jalnolor.serverpro.ACTIONBAR.ActionBarSetup;
import me.jalnolor.serverpro.GADGETS.ParticleGui;
import me.jalnolor.serverpro.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class Variables {

	public static void ConsoleMessage(CommandSender sender) {
		// Every & in the configured text becomes §, the client's color prefix, so "&aHello" is
		// shown as green "Hello"; a literal & meant as text is converted too.
		sender.sendMessage(Main.pl.getConfig().getString("ConsoleMessage").replaceAll("&", "§"));
	}
	
	public static void NoPermissions(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("No-Permissions").replaceAll("&", "§"));
	}
	
	public static void NoPermissionsServer(CommandSender sender) {
		sender.sendMessage(Main.pl.getConfig().getString("No-Permissions").replaceAll("&", "§"));
	}
	
	public static void GmAdventureMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Gamemode.message.adventure").replaceAll("&", "§"));
	}
	
	public static void CreativeMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Gamemode.message.creative").replaceAll("&", "§"));
	}
	
	public static void GmSpectateMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Gamemode.message.spectate").replaceAll("&", "§"));
	}
	
	public static void GmSurvivalMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Gamemode.message.survival").replaceAll("&", "§"));
	}

	public static void DayMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Day.message").replaceAll("&", "§"));
	}

	public static void NightMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Night.message").replaceAll("&", "§"));
	}

	public static void StormMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Storm.message").replaceAll("&", "§"));
	}

	public static void SunMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Sun.message").replaceAll("&", "§"));
	}
	
	public static void FlyDeaMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Fly.message.deactivated").replaceAll("&", "§"));
	}

	public static void FlyActMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Fly.message.activated").replaceAll("&", "§"));
	}

	public static void PingMessage(Player p) {
		// The ping comes from the server-side handle, so the cast only works on the v1_8_R3
		// CraftBukkit build this file imports.
		int ping = ((CraftPlayer) p).getHandle().ping;

		// %ping% is filled before the color conversion; with a ping of 42, "&7Ping: %ping%"
		// becomes "§7Ping: 42".
		p.sendMessage(Main.pl.getConfig().getString("Ping.message").replaceAll("%ping%", String.valueOf(ping)).replaceAll("&", "§"));
	}
	
	public static void RandomTpMessages(Player p) {
		Location originalLocation = p.getLocation();
		Random random = new Random();
		Location spot = null;
		
		// nextInt(12000) yields 0 to 11999, so after +1 both x and z fall in 1 to 12000 inclusive.
		int x = random.nextInt(12000) + 1;
		// The column search starts at y=200 and moves downward, so only a block at or below 200
		// can be the landing spot.
		int y = 200;
		int z = random.nextInt(12000) + 1;
		
		// walk down from y=200 until the first non-air block
		boolean found = false;
		// The loop stops at the first block that is not AIR, so the location ends on top of
		// terrain. It stops at the bottom of the world too: a column that is air all the way down
		// moves nobody.
		while(!found && y >= 0) {
			spot = new Location(p.getWorld(), x, y, z);
			if(spot.getBlock().getType() != Material.AIR) {
				found = true;
			} else {
				y--;
			}
		}
		if(!found) return;
		// The player lands on top of the found block. The distance travelled is truncated to whole
		// blocks before it fills %far%.
		p.teleport(spot.add(0.5, 1, 0.5));
		// Location.add changes spot itself, so the distance is measured from the landing point one
		// block above the found block; a 1500.7 block move is reported as 1500. %far% uses
		// replace, which takes the text literally rather than as a pattern.
		p.sendMessage(Main.pl.getConfig().getString("RandomTeleport.message").replace("%far%", String.valueOf((int) spot.distance(originalLocation))).replaceAll("&", "§"));
	}
	
	public static void ReportMessagesSent(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Report.sent").replaceAll("&", "§"));
	}
	
	public static void ReportMessagesSelf(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Report.self").replaceAll("&", "§"));
	}
	
	public static void ReportMessagesPnonline(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Report.playerisnotonline").replaceAll("&", "§"));
	}
	
	public static void ReportMessagesUsage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Report.usage").replaceAll("&", "§"));
	}
	
	public static void LobbyMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("LobbyMessage.message").replaceAll("&", "§"));
	}
	
	public static void TeleportMessage(Player p, String[] args) {
		// The target is looked up from args[0], so args must hold at least one element; Bukkit's
		// getPlayer can also match an online name by its prefix.
		Player target = Bukkit.getServer().getPlayer(args[0]);
		p.teleport(target.getLocation());
		p.sendMessage(Main.pl.getConfig().getString("Teleport.message").replaceAll("%tptarget%", target.getName()).replaceAll("&","§"));
	}
	
	public static void TeleportMessagePNoFound(Player p, String[] args) {
		Player target = Bukkit.getServer().getPlayer(args[0]);
		// Only a failed lookup produces output; when a player matches, this method sends nothing.
		if(target == null) {
			p.sendMessage(Main.pl.getConfig().getString("Teleport.playernotfound").replaceAll("&","§"));
		}
	}
	
	public static void TeleportMessageUsage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Teleport.usage").replaceAll("&", "§"));
	}
	
	public static void VanishMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Vanish.message").replaceAll("&", "§"));
	}
	
	public static void UnVanishMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Unvanish.message").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageF(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.FlameMessage").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageH(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.HeartMessage").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageC(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.CritMessage").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageFi(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.FireworkMessage").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageE(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.EnderMessage").replaceAll("&", "§"));
	}
	
	public static void ParticlesMessageClear(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("Particles.messages.ClearParticlesMessage").replaceAll("&", "§"));
	}
	
	
	
	
	
	
	/**
	 * Writes six items into fixed slots of the shared ParticleGui.particlemenu, calling the
	 * ParticleGui item methods afresh each time; the event argument is never read, which is why
	 * OPENINV can pass null.
	 */
	public static void ParticleMenu(PlayerInteractEvent event) {
		ParticleGui.particlemenu.setItem(11, ParticleGui.Flame());
		ParticleGui.particlemenu.setItem(13, ParticleGui.Heart());
		ParticleGui.particlemenu.setItem(15, ParticleGui.Crit());
		ParticleGui.particlemenu.setItem(30, ParticleGui.Firework());
		ParticleGui.particlemenu.setItem(32, ParticleGui.Ender());
		ParticleGui.particlemenu.setItem(53, ParticleGui.ClearParticles());
	}
	
	public static void ParticleOpenMenu(Player p, PlayerInteractEvent event) {
		// Opens the shared inventory as it stands, so its items are whatever the last ParticleMenu
		// call placed there.
		p.openInventory(ParticleGui.particlemenu);
	}
	
	public static void CloseInvWhoClicked(InventoryClickEvent e) {
		e.getWhoClicked().closeInventory();
	}
	
	public static void CanceledEvent(InventoryClickEvent e) {
		e.setCancelled(true);
	}
	
	public static void CanceledEventPlayerDropItemEventFALSE(PlayerDropItemEvent e) {
		// Setting false clears a cancellation made by a listener that ran earlier for the same
		// event, not just leaves it unset; the same holds for every FALSE variant below.
		e.setCancelled(false);
	}
	
	public static void CanceledEventPlayerDropItemEventTRUE(PlayerDropItemEvent e) {
		e.setCancelled(true);
	}
	
	public static void CanceledEventInventoryDragEventFALSE(InventoryDragEvent e) {
		e.setCancelled(false);
	}
	
	public static void CanceledEventInventoryDragEventTRUE(InventoryDragEvent e) {
		e.setCancelled(true);
	}
	
	public static void ParticlesClear(Player p) {
		// Removes the player from all five particle collections, so after the call the player is
		// in none of them.
		Main.flame.remove(p);
		Main.crit.remove(p);
		Main.heart.remove(p);
		Main.firework.remove(p);
		Main.ender.remove(p);
	}
	
	public static void OPENINV(Player p) {
		// Fills the menu first and then opens it, so the player always sees the six current items.
		ParticleMenu(null);
		p.openInventory(ParticleGui.particlemenu);
	}
	
	//AntiSpam
	
	public static void AntiSpamMessage(AsyncPlayerChatEvent e) {
		e.getPlayer().sendMessage(Main.pl.getConfig().getString("AntiSpam.message").replaceAll("&", "§"));
	}
	
	public static void AntiSpamCanceledTRUE(AsyncPlayerChatEvent e) {
		e.setCancelled(true);
	}
	
	//BlockCommand
	
	public static void BlockCmdCanceled(PlayerCommandPreprocessEvent e) {
		e.setCancelled(true);
	}
	
	//JoinMessage
	
	public static void Join(Player player, PlayerJoinEvent e) {
		// %player% is filled before the & conversion, so the configured text and the name are
		// colored in one pass.
		e.setJoinMessage(Main.pl.getConfig().getString("JoinMessage.message").replaceAll("%player%", player.getName()).replaceAll("&", "§"));
	}
	
	//Metrics
	
	public static void MetricsConfig(Player p) {
		p.sendMessage("§fUpdate for plugin on spigotmc.org");
		p.sendMessage("§fCheck:");
		p.sendMessage("§fhttps://www.spigotmc.org/resources/%E2%9C%AA-serverpro-%E2%9C%AA-1-8-1-8-9-new-configuration-and-more.57423/");
	}

	//QuitMessage 
	public static void Quit(Player player, PlayerQuitEvent e) {
		e.setQuitMessage(Main.pl.getConfig().getString("QuitMessage.message").replaceAll("&", "§").replaceAll("%player%", player.getName()).replaceAll("&", "§"));
	}
	
	public static void ActionBarMessage(Player player) {
		// A new ActionBarSetup is built for each call with the already filled and colored text,
		// then sent to that one player.
		ActionBarSetup abs = new ActionBarSetup(Main.pl.getConfig().getString("ActionBar.message").replaceAll("%player%", player.getName()).replaceAll("&", "§"));
		abs.Send(player);
	}
	
	public static void ItemJoin() {
		// The value is stored as the raw config string, not parsed into a boolean, so code reading
		// Main.joinitem compares text.
		Main.joinitem = Main.pl.getConfig().getString("Particles.item.enable");
	}
	
	public static void ItemJoinName() {
		// Uses the char form of replace, which swaps each & for § literally, with the same result
		// as the replaceAll calls elsewhere.
		Main.itemname = Main.pl.getConfig().getString("Particles.item.name").replace('&', '§');
	}
	
	public static void LeavesDelayCanceledTRUE(LeavesDecayEvent e) {
		e.setCancelled(true);
	}
	
	public static void LeavesDelayCanceledFALSE(LeavesDecayEvent e) {
		e.setCancelled(false);
	}
	
	public static void AchivementsCanceledTRUE(PlayerAchievementAwardedEvent e) {
		e.setCancelled(true);
	}
	
	public static void AchivementsCanceledFALSE(PlayerAchievementAwardedEvent e) {
		e.setCancelled(false);
	}
	
	public static void NoFallCanceledTRUE(EntityDamageEvent e) {
		// Cancels whatever damage the event carries; this method does not check the damage cause
		// itself.
		e.setCancelled(true);
	}
	
	public static void NoFallCanceledFALSE(EntityDamageEvent e) {
		e.setCancelled(false);
	}
	
	public static void NoRainCanceledTRUE(WeatherChangeEvent e) {
		e.setCancelled(true);
	}
	
	public static void NoRainCanceledFALSE(WeatherChangeEvent e) {
		e.setCancelled(false);
	}
	
	public static void UnknownCmdCanceledTRUE(PlayerCommandPreprocessEvent e) {
		e.setCancelled(true);
	}
	
	public static void UnknownCmdMessage(Player p) {
		p.sendMessage(Main.pl.getConfig().getString("UnknownCommand.message").replaceAll("&", "§"));
	}
	
	public static void MotdMessage(ServerListPingEvent e) {
		// The two configured lines are joined with a newline, which the server list shows as the
		// first and second MOTD rows.
		e.setMotd(Main.pl.getConfig().getString("Motd.line1").replaceAll("&", "§") + "\n" + Main.pl.getConfig().getString("Motd.line2").replaceAll("&", "§"));
	}
	
	public static void MotdMaxPlayers(ServerListPingEvent e) {
		// Bukkit's getInt returns 0 when the key is absent; with a value of 100 the server list
		// shows the online count out of 100.
		e.setMaxPlayers(Main.pl.getConfig().getInt("Motd.maxplayers")); 
	}
	
	public static void MsgMessageUsage(CommandSender sender) {
		sender.sendMessage(Main.pl.getConfig().getString("Msg.usage").replaceAll("&", "§"));
	}
	
	public static void MsgMessageSpecify(CommandSender sender) {
		sender.sendMessage(Main.pl.getConfig().getString("Msg.specify").replaceAll("&", "§"));
	}
	
	public static void MsgMessagePNotFound(CommandSender sender) {
		sender.sendMessage(Main.pl.getConfig().getString("Msg.playernotfound").replaceAll("&", "§"));
	}
	
	public static void MsgMessagePIsNotOnline(CommandSender sender) {
		sender.sendMessage(Main.pl.getConfig().getString("Msg.playerisnotonline").replaceAll("&", "§"));
	}
	
}
