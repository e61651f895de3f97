/*
 * Checks a report, then builds it from the arguments and broadcasts it to the staff.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor {

	/**
	 * /report PLAYER REASON...: the reason is every argument after the name, and it reaches every
	 * online player who holds serverpro.report.see.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Variables.ConsoleMessage(sender);
			return true;
		}
		Player p = (Player) sender;

		// Both a name and at least one word of reason are needed.
		if (args.length < 2) {
			Variables.ReportMessagesUsage(p);
			return true;
		}
		Player target = Bukkit.getServer().getPlayer(args[0]);
		if (target == null) {
			Variables.ReportMessagesPnonline(p);
			return true;
		}
		// Reporting oneself is refused before any message goes out.
		if (target == p) {
			Variables.ReportMessagesSelf(p);
			return true;
		}

		// Each later argument gets a leading space, so "/report Steve spam bots" gives " spam
		// bots", which lands right after the colon in the broadcast.
		StringBuilder reason = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			reason.append(" " + args[i]);
		}
		// The reporter gets the sent message even when no online player holds the permission.
		for (Player players : Bukkit.getOnlinePlayers()) {
			if (players.hasPermission("serverpro.report.see")) {
				players.sendMessage("§8[§eServerPro§8] §c" + p.getName() + " §7reported §c" + target.getName() + "§7:§f" + reason);
			}
		}
		Variables.ReportMessagesSent(p);
		return true;
	}
}
