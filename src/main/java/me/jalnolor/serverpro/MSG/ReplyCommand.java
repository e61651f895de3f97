/*
 * Runs /r: sends all arguments as text to the player this sender last wrote to with /msg, found in
 * main.lastmsg. It uses the same console and permission checks and the same Msg templates as
 * MSGSystem. It never writes to lastmsg, so replying does not change where the recipient's own /r
 * goes.
 */
package me.jalnolor.serverpro.MSG;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {
	
	Main main = Main.getPlugin(Main.class);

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
		
		if(cmd.getName().equalsIgnoreCase("r")) {
			// With no arguments there is no text to send, so the sender is asked to give one.
			if(args.length== 0) {
				Variables.MsgMessageSpecify(sender);
				return true;
			}
			
			else {
				Player p = (Player) sender;
				Player target = main.lastmsg.get(p);

				// Null means this sender has never used /msg; the last target may also have left.
				if(target == null || !target.isOnline()) {
					Variables.MsgMessagePIsNotOnline(sender);
					return true;
				}
				
				else {
					
					StringBuilder str = new StringBuilder();
					
					// Starts at index 0 because /r takes no player name, so "/r see you" gives
					// "see you ".
					for(int i = 0; i < args.length; i++) {
						str.append(args[i] + " ");
					}
					
					// The target fills %msgtarget% for the sender and the sender fills %msgplayer%
					// for the target, the same as a /msg.
					sender.sendMessage(Main.pl.getConfig().getString("Msg.message-to").replaceAll("&", "§").replaceAll("%msgtarget%", target.getName()).replace("%text%", str.toString().replaceAll("&", "§")));
					target.sendMessage(Main.pl.getConfig().getString("Msg.message-from").replaceAll("&", "§").replaceAll("%msgplayer%", p.getName()).replace("%text%", str.toString().replaceAll("&", "§")));
					return true;
				}
			}
		}
		return false;
	}
}
