/*
 * Builds the particle menu icons and handles the menu item, the menu and related item events.
 * Right-clicking with the named ink sack opens the shared particlemenu inventory two ticks later;
 * clicking an icon there matches its display name against the configured titles and runs the
 * matching "particles" subcommand as the player, so ParticlesCmd does the permission check and the
 * selection. The icon builders and the click handler read the same config title keys, each with &
 * turned into §, so an icon matches only while its title stays unchanged. Item drops and inventory
 * drags are allowed or cancelled by config flags.
 */
package me.jalnolor.serverpro.GADGETS;

import java.util.ArrayList;
import java.util.List;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ParticleGui implements Listener{
	


	/**
	 * Each icon builder makes a new one-item stack on every call. Its display name comes from a
	 * Particles.particles title key with each & replaced by §, so that key must be present or
	 * replaceAll is called on a null string.
	 */
	public static ItemStack Flame() {
		ItemStack particle = new ItemStack(Material.BLAZE_POWDER, 1);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.FlameTitle").replaceAll("&", "§"));
		List<String> lore = new ArrayList<String>();
    	lore.add("§d");
    	// Only the flame icon frames its prompt with » and «; the other icons use the plain grey
    	// line.
    	lore.add("§e» §7Click to select §e«");
    	particlem.setLore(lore);
		particle.setItemMeta(particlem);
		return particle;
	}
	
	public static ItemStack Heart() {
		ItemStack particle = new ItemStack(Material.APPLE, 1);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.HeartTitle").replaceAll("&", "§"));
		List<String> lore = new ArrayList<String>();
    	lore.add("§d");
    	lore.add("§7Click to select");
    	particlem.setLore(lore);
		particle.setItemMeta(particlem);
		return particle;
	}
	
	public static ItemStack Crit() {
		ItemStack particle = new ItemStack(Material.CACTUS, 1);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.CritTitle").replaceAll("&", "§"));
		List<String> lore = new ArrayList<String>();
    	lore.add("§d");
    	lore.add("§7Click to select");
    	particlem.setLore(lore);
		particle.setItemMeta(particlem);
		return particle;
	}
	
	public static ItemStack Firework() {
		ItemStack particle = new ItemStack(Material.FIREWORK, 1);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.FireworkTitle").replaceAll("&", "§"));
		List<String> lore = new ArrayList<String>();
    	lore.add("§d");
    	lore.add("§7Click to select");
    	particlem.setLore(lore);
		particle.setItemMeta(particlem);
		return particle;
	}
	
	public static ItemStack Ender() {
		ItemStack particle = new ItemStack(Material.EYE_OF_ENDER, 1);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.EnderTitle").replaceAll("&", "§"));
		List<String> lore = new ArrayList<String>();
    	lore.add("§d");
    	lore.add("§7Click to select");
    	particlem.setLore(lore);
		particle.setItemMeta(particlem);
		return particle;
	}
	
	
	/**
	 * The clear icon has no lore, and its title makes a menu click run "particles clear".
	 */
	public static ItemStack ClearParticles() {
		ItemStack particle = new ItemStack(Material.BARRIER);
		ItemMeta particlem = particle.getItemMeta();
		particlem.setDisplayName(Main.pl.getConfig().getString("Particles.particles.ClearTitle").replaceAll("&", "§"));
		particle.setItemMeta(particlem);
		return particle;
	}
	
	/**
	 * Created once when the class loads and shared by every player who opens the menu; the click
	 * handler recognises the menu by equals against this one instance. Its 54 slots make six rows,
	 * and its title is Main.itemname as read at class load.
	 */
	public static Inventory particlemenu = Bukkit.createInventory(null, 54, Main.itemname);
	  
	 
	 @EventHandler
     public void onClickInv(InventoryClickEvent e) {
		 Player p = (Player) e.getWhoClicked();

         // empty slots and unnamed items can't match any menu entry
         if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
        	 return;
         }
        
         // This runs in every inventory: any item whose name contains Main.itemname, such as the
         // menu item, cannot be clicked, and the clicker's view closes. The handler then goes on
         // to the menu check below.
         if(e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.itemname)) {
        	 e.setCancelled(true);
         	p.closeInventory();
        	}
         // The rest is for the menu only: named items elsewhere move freely.
         if (!e.getInventory().equals(particlemenu)) {
        	 return;
         }
        
         // Left and right clicks on named items are cancelled in the menu.
         if (e.isRightClick() || e.isLeftClick()) {
				e.setCancelled(true);
			}
 
         
         
         // Titles are tested in this order with contains, so the first one found inside the name
         // wins: with titles "&cFlame" and "&cFlame Heart", an icon named "§cFlame Heart" runs
         // "particles flame". Each match cancels the click, runs the subcommand as the player,
         // closes the view and returns; a name that matches no title leaves only the cancel above.
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.FlameTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles flame");
				Variables.CloseInvWhoClicked(e);
				return;
			}
         
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.HeartTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles heart");
				Variables.CloseInvWhoClicked(e);
				return;
			}
         
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.CritTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles crit");
				Variables.CloseInvWhoClicked(e);
				return;
			}
         
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.FireworkTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles firework");
				Variables.CloseInvWhoClicked(e);
				return;
			}
         
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.EnderTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles ender");
				Variables.CloseInvWhoClicked(e);
				return;
			}
         
         if (e.getCurrentItem().getItemMeta().getDisplayName().contains(Main.pl.getConfig().getString("Particles.particles.ClearTitle").replaceAll("&", "§"))) {
				Variables.CanceledEvent(e);
				p.performCommand("particles clear");
				Variables.CloseInvWhoClicked(e);
				return;
			}
       

		
	 }
         
         @EventHandler
     	public void Click(PlayerInteractEvent event) {
     		final Action action = event.getAction();
     		Player p = event.getPlayer();
     		if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
     			// Any ink sack qualifies by type; the data value is not checked. One without a
     			// display name is not the menu item.
     			if (((p.getItemInHand()).getType() == Material.INK_SACK) && event.getItem().getItemMeta().hasDisplayName() && event.getItem().getItemMeta().getDisplayName().contains(Main.itemname)) {
     				// The menu opens from a main-thread task two ticks after the right-click
     				// instead of inside the event, and Variables.ParticleMenu then receives the
     				// same interact event.
     				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.pl, new Runnable() {

						@Override
						public void run() {
							 p.openInventory(particlemenu);
							 Variables.ParticleMenu(event);
						}
					}, 2L);
     			   
     			}
     		}
     	}
         
         /**
          * When allow-drop is false, the menu item (an ink sack named Main.itemname) is kept from
          * being dropped. A drop that another listener cancelled is left alone.
          */
         @EventHandler(ignoreCancelled = true)
     	public void onDropItem(PlayerDropItemEvent e) {
     		Item i = e.getItemDrop();
     		ItemStack is = i.getItemStack();

     		// With drops allowed, every non-air drop that reaches this handler stays uncancelled;
     		// the name check below guards the menu item only when drops are not allowed.
     		if (Main.pl.getConfig().getBoolean("Particles.item.allow-drop")) {
     			if ((i != null) && (is != null) && is.getType() != Material.AIR) {
     				e.setCancelled(false);
     			}
     		}
     		if (!Main.pl.getConfig().getBoolean("Particles.item.allow-drop")) {
     			if ((i != null) && (is != null) && is.getType() != Material.AIR && is.getType() == Material.INK_SACK && is.getItemMeta().hasDisplayName() && is.getItemMeta().getDisplayName().contains(Main.itemname)) {
     				e.setCancelled(true);
     			}
     		}

     	}
         
         /**
          * Applies to every inventory drag on the server, not only this menu. A drag that another
          * listener cancelled is left alone.
          */
         @EventHandler(ignoreCancelled = true)
     	public void onMoveItem(InventoryDragEvent e) {
     		// Exactly one branch runs, so a drag reaching this handler ends cancelled when
     		// block-movement is true and uncancelled otherwise.
     		if (Main.pl.getConfig().getBoolean("Particles.item.block-movement")) {
     			e.setCancelled(true);
     		}
     		if (!Main.pl.getConfig().getBoolean("Particles.item.block-movement")) {
     			e.setCancelled(false);
     		}

     	}
		 
		 
		 
	 }
