/*
 * Builds a new scoreboard for each joining player. When prefixes are enabled, it registers nine
 * teams with config prefixes and numbered names, places every online player in them by permission,
 * and then adds the joiner to the matching teams on each other player's board. When
 * Scoreboard.enable is true, it adds a sidebar objective named Lobby with twelve config lines,
 * with rank, player and server name filled in. unregisterScoreboard removes that objective from a
 * player's current board and leaves its teams in place.
 */
package me.jalnolor.serverpro.SCOREBOARD;

import me.jalnolor.serverpro.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager implements Listener {
	
	@EventHandler
	  public void onJoin(PlayerJoinEvent e) {
	    Player p = e.getPlayer();
	    // A new scoreboard has no teams or objectives, so every getTeam below returns null and all
	    // nine teams are registered on each join.
	    Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
	    
	    if(Main.pl.getConfig().getBoolean("Scoreboard.prefixes.enable")) {
	    
	    Team defaultTeam = board.getTeam("09-Default");
	    Team youtuber = board.getTeam("08-YouTuber");
	    Team vip = board.getTeam("07-Vip");
	    Team builder = board.getTeam("06-Builder");
	    Team helper = board.getTeam("05-Helper");
	    Team moderator = board.getTeam("04-Moderator");
	    Team admin = board.getTeam("03-Admin");
	    Team developer = board.getTeam("02-Developer");
	    Team owner = board.getTeam("01-Owner");
	      
	      if(defaultTeam == null) {
	        defaultTeam = board.registerNewTeam("09-Default");
	        // Each team's prefix is its config value with & turned into the § colour marker.
	        defaultTeam.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.default").replaceAll("&", "§"));
	      }
	      
	      if(youtuber == null) {
		        youtuber = board.registerNewTeam("08-YouTuber");
		        youtuber.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.youtuber").replaceAll("&", "§"));
		      }
	      
	      if(vip == null) {
	        vip = board.registerNewTeam("07-Vip");
	        vip.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.vip").replaceAll("&", "§"));
	      }
	      
	      if(builder == null) {
		        builder = board.registerNewTeam("06-Builder");
		        builder.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.builder").replaceAll("&", "§"));
		      }
	      
	      if(helper == null) {
		        helper = board.registerNewTeam("05-Helper");
		        helper.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.helper").replaceAll("&", "§"));
		      }
	      
	      if(developer == null) {
		        developer = board.registerNewTeam("02-Developer");
		        developer.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.developer").replaceAll("&", "§"));
		      }
	      
	      if(moderator == null) {
		        moderator = board.registerNewTeam("04-Moderator");
		        moderator.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.moderator").replaceAll("&", "§"));
		      }
	      
	      if(admin == null) {
		        admin = board.registerNewTeam("03-Admin");
		        admin.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.admin").replaceAll("&", "§"));
		      }
	      
	      if(owner == null) {
		        owner = board.registerNewTeam("01-Owner");
		        owner.setPrefix(Main.pl.getConfig().getString("Scoreboard.prefixes.owner").replaceAll("&", "§"));
		      }
	      
	      // Every online player, the joiner included, first goes into the default team and then
	      // into each team whose permission they hold. A player sits on only one team per
	      // scoreboard, so each add moves them, and the last match wins in the order vip,
	      // youtuber, builder, helper, moderator, admin, developer, owner. For example, a player
	      // with both vip and admin ends up in 03-Admin.
	      for (Player players : Bukkit.getOnlinePlayers()) {
	          defaultTeam.addPlayer(players);
	          if(players.hasPermission("scoreboard.vip")) {
	          vip.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.youtuber")) {
	        	  youtuber.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.builder")) {
	        	  builder.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.helper")) {
	        	  helper.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.moderator")) {
	        	  moderator.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.admin")) {
	        	  admin.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.developer")) {
	        	  developer.addPlayer(players);
	          }
	          if(players.hasPermission("scoreboard.owner")) {
	        	  owner.addPlayer(players);
	          }
	      }
	      

	      // The board is set before the next loop so that the joiner, who is also in the online
	      // list, is handled against the new board like everyone else.
	      p.setScoreboard(board);
	      for (Player players : Bukkit.getOnlinePlayers()) {
	    	  // This relies on the display name already starting with the prefix. A board without
	    	  // the teams, for example one made while prefixes were disabled, is skipped.
	    	  if(players.getScoreboard().getTeam("09-Default") == null) continue;
	    	  // The default team takes the joiner on prefix alone, while the checks after it also
	    	  // need the permission. Each later match moves the joiner again, so the owner check,
	    	  // being last, has the final say.
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.default").replaceAll("&", "§"))) {
	    	      players.getScoreboard().getTeam("09-Default").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.vip").replaceAll("&", "§")) && p.hasPermission("scoreboard.vip")) {
	    		  players.getScoreboard().getTeam("07-Vip").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.youtuber").replaceAll("&", "§")) && p.hasPermission("scoreboard.youtuber")) {
	    		  players.getScoreboard().getTeam("08-YouTuber").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.builder").replaceAll("&", "§")) && p.hasPermission("scoreboard.builder")) {
	    		  players.getScoreboard().getTeam("06-Builder").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.helper").replaceAll("&", "§")) && p.hasPermission("scoreboard.helper")) {
	    		  players.getScoreboard().getTeam("05-Helper").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.moderator").replaceAll("&", "§")) && p.hasPermission("scoreboard.moderator")) {
	    		  players.getScoreboard().getTeam("04-Moderator").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.admin").replaceAll("&", "§")) && p.hasPermission("scoreboard.admin")) {
	    		  players.getScoreboard().getTeam("03-Admin").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.developer").replaceAll("&", "§")) && p.hasPermission("scoreboard.developer")) {
	    		  players.getScoreboard().getTeam("02-Developer").addPlayer(p);
	    	  }
	    	  
	    	  if(p.getDisplayName().startsWith(Main.pl.getConfig().getString("Scoreboard.prefixes.owner").replaceAll("&", "§")) && p.hasPermission("scoreboard.owner")) {
	    		  players.getScoreboard().getTeam("01-Owner").addPlayer(p);
	    	  }
	    	  
	      }
	     
	    }

	    // Set again outside the prefix branch, so a joiner gets this board even when prefixes are
	    // disabled.
	    p.setScoreboard(board);
	    
	    if(Main.pl.getConfig().getBoolean("Scoreboard.enable")) {
	    
	    // Always null on the new board. The "dummy" criterion means scores change only when code
	    // sets them.
	    Objective objective = board.getObjective("Lobby");
	    if (objective == null) {
	      objective = board.registerNewObjective("Lobby", "dummy");
	      objective.setDisplayName(Main.pl.getConfig().getString("Scoreboard.title").replaceAll("&", "§"));
	      objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	    } 

	    // The later checks override the earlier ones, so the last permission that matches decides
	    // the rank, with owner highest and developer above admin, as in the teams above.
	    String rank = Main.pl.getConfig().getString("Scoreboard.prefixes.default");
	    if (p.hasPermission("scoreboard.vip"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.vip");
	    if (p.hasPermission("scoreboard.youtuber"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.youtuber");
	    if (p.hasPermission("scoreboard.builder"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.builder");
	    if (p.hasPermission("scoreboard.helper"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.helper");
	    if (p.hasPermission("scoreboard.moderator"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.moderator");
	    if (p.hasPermission("scoreboard.admin"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.admin");
	    if (p.hasPermission("scoreboard.developer"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.developer");
	    if (p.hasPermission("scoreboard.owner"))
	      rank = Main.pl.getConfig().getString("Scoreboard.prefixes.owner");


	    // Each line replaces %rank% with the raw config prefix, then %player% and %servername%,
	    // and converts & to § last, so colour codes inside the rank are converted too. The
	    // finished text is the score's entry, so two lines with identical text, such as both
	    // "&7---", share one entry, and only the later setScore shows.
	    Score score1 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line1").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score2 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line2").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score3 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line3").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score4 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line4").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score5 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line5").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score6 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line6").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score7 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line7").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score8 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line8").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score9 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line9").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score10 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line10").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score11 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line11").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));
	    Score score12 =
	      objective.getScore(Main.pl.getConfig().getString("Scoreboard.lines.line12").replaceAll("%rank%", rank)
	        .replaceAll("%player%", p.getName()).replaceAll("%servername%", Bukkit.getServer().getName()).replaceAll("&", "§"));


	    // Scores run from 12 down to 1, and the sidebar lists higher scores first, so line1 sits
	    // at the top and line12 at the bottom.
	    score1.setScore(12);
	    score2.setScore(11);
	    score3.setScore(10);
	    score4.setScore(9);
	    score5.setScore(8);
	    score6.setScore(7);
	    score7.setScore(6);
	    score8.setScore(5);
	    score9.setScore(4);
	    score10.setScore(3);
	    score11.setScore(2);
	    score12.setScore(1);

	    p.setScoreboard(board);
	    }
	  }

	  /**
	   * Looks up Lobby on the player's current board, unregisters it if present, and hands the
	   * same board back to the player.
	   */
	  public static void unregisterScoreboard(Player p) {
	    Scoreboard board = p.getScoreboard();
	    Objective obj = board.getObjective("Lobby");
	    if (obj != null) {
	      obj.unregister();
	    }
	    p.setScoreboard(board);
	  }
}
