/*
 * Handles the "particles" command for players. With no arguments it calls Variables.OPENINV; with
 * one known argument it calls ParticleClear and then adds the player to the matching collection in
 * Main, which ParticlesEffects reads on every run. Menu clicks in ParticleGui reach this code by
 * running the same command as the player.
 */
package me.jalnolor.serverpro.GADGETS;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticlesCmd implements CommandExecutor{
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			if (cmd.getName().equalsIgnoreCase("particles")) {
				Player p = (Player) sender;
				// The permission node, op status or the "*" node each let the player through; all
				// three are evaluated, since | does not short-circuit.
				if (!(p.hasPermission("serverpro.particles") | p.isOp() | p.hasPermission("*"))) {
					Variables.NoPermissions(p);
					return true;
				}
				if (args.length == 0) {
					Variables.OPENINV(p);
					return true;
				}
				if (args.length == 1) {
					// Arguments match case-insensitively. "clear" only calls ParticleClear and
					// adds nothing, and any other word returns false.
					if (args[0].equalsIgnoreCase("flame")) {
						ParticleClear(p);
						Main.flame.add(p);
						Variables.ParticlesMessageF(p);
						
					}else 
						if (args[0].equalsIgnoreCase("heart")) {
						ParticleClear(p);
						Main.heart.add(p);
						Variables.ParticlesMessageH(p);
						
					}else 
						if (args[0].equalsIgnoreCase("crit")) {
						ParticleClear(p);
						Main.crit.add(p);
						Variables.ParticlesMessageC(p);
						
					}else 
						if (args[0].equalsIgnoreCase("firework")) {
						ParticleClear(p);
						Main.firework.add(p);
						Variables.ParticlesMessageFi(p);
						
					}else 
						if (args[0].equalsIgnoreCase("ender")) {
						ParticleClear(p);
						Main.ender.add(p);
						Variables.ParticlesMessageE(p);
						
					}else 
						if (args[0].equalsIgnoreCase("clear")) {
						ParticleClear(p);
						Variables.ParticlesMessageClear(p);
						
					} else {
						return false;
					}
					return true;
					
				}
	 } 
			// Returning false makes Bukkit print the usage text, for unknown or extra arguments.
			return false;
		}else {
			Variables.ConsoleMessage(sender);
			return true;
		}
	} 
		
		public static void ParticleClear(Player p) {
			Variables.ParticlesClear(p);
		}
		
		
		
		
	
	}
