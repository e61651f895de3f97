/*
 * Sets up each joining player from config flags at the highest listener priority. It prepares the
 * inventory and menu item, sends the help lines, action bar and join message, applies potion
 * effects and gamemode, sets the boss bar, runs "lobby" as the player and shows a title. Every
 * step reads Main.pl's config at the moment of joining, so config changes apply from the next
 * join. The plugin passed to the constructor is used only for bossbarset.
 */
package me.jalnolor.serverpro.LISTENER;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.TITLEMANAGER.TitleManagerSetup;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JoinListener implements Listener {

    private Main plugin;

    public JoinListener(Main plugin) {
    	this.plugin = plugin;
    }
	
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		 
		 
		 // With the item enabled, the inventory is cleared only when inv-clear-onJoin is true and
		 // then receives the menu item; with the item disabled, the inventory is cleared whatever
		 // inv-clear-onJoin says.
		 if (Main.pl.getConfig().getBoolean("Particles.item.inv-clear-onJoin")) {
				player.getInventory().clear();
		 }
		 if (Main.pl.getConfig().getBoolean("Particles.item.enable")) {
				// The menu item is an ink sack with data value 14 named Main.itemname. ParticleGui
				// recognises it by that type and name, and Particles.item.slot gives the slot
				// index.
				ItemStack item = new ItemStack(Material.INK_SACK, 1, (short) 14);
				ItemMeta itemMeta = item.getItemMeta();
				itemMeta.setDisplayName(Main.itemname);
				item.setItemMeta(itemMeta);
				player.getInventory()
						.setItem(Main.pl.getConfig().getInt("Particles.item.slot"), item);
			}
		 
		 if (!Main.pl.getConfig().getBoolean("Particles.item.enable")) {
				player.getInventory().clear();
			}
		 
		// Nine lines, line1 to line9, are sent in order, each with & turned into §; every one of
		// those keys must be present.
		if (Main.pl.getConfig().getBoolean("HelpJoinMessage.enable")) {
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line1").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line2").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line3").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line4").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line5").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line6").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line7").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line8").replaceAll("&", "§"));
			player.sendMessage(Main.pl.getConfig().getString("HelpJoinMessage.message.line9").replaceAll("&", "§"));
		}
 
		if (Main.pl.getConfig().getBoolean("ActionBar.enable")) {
			Variables.ActionBarMessage(player);
		}
		
		// The effect steps below run in an order whose net result follows the two flags. Speed
		// true gives Speed with amplifier 3, and JumpBoost true gives Jump with amplifier 1, both
		// lasting 1000000000 ticks; a false flag removes that effect, including one the player
		// already had.
		if (Main.pl.getConfig().getBoolean("JoinEffects.Speed")) {

			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000000, 3));

		}
		
		if (Main.pl.getConfig().getBoolean("JoinMessage.enable")) {

			Variables.Join(player, e);
		}

		if (Main.pl.getConfig().getBoolean("JoinEffects.JumpBoost")) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000000, 1));
		}

		if (!Main.pl.getConfig().getBoolean("JoinEffects.Speed")) {
			player.removePotionEffect(PotionEffectType.SPEED);
		}

		if (!Main.pl.getConfig().getBoolean("JoinEffects.JumpBoost")) {
			player.removePotionEffect(PotionEffectType.JUMP);
		}

		if (Main.pl.getConfig().getBoolean("JoinEffects.Speed")) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000000, 3));
		}
		if (!Main.pl.getConfig().getBoolean("JoinEffects.JumpBoost")) {
			player.removePotionEffect(PotionEffectType.JUMP);
		}
		if (!Main.pl.getConfig().getBoolean("JoinEffects.Speed")) {
			player.removePotionEffect(PotionEffectType.SPEED);
		}

		if (Main.pl.getConfig().getBoolean("JoinEffects.JumpBoost")) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000000, 1));
		}
 
		// Exactly one of creative, survival and adventure must be true. One true sets that mode;
		// two or three true only send the config error to the player; all false leaves the
		// gamemode as it was.
		if (Main.pl.getConfig().getBoolean("JoinGamemode.enable")) {
			if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						e.getPlayer().setGameMode(GameMode.SURVIVAL);
					}
				}
			}
			if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						e.getPlayer().setGameMode(GameMode.CREATIVE);
					}
				}
			}
			if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						e.getPlayer().setGameMode(GameMode.ADVENTURE);
					}
				}
			}
			if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						player.sendMessage("§cError in config.yml");
						player.sendMessage("§cYou have on true survival, creative, adventure gamemode!");
					}
				}
			}
			if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						player.sendMessage("§cError in config.yml");
						player.sendMessage("§cYou have on true survival, creative gamemode!");
					}
				}
			}
			if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						player.sendMessage("§cError in config.yml");
						player.sendMessage("§cYou have on true survival, adventure gamemode!");
					}
				}
			}
			if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.creative")) {
				if (!Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.survival")) {
					if (Main.pl.getConfig().getBoolean("JoinGamemode.gamemode.adventure")) {
						player.sendMessage("§cError in config.yml");
						player.sendMessage("§cYou have on true creative, adventure gamemode!");
					}
				}
			}
		}
		
		if (Main.pl.getConfig().getBoolean("Bossbar.enable")) {
			plugin.bossbarset(player);
		}
		
		// Runs on every join regardless of any config flag, going through normal command dispatch
		// as if the player had typed it.
		e.getPlayer().performCommand("lobby");
		
        // Both strings are built before the enable check. & becomes § in the template and in the
        // player name, then %player% is replaced: title "&aHi %player%" for player "Ann" gives
        // "§aHi Ann".
        String Title = Main.pl.getConfig().getString("TitleMessage.title")
        .replaceAll("&", "§")
        .replaceAll("%player%", player.getName().replaceAll("&", "§"));
        String SubTitle = Main.pl.getConfig().getString("TitleMessage.subtitle")
        .replaceAll("&", "§")
        .replaceAll("%player%", player.getName().replaceAll("&", "§"));
       
        
		if(Main.pl.getConfig().getBoolean("TitleMessage.enable")) {
	        TitleManagerSetup.sendTitle(player, 20, 40, 20, Title, SubTitle);
	        }
		
		
		// The update-metrics flag only decides whether Variables.MetricsConfig is called for the
		// joining player.
		if (Main.pl.getConfig().getBoolean("update-metrics")) {
			Variables.MetricsConfig(player);
		}
	
	}
}
