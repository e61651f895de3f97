/*
 * Serves three commands from one executor, chosen by command name: spreload reloads the
 * configuration, sp lists commands and feature notes, and spp lists the permission nodes. spreload
 * works from any sender, while sp and spp need a player holding their own permission. Each handled
 * branch returns true; any other name falls through to false.
 */
package me.jalnolor.serverpro.COMMANDS;

import me.jalnolor.serverpro.Main;
import me.jalnolor.serverpro.VARIABLES.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCMD implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("spreload")) {

			// Either the serverpro.reload node or operator status allows the reload, and no player
			// check is made, so the console can run it too.
			if (sender.hasPermission("serverpro.reload") || sender.isOp()) {
				// The confirmation is sent before reloadConfig runs, so it appears even if the
				// reload then fails.
				sender.sendMessage("§8[§eServerPro§8] §aPlugin reloaded!");
				// Listeners such as the chat format and anti-void ones call getConfig on every
				// event, so they pick up the new values without a restart.
				Main.pl.reloadConfig();

			} else {
				// Uses the CommandSender variant because this sender may be the console.
				Variables.NoPermissionsServer(sender);
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("sp")) {
			// Non-player senders are refused because the help is sent through a Player.
			if (!(sender instanceof Player)) {
				Variables.ConsoleMessage(sender);
				return true;
			} else {
				Player p = (Player) sender;

				if (!(p.hasPermission("serverpro.cmd"))) {
					Variables.NoPermissions(p);
					return true;
				}

				// The dark grey strikethrough dashes draw a divider at the top and bottom of the
				// help.
				p.sendMessage("§8§m--------------------------------------");
				p.sendMessage("       §6╰\ufffd?\ufffd╮§cCommands §6╰\ufffd?\ufffd╮            ");
				// A line holding only a colour code shows as an empty line, used as a spacer
				// between sections.
				p.sendMessage("§1");
				p.sendMessage("§6» §7/report");
				p.sendMessage("§6» §7/vanish §cor §7/v");
				p.sendMessage("§6» §7/ping");
				p.sendMessage("§6» §7/randomtp");
				p.sendMessage("§6» §7/msg §cor §7/r");
				p.sendMessage("§6» §7/day");
				p.sendMessage("§6» §7/night");
				p.sendMessage("§6» §7/sun");
				p.sendMessage("§6» §7/rain §cor §7/storm");
				p.sendMessage("§6» §7/fly");
				p.sendMessage("§6» §7/gmc §cor §7/gamemodec");
				p.sendMessage("§6» §7/gms §cor §7/gamemodes");
				p.sendMessage("§6» §7/gma §cor §7/gamemodea");
				p.sendMessage("§6» §7/spectate §cor §7/spectate");
				p.sendMessage("§6» §7/tp §cor §7/teleport");
				p.sendMessage("§6» §7/particles");
				p.sendMessage("§1");
				p.sendMessage("           §6❅ §cPermissions §6❅                     ");
				p.sendMessage("§1");
				// Points players on to the spp branch below for the permission list.
				p.sendMessage("§6» §7/spp §7(Check all permission)");
				p.sendMessage("§1");
				p.sendMessage("           §6◕‿◕ §cUpdates §6◕‿◕                      ");
				p.sendMessage("§1");
				// These feature notes are fixed text and do not check whether a feature is enabled
				// in the configuration.
				p.sendMessage("§6» §7Add §aDoubleJump §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomChairs §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomMotd §7(Setup in config.yml) §6§lUPDATE!!");
				p.sendMessage("§6» §7Add §aAntispam");
				p.sendMessage("§6» §7Add §aCustomScoreboard §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomChatFormat §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomTitleMessages §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomTablist §7(Setup in config.yml)");
				p.sendMessage("§6» §7Add §aCustomBossBar §7(Setup in config.yml) §6§lUPDATE!!");
				p.sendMessage("§6» §7Add §aNoRain§c/§aNoAchivements§c/§aLeavesDelay §7(Check config.yml)");
				p.sendMessage("§6» §7Add §aAntiVoid §7(Check config.yml)");
				p.sendMessage("§6» §7Add §aAntiVulgarWords §7(Check config.yml)");
				p.sendMessage("§6» §7Add §a/msg §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/day §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/night §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/sun §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/rain§c/§astorm §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/fly §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/gmc§c/§agamemodec §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/gms§c/§agamemodes §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/gma§c/§agamemodea §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/spec§c/§aspectate §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/tp§c/§ateleport §7(All messages in config.yml)");
				p.sendMessage("§6» §7Add §a/particle §7(Check config.yml)");
				p.sendMessage("§1");
				p.sendMessage("§7§lHOPE YOU ENJOY PLUGIN! THANKS FOR DOWNLOAD! <3");
				p.sendMessage("§1");
				p.sendMessage("§8§m--------------------------------------");
				// Returning true stops the usage text from appearing after the help.
				return true;

			}
		}
		// spp has its own node, serverpro.cmdpermissions, separate from serverpro.cmd, so a player
		// can see the command list without the permission list.
		if (cmd.getName().equalsIgnoreCase("spp")) {
			if (!(sender instanceof Player)) {
				Variables.ConsoleMessage(sender);
				return true;
			} else {
				Player p = (Player) sender;

				if (!(p.hasPermission("serverpro.cmdpermissions"))) {
					Variables.NoPermissions(p);
					return true;
				}

				p.sendMessage("§8§m----------------------");
				p.sendMessage("     §6♋ §cPermissions §6♋    ");
				p.sendMessage("§1");
				// The list is fixed text grouped as plugin nodes, then scoreboard ranks, then chat
				// format ranks; changing a permission check elsewhere does not update it.
				p.sendMessage("§6» §7serverpro.cmd ");
				p.sendMessage("§6» §7serverpro.cmdpermissions ");
				p.sendMessage("§6» §7serverpro.reload");
				p.sendMessage("§1");
				p.sendMessage("§6» §7serverpro.spam");
				p.sendMessage("§6» §7serverpro.gamemode");
				p.sendMessage("§6» §7serverpro.spec");
				p.sendMessage("§6» §7serverpro.day");
				p.sendMessage("§6» §7serverpro.night");
				p.sendMessage("§6» §7serverpro.sun");
				p.sendMessage("§6» §7serverpro.storm");
				p.sendMessage("§6» §7serverpro.fly");
				p.sendMessage("§6» §7serverpro.setlobby");
				p.sendMessage("§6» §7serverpro.msg");
				p.sendMessage("§6» §7serverpro.report.see");
				p.sendMessage("§6» §7serverpro.vanish");
				p.sendMessage("§6» §7serverpro.tp");
				p.sendMessage("§6» §7serverpro.particles");
				p.sendMessage("§1");
				p.sendMessage("§6» §7scoreboard.vip");
				p.sendMessage("§6» §7scoreboard.youtuber");
				p.sendMessage("§6» §7scoreboard.builder");
				p.sendMessage("§6» §7scoreboard.helper");
				p.sendMessage("§6» §7scoreboard.moderator");
				p.sendMessage("§6» §7scoreboard.admin");
				p.sendMessage("§6» §7scoreboard.developer");
				p.sendMessage("§6» §7scoreboard.owner");
				p.sendMessage("§1");
				// These match the nodes ChatFormatSetup tests, where the later node in its check
				// order wins.
				p.sendMessage("§6» §7chatformat.vip");
				p.sendMessage("§6» §7chatformat.youtuber");
				p.sendMessage("§6» §7chatformat.builder");
				p.sendMessage("§6» §7chatformat.helper");
				p.sendMessage("§6» §7chatformat.moderator");
				p.sendMessage("§6» §7chatformat.admin");
				p.sendMessage("§6» §7chatformat.developer");
				p.sendMessage("§6» §7chatformat.owner");
				p.sendMessage("§1");
				p.sendMessage("§8§m----------------------");
				return true;
			}
		}
		// Any other command name routed to this executor returns false, so Bukkit prints that
		// command's usage.
		return false;

	}

}
