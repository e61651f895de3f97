/*
 * Runs /msg for players who hold serverpro.msg. The first argument names an online recipient and
 * the rest form the text, which both sides receive through config templates. The sender-to-target
 * pair is then stored in main.lastmsg, the map ReplyCommand reads for /r. Console senders, and
 * players without the permission, get a Variables message, and the command returns true.
 */
package me.jalnolor.serverpro.MSG;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSGSystem implements CommandExecutor {
	
	Main main = Main.getPlugin(Main.class);

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		
		if(!sender.hasPermission("serverpro.msg")) {
			Variables.NoPermissionsServer(sender);
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("msg")) {
			if(args.length == 0) {
				Variables.MsgMessageUsage(sender);
				return true;
			}
			
			else if(args.length == 1) {
				Variables.MsgMessageSpecify(sender);
				return true;
			}
			
			else {
				// This lookup by name is the deprecated call covered by the annotation above; it
				// yields null when no online player matches.
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target == null) { 
					Variables.MsgMessagePNotFound(sender);
					return true;
				}
				
				else {
					
					// Joins every argument after the name, each followed by a space, so "/msg Bob
					// hi there" gives "hi there ".
					StringBuilder str = new StringBuilder();
					
					for(int i = 1; i < args.length; i++) {
						str.append(args[i] + " ");
					}
					
					Player p = (Player) sender;
					
					// Turns & into § in both the template and the text. %text% goes in through
					// replace rather than replaceAll, so characters such as $ in the message stay
					// literal instead of being read as regex group references.
					sender.sendMessage(Main.pl.getConfig().getString("Msg.message-to").replaceAll("&", "§").replaceAll("%msgtarget%", target.getName()).replace("%text%", str.toString().replaceAll("&", "§")));
					target.sendMessage(Main.pl.getConfig().getString("Msg.message-from").replaceAll("&", "§").replaceAll("%msgplayer%", p.getName()).replace("%text%", str.toString().replaceAll("&", "§")));
					// Overwrites any earlier entry for this sender, so /r always goes to the most
					// recent /msg target.
					main.lastmsg.put(p, target);
					return true;
				}
			}
		}
		// Reached only for a command name other than msg, and returning false lets Bukkit show the
		// usage.
		return false;
	}
}
