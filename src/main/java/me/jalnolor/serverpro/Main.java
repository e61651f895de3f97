/*
 * Runs a Bukkit 1.8 plugin and wires up its parts. On enable it stores the static instance, calls
 * the Variables setup methods, gives each online player a boss bar and starts a boss bar updater
 * every 20 ticks. It then registers listeners and command executors, starts the particle effects
 * and starts a repeating task that sends a tab list header and footer to every player. On disable
 * it saves the config, clears the static instance, then ends and removes the bar of each online
 * player. Other classes share state through public fields: the particle player lists, the global
 * mute flag, the reply map and the boss bar map keyed by player name.
 */
package me.jalnolor.serverpro;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.jalnolor.serverpro.ACTIONBAR.ActionBarSetup;
import me.jalnolor.serverpro.ANTIVOID.AntiVoidSetup;
import me.jalnolor.serverpro.ANTIVULGARWORDS.AvwSetup;
import me.jalnolor.serverpro.BOSSBAR.Bar;
import me.jalnolor.serverpro.BOSSBAR.BossbarUpdater;
import me.jalnolor.serverpro.CHAIRS.ChairsSetup;
import me.jalnolor.serverpro.CHATFORMAT.ChatFormatSetup;
import me.jalnolor.serverpro.COMMANDS.AdventureCommand;
import me.jalnolor.serverpro.COMMANDS.CreativeCommand;
import me.jalnolor.serverpro.COMMANDS.DayCommand;
import me.jalnolor.serverpro.COMMANDS.FlyCommand;
import me.jalnolor.serverpro.COMMANDS.MainCMD;
import me.jalnolor.serverpro.COMMANDS.NightCommand;
import me.jalnolor.serverpro.COMMANDS.PingCommand;
import me.jalnolor.serverpro.COMMANDS.RandomTp;
import me.jalnolor.serverpro.COMMANDS.ReportCommand;
import me.jalnolor.serverpro.COMMANDS.SetLobbyCommand;
import me.jalnolor.serverpro.COMMANDS.SpectateCommand;
import me.jalnolor.serverpro.COMMANDS.StormCommand;
import me.jalnolor.serverpro.COMMANDS.SunCommand;
import me.jalnolor.serverpro.COMMANDS.SurvivalCommand;
import me.jalnolor.serverpro.COMMANDS.TeleportCommand;
import me.jalnolor.serverpro.COMMANDS.VanishCommand;
import me.jalnolor.serverpro.DOUBLEJUMP.DoubleJumpSetup;
import me.jalnolor.serverpro.GADGETS.ParticleGui;
import me.jalnolor.serverpro.GADGETS.ParticlesCmd;
import me.jalnolor.serverpro.GADGETS.ParticlesEffects;
import me.jalnolor.serverpro.LISTENER.AntiSpam;
import me.jalnolor.serverpro.LISTENER.BlockedCmd;
import me.jalnolor.serverpro.LISTENER.JoinListener;
import me.jalnolor.serverpro.LISTENER.LeavesDelay;
import me.jalnolor.serverpro.LISTENER.NoAchivements;
import me.jalnolor.serverpro.LISTENER.NoFall;
import me.jalnolor.serverpro.LISTENER.NoRain;
import me.jalnolor.serverpro.LISTENER.QuitListener;
import me.jalnolor.serverpro.LISTENER.UnknownCmd;
import me.jalnolor.serverpro.MOTD.CustomMOTD;
import me.jalnolor.serverpro.MSG.MSGSystem;
import me.jalnolor.serverpro.MSG.ReplyCommand;
import me.jalnolor.serverpro.SCOREBOARD.ScoreboardManager;
import me.jalnolor.serverpro.VARIABLES.Variables;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Registers itself as a listener during onEnable, next to the other listeners, and hands its
 * instance to other classes through the static pl field.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Set at the start of onEnable and set back to null in onDisable, so getInstance returns null
	 * before enable and after disable.
	 */
	public static Main pl;
	/**
	 * Maps one Player object to another. This class only creates the map, and other classes reach
	 * it through the plugin instance.
	 */
	public HashMap<Player, Player> lastmsg = new HashMap<>();
	/**
	 * Keyed by player name, not by Player. It stays null until onEnable assigns it, so bossbarset
	 * or bossbarremove called before that throws a NullPointerException.
	 */
	public Map<String, Bar> bossbar;
	/**
	 * Static lists of players, one per particle kind, shared by every user of the class. ArrayList
	 * accepts duplicates and has no synchronization.
	 */
	public static ArrayList<Player> flame = new ArrayList<Player>();
	public static ArrayList<Player> heart = new ArrayList<Player>();
	public static ArrayList<Player> crit = new ArrayList<Player>();
	public static ArrayList<Player> firework = new ArrayList<Player>();
	public static ArrayList<Player> ender = new ArrayList<Player>();
	/**
	 * Starts false, and nothing in this class changes it.
	 */
	public static boolean globalmute = false;
	
	
	public ParticlesEffects effects;
	
	/**
	 * Static join item settings. This class never assigns them.
	 */
	public static String joinitem;
	public static String itemname;
	public static int itemslot;
	
	private boolean titlechanged;
	
	@Override
	public void onEnable() {
		// Done first, so anything built later in onEnable that calls getInstance gets this
		// instance and not null.
		pl = this;
		Bukkit.getConsoleSender().sendMessage("§1");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled plugin!");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled config.yml");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled all commands");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled all events");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled secrets projects");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled plugin systems");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly enabled custom systems");
		Bukkit.getConsoleSender().sendMessage("§1");
		
		
		// These run before any listener or command is registered.
		Variables.ItemJoin();
		Variables.ItemJoinName();
		
		// The map has to exist before the loop, because bossbarset stores into it. The loop covers
		// players already online when the plugin enables, for example after a reload.
		this.bossbar = new HashMap<String, Bar>();
		Iterator<? extends Player> itel = Bukkit.getOnlinePlayers().iterator();
		
		while (itel.hasNext()) {
			this.bossbarset(itel.next());
		}
		
		// A delay of 0 and a period of 20 ticks runs the task at once and then about once per
		// second at 20 ticks per second.
		new BossbarUpdater(this).runTaskTimer(this, 0L, 20L);
		
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new JoinListener(this), this);
		getServer().getPluginManager().registerEvents(new QuitListener(this), this);
		getServer().getPluginManager().registerEvents(new ActionBarSetup(null), this);
		getServer().getPluginManager().registerEvents(new LeavesDelay(), this);
		getServer().getPluginManager().registerEvents(new CustomMOTD(), this);
		getServer().getPluginManager().registerEvents(new AntiSpam(), this);
		getServer().getPluginManager().registerEvents(new NoAchivements(), this);
		getServer().getPluginManager().registerEvents(new NoRain(), this);
		getServer().getPluginManager().registerEvents(new UnknownCmd(), this);
		getServer().getPluginManager().registerEvents(new BlockedCmd(), this);
		getServer().getPluginManager().registerEvents(new ChairsSetup(), this);
		getServer().getPluginManager().registerEvents(new DoubleJumpSetup(), this);
		getServer().getPluginManager().registerEvents(new ScoreboardManager(), this);
		getServer().getPluginManager().registerEvents(new AntiVoidSetup(), this);
		getServer().getPluginManager().registerEvents(new NoFall(), this);
		getServer().getPluginManager().registerEvents(new AvwSetup(), this);
		getServer().getPluginManager().registerEvents(new ChatFormatSetup(), this);
		getServer().getPluginManager().registerEvents(new ParticleGui(), this);
		super.onEnable();
		
		// ParticlesEffects keeps a reference to the plugin and starts its own timer from here. It
		// is stored in effects so other code can reach it.
		effects = new ParticlesEffects(this);
		effects.startEffects();
		
		
		// Bukkit's getCommand returns null for a command not declared in plugin.yml, and
		// setExecutor would then throw. Aliases such as vanish and v each get a new executor
		// instance, so instance fields are not shared between them.
		getCommand("report").setExecutor(new ReportCommand());
		getCommand("vanish").setExecutor(new VanishCommand());
		getCommand("randomtp").setExecutor(new RandomTp());
		getCommand("v").setExecutor(new VanishCommand());
		getCommand("ping").setExecutor(new PingCommand());
		getCommand("msg").setExecutor(new MSGSystem());
		getCommand("r").setExecutor(new ReplyCommand());
		getCommand("day").setExecutor(new DayCommand());
		getCommand("night").setExecutor(new NightCommand());
		getCommand("storm").setExecutor(new StormCommand());
		getCommand("rain").setExecutor(new StormCommand());
		getCommand("sun").setExecutor(new SunCommand());
		getCommand("fly").setExecutor(new FlyCommand());
		getCommand("setlobby").setExecutor(new SetLobbyCommand());
		getCommand("lobby").setExecutor(new SetLobbyCommand());
		getCommand("spec").setExecutor(new SpectateCommand());
		getCommand("spectate").setExecutor(new SpectateCommand());
		getCommand("gms").setExecutor(new SurvivalCommand());
		getCommand("gamemodes").setExecutor(new SurvivalCommand());
		getCommand("gamemodec").setExecutor(new CreativeCommand());
		getCommand("gmc").setExecutor(new CreativeCommand());
		getCommand("gamemodea").setExecutor(new AdventureCommand());
		getCommand("gma").setExecutor(new AdventureCommand());
		getCommand("tp").setExecutor(new TeleportCommand());
		getCommand("teleport").setExecutor(new TeleportCommand());
		// spp, sp and spreload each get a separate MainCMD instance.
		getCommand("spp").setExecutor(new MainCMD());
		getCommand("sp").setExecutor(new MainCMD());
		getCommand("spreload").setExecutor(new MainCMD());
		getCommand("particles").setExecutor(new ParticlesCmd());
		
		// Writes the bundled config.yml only when no file exists yet. It runs after the boss bar
		// loop and the Variables calls above have already read the configuration.
		saveDefaultConfig();
		
		// Tab list header and footer, refreshed every second
		new BukkitRunnable() {

			// Builds a new packet on every run. The header is built outside the try block, so an
			// exception from it ends the run before any reflection takes place.
			public void run() {
		    	
		        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
		        IChatBaseComponent header = new ChatComponentText(getConfig().getString("Tablist.header").replaceAll("&", "§"));
		        IChatBaseComponent footer;
		        try {
		            // %online% is replaced before & is turned into §. For example, "&aOnline:
		            // %online%" with 3 players becomes "§aOnline: 3". As regular expressions, &
		            // and %online% match themselves literally.
		            footer = new ChatComponentText(getConfig().getString("Tablist.footer").replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("&", "§"));

		            // The packet's fields named a and b receive the header and the footer by
		            // reflection. setAccessible lets these non-public fields be written.
		            Field field = packet.getClass().getDeclaredField("a");
		    
		            field.setAccessible(true);

		            Field field2 = packet.getClass().getDeclaredField("b");
		     
		            field2.setAccessible(true);

		            field.set(packet, header);
		            field2.set(packet, footer);
		     
		            // With nobody online the run ends after building the packet, and the next run
		            // one second later tries again.
		            if(Bukkit.getOnlinePlayers().size() == 0)
		                return;
		          
		            // The same packet object goes to every player through the server connection.
		            // The cast to CraftPlayer matches the CraftBukkit v1_8_R3 classes imported
		            // here.
		            for(Player player : Bukkit.getOnlinePlayers()) {
		                ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		            }
		           
		        } catch (NoSuchFieldException e) {
		            // Reflection failures are only printed. The timer keeps running, so the same
		            // trace prints every second.
		            e.printStackTrace();
		        } catch (IllegalAccessException e) {
		            e.printStackTrace();
		        }
		    }
			 
		}.runTaskTimer(this, 0L, 20L);
		
		
		}
	
	/**
	 * saveConfig writes the in-memory configuration to disk before anything else is torn down.
	 */
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§1");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Disabling plugin....§620%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Disabling plugin....§640%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Disabling plugin....§660%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Disabling plugin....§680%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Disabling plugin....§6100%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §c§lSuccesfly disabled plugin!");
		Bukkit.getConsoleSender().sendMessage("§1");
		saveConfig();
		// pl is cleared before the bars are removed. bossbarremove reads this.bossbar and not pl,
		// so the loop below still works.
		pl = null;
		
		Iterator<? extends Player> itel = Bukkit.getOnlinePlayers().iterator();
	
		// Only players online at this moment have their bars ended. Entries for players who have
		// already left stay in the map.
		while (itel.hasNext()) {
			this.bossbarremove(itel.next());
		
		}
		
	}

	@Override
	public void onLoad() {
		
		Bukkit.getConsoleSender().sendMessage("§1");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§61%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§66%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§612%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§617%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§620%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§622%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§630%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§638%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§650%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§665%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§672%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§686%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§692%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Loading plugin....§6100%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly loaded plugin!");
		Bukkit.getConsoleSender().sendMessage("§1");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§615%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§632%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§656%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§661%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§674%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§686%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §7Creating config.yml....§6100%");
		Bukkit.getConsoleSender().sendMessage("§8[§eServerPro§8] §2§lSuccesfly loaded config.yml");
		Bukkit.getConsoleSender().sendMessage("§1");
		
	}
	
	
	/**
	 * Returns whatever pl holds, which is null outside the enabled window.
	 */
	public static Main getInstance() {
		return pl;
	}
	
	/**
	 * Creates a bar only when the name has none yet, so repeated calls keep the first bar and its
	 * text. The text comes from Bossbar.message, with %player% replaced by the name and & by §.
	 * For example, "&eHi %player%" for Steve becomes "§eHi Steve". pl.getConfig is this plugin's
	 * config while enabled.
	 */
	public void bossbarset(Player p) {
		if (!this.bossbar.containsKey(p.getName())) {
			this.bossbar.put(p.getName(), new Bar(p, pl.getConfig().getString("Bossbar.message").replaceAll("%player%", p.getName()).replaceAll("&", "§")));
		}
	}
	
	/**
	 * Calls end on the bar before dropping it from the map. A name with no entry is ignored.
	 */
	public void bossbarremove(Player p) {
		if (this.bossbar.containsKey(p.getName())) {
			this.bossbar.get(p.getName()).end();
			this.bossbar.remove(p.getName());
		}
	}
	
	
}
