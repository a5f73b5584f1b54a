/*
 * Disguises players under random names: /nick turns a nick on or off, /realname and /nicklist show
 * the names behind nicks, and a login handler applies a fresh nick to flagged players. onEnable
 * loads or writes the name and skin pools from YAML files and writes default MySQL settings. It
 * then opens the connection, creates the table and registers the commands and listeners. Nicking
 * saves the player's previous names in the static UUID maps, renames the server-side GameProfile
 * by reflection, resends tab-list and spawn packets to every online player, and passes a skin name
 * to ChangeSkin.onSkinChange. unnickPlayer and /realname read back the entries nickPlayer wrote,
 * and unnickPlayer then removes them.
 */
package de.evrara.nicksystem;

import com.mojang.authlib.GameProfile;
import com.mysql.jdbc.Connection;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point and the /nick, /realname and /nicklist handler. All nick state lives in the
 * static maps below, keyed by UUID; the MySQL table only records whom /nick turned on, read at login.
 */
public class Main extends JavaPlugin implements CommandExecutor,Listener{
	
	/**
	 * Set to this plugin instance in onEnable and returned by getAPI; it is null before onEnable
	 * runs.
	 */
	public static Main api;

    /**
     * UUID to the nickname currently applied. isNicked tests only for the key, and unnickPlayer
     * removes it.
     */
    public static HashMap<UUID,String> nicked = new HashMap<UUID,String>();
    /**
     * UUID to the value of getName() read before the profile rename; unnickPlayer writes this back
     * into the GameProfile.
     */
    public static HashMap<UUID,String> realNames = new HashMap<UUID,String>();
    /**
     * UUID to the display name before nicking. unnickPlayer restores it as both custom and display
     * name, and /realname and /nicklist report it as the real name.
     */
    public static HashMap<UUID,String> oldDisplayNames = new HashMap<UUID,String>();
    /**
     * UUID to the tab-list name before nicking, restored by unnickPlayer.
     */
    public static HashMap<UUID,String> oldPlayerListNames = new HashMap<UUID,String>();

    /**
     * Pool for getRandomName, filled in onEnable from names.yml or the built-in defaults. An entry
     * listed twice is twice as likely to be drawn.
     */
    public static ArrayList<String> Names = new ArrayList<String>();
    /**
     * Pool for getRandomSkin, filled in the same way from skins.yml.
     */
    public static ArrayList<String> Skins = new ArrayList<String>();
    
    /**
     * Same instance as api, typed as Plugin.
     */
    public static Plugin plugin;
    
    public static Main getAPI() {
    	return api;
    }
    
    @Override
    public void onEnable(){
        // Both static handles are set before anything else in onEnable, so code reached from the
        // steps below can already use them.
        plugin = this;
    	api = this;
    	// Creates plugins/NickSystem so the createNewFile calls below can succeed. The three YAML
    	// fields were loaded during class initialisation, before this directory may have existed.
    	file.getParentFile().mkdirs();
    	
        // ChangeSkin is registered as a listener first; this class registers itself at the end of
        // onEnable.
        Bukkit.getPluginManager().registerEvents(new ChangeSkin(), this);
        
        // On first run the default skin pool is written to skins.yml; later runs read it back, so
        // an edited file changes the pool at the next enable.
        if(!skins.exists()) {
        	try {
        		// If createNewFile throws, the catch skips every add below and Skins stays empty,
        		// which makes getRandomSkin fail later.
        		skins.createNewFile();
        		Skins.add("Shelly_Bee");
        		Skins.add("Kluunix");
        		Skins.add("Trysotix");
        		Skins.add("Stone");
        		Skins.add("Obsidian");
        		Skins.add("AbgegrieftHD");
        		Skins.add("HorstFlock");
        		Skins.add("FlooTastisch");
        		Skins.add("Rypex");
        		Skins.add("RypexYT");
        		Skins.add("SpigotPlugins");
        		Skins.add("LegitSternlicht");
        		Skins.add("Sternlicht_");
        		Skins.add("LegitDxve");
        		Skins.add("0_Vani_0");
        		Skins.add("SpeckLP");
        		Skins.add("Dee66");
        		Skins.add("KrisiLP");
        		Skins.add("Zwiebackgesicht");
        		Skins.add("hapsell92");
        		Skins.add("Arschbackgesicht");
        		Skins.add("MrWhitestar");
        		Skins.add("wuhatzer");
        		Skins.add("laromzz");
        		Skins.add("GommeHD");
        		Skins.add("Rewinside");
        		Skins.add("zLeqxnd");
        		Skins.add("Demenstrius");
        		Skins.add("May_Shay");
        		Skins.add("OhRidicula");
        		Skins.add("Monelise");
        		Skins.add("peattch");
        		Skins.add("_Xersus_");
        		Skins.add("LeonKarlos");
        		Skins.add("extincit");
        		Skins.add("Garkolym");
        		Skins.add("yGhosttyLupin_");
        		Skins.add("AreYouAfraid");
        		Skins.add("Tapen");
        		Skins.add("AdminEvil");
        		Skins.add("beuy");
        		Skins.add("Mervan_01");
        		Skins.add("aewh");
        		Skins.add("Newlywed");
        		Skins.add("DANNN");
        		Skins.add("slayinnn");
        		Skins.add("A_Forgotten_User");
        		Skins.add("xmksik");
        		Skins.add("EineAvocado");
        		Skins.add("Booking");
        		Skins.add("_Darfy");
        		Skins.add("ImMito_G0D");
        		Skins.add("Abording");
        		Skins.add("Swe_Kaktusen");
        		Skins.add("Spxcific");
        		Skins.add("qlxry");
        		Skins.add("Lord__Serpine");
        		Skins.add("OoNeko");
        		Skins.add("0hSad");
        		Skins.add("Unpotable");
        		Skins.add("Smolgs");
        		Skins.add("Nogiitsune");
        		Skins.add("khxz");
        		Skins.add("ymvre");
        		Skins.add("peattch");
        		Skins.add("pocketttt");
        		Skins.add("EndvS");
        		Skins.add("beuy");
        		Skins.add("Anatsumiki");
        		Skins.add("ChiRiKuMo52");
        		Skins.add("Spxcific");
        		Skins.add("A_Forgotten_User");
        		Skins.add("hushies");
        		Skins.add("OoNeko");
        		Skins.add("RealM7md");
        		Skins.add("ImMito_G0D");
        		Skins.add("Lebbyy");
        		Skins.add("SrFactory");
        		Skins.add("polnaref");
        		Skins.add("hushies");
        		Skins.add("Nogiitsune");
        		Skins.add("slayinnn");
        		Skins.add("SabberndesDiana_");
        		Skins.add("X3th4");
        		Skins.add("odou");
        		Skins.add("0hInno");
        		Skins.add("Criish");
        		Skins.add("CamyllaForce");
        		Skins.add("dziuraw");
        		Skins.add("0hRidicula");
        		Skins.add("Swe_Kaktusen");
        		Skins.add("cozyboyz");
        		Skins.add("RektByDarkky");
        		Skins.add("iTz_3AbODE_Dz");
        		Skins.add("02AM");
        		Skins.add("Rabbo");
        		Skins.add("HughesDaniel");
        		Skins.add("Chungmoonrang");
        		Skins.add("Codies");
        		Skins.add("Cassabe");
        		Skins.add("BeamerGirl");
        		Skins.add("greehn");
        		Skins.add("kweld");
        		Skins.add("Derpy_Cakee");
        		Skins.add("ImLuxur");
        		Skins.add("lavic");
        		Skins.add("0hInno");
        		Skins.add("xmksik");
        		Skins.add("Cryiing");
        		Skins.add("aewh");
        		Skins.add("qlxry");
        		Skins.add("lkjmi");
        		Skins.add("Mervan_01");
        		Skins.add("Ilfeus2");
        		Skins.add("extincit");
        		Skins.add("slleep");
        		Skins.add("MommaTay");
        		Skins.add("King_Momero");
        		Skins.add("_Vxrletztes_");
        		Skins.add("1Sm_");
        		Skins.add("ellikahO_O");
        		Skins.add("xMuud");
        		Skins.add("EndvS");
        		Skins.add("IThrowShade");
        		Skins.add("Castle");
        		Skins.add("AnshientOwl");
        		Skins.add("K00");
        		Skins.add("Coredinateen");
        		Skins.add("Perum");
        		Skins.add("ImCat");
        		Skins.add("Sincerelyyy");
        		Skins.add("HelsTaken");
        		Skins.add("Spxcific");
        		Skins.add("AhmedR3YIZ");
        		Skins.add("Rugem");
        		Skins.add("calinna");
        		Skins.add("smCougar");
        		Skins.add("DemonBB");
        		Skins.add("0xuio");
        		Skins.add("greehn");
        		Skins.add("mamacito");
        		Skins.add("Steve_1976");
        		Skins.add("ImMito_G0D");
        		Skins.add("69ing");
        		Skins.add("OhInno");
        		Skins.add("jumbo59742");
        		Skins.add("Nogiitsune");
        		Skins.add("M_LanXing_M");
        		Skins.add("Julern");
        		Skins.add("MadeInAbysss");
        		Skins.add("JustLennna");
        		Skins.add("Lqve");
        		Skins.add("ItsMeMarwan");
        		Skins.add("beuy");
        		Skins.add("Juamaa");
        		Skins.add("Big_queen_bee");
        		Skins.add("000kocvr");
        		Skins.add("chxrish");
        		Skins.add("Arizemy");
        		Skins.add("RektByDarkky");
        		Skins.add("Xailey");
        		Skins.add("Splasha545");
        		Skins.add("RealM7md");
        		Skins.add("Akizouw");
        		Skins.add("ItsAleeeh");
        		Skins.add("ElihLaNuf");
        		Skins.add("Coshe");
        		Skins.add("slayinnn");
        		Skins.add("Browlitz");
        		Skins.add("ImLuxur");
        		Skins.add("Trahdiller");
        		Skins.add("Tikooo_");
        		Skins.add("horaze");
        		Skins.add("IDontGiveAFox");
        		Skins.add("N1GerDestr0yer");
        		Skins.add("ErrorUndefined");
        		Skins.add("Hesatia");
        		Skins.add("Katttttttttttt");
        		Skins.add("lavic");
        		Skins.add("StacyPT");
        		Skins.add("iTz_3AbODE_Dz");
        		Skins.add("ImSavage_");
        		Skins.add("uBolaxa_");
        		Skins.add("0TAF");
        		Skins.add("xYousseF");
        		Skins.add("Scraqqle");
        		Skins.add("GomDol_82");
        		Skins.add("tomka");
        		Skins.add("PecadoCapital");
        		Skins.add("Cobalt");
        		Skins.add("PC_HUDY");
        		Skins.add("strafedead");
        		Skins.add("1592");
        		Skins.add("huub1511");
        		Skins.add("_Nili_");
        		Skins.add("Beans_McBlyat");
        		Skins.add("__haku");
        		Skins.add("Palataro");
        		Skins.add("iPremix000");
        		Skins.add("IThrowShade");
        		Skins.add("TomatchenLisa");
        		Skins.add("Dat_Bot2");
        		Skins.add("Dadlon");
        		Skins.add("StxrmKane");
        		Skins.add("Caridan");
        		Skins.add("_Nanit_");
        		Skins.add("Cassabe");
        		Skins.add("3554");
        		Skins.add("Libequaelende");
        		Skins.add("irmao");
        		Skins.add("topeczka");
        		Skins.add("lvqy");
        		Skins.add("ThuqLife");
        		Skins.add("naaani");
        		Skins.add("JencksPlays");
        		Skins.add("_julieee_");
        		Skins.add("SS_acorn05");
        		Skins.add("Navy_Donald");
        		Skins.add("ImCat");
        		Skins.add("Schuebii");
        		Skins.add("tumms");
        		Skins.add("SaaaaaaannnnnttY");
        		Skins.add("Hnuz_420");
        		Skins.add("ForgetMeAtLast");
        		Skins.add("Glosk");
        		Skins.add("iSheeld");
        		Skins.add("p85");
        		Skins.add("Kyrasz");
        		Skins.add("Danni_J");
        		Skins.add("b3nj1");
        		Skins.add("xxd1r4xx");
        		Skins.add("Honste1");
        		Skins.add("rkrkrkrk");
        		Skins.add("DawnPaveLowAbove");
        		Skins.add("Worstify");
        		Skins.add("Rymm_");
        		Skins.add("ilyGrey");
        		Skins.add("xXWolfie21Xx");
        		Skins.add("dziuraw");
        		
        		Skins.add("jackiish");
        		// The list is stored as an array under the same key that the else branch reads
        		// with getStringList.
        		skin.set(".Skins", Skins.toArray());
        		skin.save(skins);
        		} catch (IOException e) {
        		e.printStackTrace();
        	}
        	
        } else {
        	// A skins.yml that exists but lacks the key gives an empty list here, and
        	// getRandomSkin then fails on nextInt(0).
        	Skins.addAll(skin.getStringList(".Skins"));
        }
        
        // Same pattern as the skins pool, but Names is filled before the try, so a failing
        // createNewFile or save still leaves the default pool in memory.
        if(!names.exists()) {
        	Names.add("xmksik");
        	Names.add("Cryiing");
        	Names.add("aewh");
        	Names.add("qlxry");
        	Names.add("lkjmi");
        	Names.add("Mervan_01");
        	Names.add("Ilfeus2");
        	Names.add("extincit");
        	Names.add("slleep");
        	Names.add("MommaTay");
        	Names.add("King_Momero");
        	Names.add("_Vxrletztes_");
        	Names.add("1Sm_");
        	Names.add("ellikahO_O");
        	Names.add("xMuud");
        	Names.add("EndvS");
        	Names.add("IThrowShade");
        	Names.add("Castle");
        	Names.add("AnshientOwl");
        	Names.add("K00");
        	Names.add("Coredinateen");
        	Names.add("Perum");
        	Names.add("ImCat");
        	Names.add("Sincerelyyy");
        	Names.add("HelsTaken");
        	Names.add("Spxcific");
        	Names.add("AhmedR3YIZ");
        	Names.add("Rugem");
        	Names.add("calinna");
        	Names.add("smCougar");
        	Names.add("DemonBB");
        	Names.add("0xuio");
        	Names.add("greehn");
        	Names.add("mamacito");
        	Names.add("Steve_1976");
        	Names.add("ImMito_G0D");
        	Names.add("69ing");
        	Names.add("OhInno");
        	Names.add("jumbo59742");
        	Names.add("Nogiitsune");
        	Names.add("M_LanXing_M");
        	Names.add("Julern");
        	Names.add("MadeInAbysss");
        	Names.add("JustLennna");
        	Names.add("Lqve");
        	Names.add("ItsMeMarwan");
        	Names.add("beuy");
        	Names.add("Juamaa");
        	Names.add("Big_queen_bee");
        	Names.add("000kocvr");
        	Names.add("chxrish");
        	Names.add("Arizemy");
        	Names.add("RektByDarkky");
        	Names.add("Xailey");
        	Names.add("Splasha545");
        	Names.add("RealM7md");
        	Names.add("Akizouw");
        	Names.add("ItsAleeeh");
        	Names.add("ElihLaNuf");
        	Names.add("Coshe");
        	Names.add("slayinnn");
        	Names.add("Browlitz");
        	Names.add("ImLuxur");
        	Names.add("Trahdiller");
        	Names.add("Tikooo_");
        	Names.add("horaze");
        	Names.add("IDontGiveAFox");
        	Names.add("N1GerDestr0yer");
        	Names.add("ErrorUndefined");
        	Names.add("Hesatia");
        	Names.add("Katttttttttttt");
        	Names.add("lavic");
        	Names.add("StacyPT");
        	Names.add("iTz_3AbODE_Dz");
        	Names.add("ImSavage_");
        	Names.add("uBolaxa_");
        	Names.add("0TAF");
        	Names.add("xYousseF");
        	Names.add("Scraqqle");
        	Names.add("GomDol_82");
        	Names.add("tomka");
        	Names.add("PecadoCapital");
        	Names.add("Cobalt");
        	Names.add("PC_HUDY");
        	Names.add("strafedead");
        	Names.add("1592");
        	Names.add("huub1511");
        	Names.add("_Nili_");
        	Names.add("Beans_McBlyat");
        	Names.add("__haku");
        	Names.add("Palataro");
        	Names.add("iPremix000");
        	Names.add("IThrowShade");
        	Names.add("TomatchenLisa");
        	Names.add("Dat_Bot2");
        	Names.add("Dadlon");
        	Names.add("StxrmKane");
        	Names.add("Caridan");
        	Names.add("_Nanit_");
        	Names.add("Cassabe");
        	Names.add("3554");
        	Names.add("Libequaelende");
        	Names.add("irmao");
        	Names.add("topeczka");
        	Names.add("lvqy");
        	Names.add("ThuqLife");
        	Names.add("naaani");
        	Names.add("JencksPlays");
        	Names.add("_julieee_");
        	Names.add("SS_acorn05");
        	Names.add("Navy_Donald");
        	Names.add("ImCat");
        	Names.add("Schuebii");
        	Names.add("tumms");
        	Names.add("SaaaaaaannnnnttY");
        	Names.add("Hnuz_420");
        	Names.add("ForgetMeAtLast");
        	Names.add("Glosk");
        	Names.add("iSheeld");
        	Names.add("p85");
        	Names.add("Kyrasz");
        	Names.add("Danni_J");
        	Names.add("b3nj1");
        	Names.add("xxd1r4xx");
        	Names.add("Honste1");
        	Names.add("rkrkrkrk");
        	Names.add("DawnPaveLowAbove");
        	Names.add("Worstify");
        	Names.add("Rymm_");
        	Names.add("ilyGrey");
        	Names.add("xXWolfie21Xx");
        	
        	Names.add("Shelly_Bee");
        	Names.add("NickHelper01");
        	Names.add("Kluunix");
        	Names.add("Trysotix");
        	Names.add("Stone");
        	Names.add("Obsidian");
        	Names.add("AbgegrieftHD");
        	Names.add("HorstFlock");
        	Names.add("FlooTastisch");
        	Names.add("Rypex");
        	Names.add("RypexYT");
        	Names.add("SpigotPlugins");
        	Names.add("LegitSternlicht");
        	Names.add("Sternlicht_");
        	Names.add("LegitDxve");
        	Names.add("0_Vani_0");
        	Names.add("SpeckLP");
        	Names.add("Dee66");
        	Names.add("KrisiLP");
        	Names.add("Zwiebackgesicht");
        	Names.add("hapsell92");
        	Names.add("Arschbackgesicht");
        	Names.add("MrWhitestar");
        	Names.add("wuhatzer");
        	Names.add("laromzz");
        	Names.add("GommeHD");
        	Names.add("Rewinside");
        	Names.add("zLeqxnd");
        	Names.add("Demenstrius");
        	Names.add("May_Shay");
        	Names.add("OhRidicula");
        	Names.add("Monelise");
        	Names.add("peattch");
        	Names.add("_Xersus_");
        	Names.add("LeonKarlos");
        	Names.add("extincit");
        	Names.add("Garkolym");
        	Names.add("yGhosttyLupin_");
        	Names.add("AreYouAfraid");
        	Names.add("Tapen");
        	Names.add("AdminEvil");
        	Names.add("beuy");
        	Names.add("Mervan_01");
        	Names.add("aewh");
        	Names.add("Newlywed");
        	Names.add("DANNN");
        	Names.add("slayinnn");
        	Names.add("A_Forgotten_User");
        	Names.add("xmksik");
        	Names.add("EineAvocado");
        	Names.add("Booking");
        	Names.add("_Darfy");
        	Names.add("ImMito_G0D");
        	Names.add("Abording");
        	Names.add("Swe_Kaktusen");
        	Names.add("Spxcific");
        	Names.add("qlxry");
        	Names.add("Lord__Serpine");
        	Names.add("OoNeko");
        	Names.add("0hSad");
        	Names.add("Unpotable");
        	Names.add("Smolgs");
        	Names.add("Nogiitsune");
        	Names.add("khxz");
        	Names.add("ymvre");
        	Names.add("peattch");
        	Names.add("pocketttt");
        	Names.add("EndvS");
        	Names.add("beuy");
        	Names.add("Anatsumiki");
        	Names.add("ChiRiKuMo52");
        	Names.add("Spxcific");
        	Names.add("A_Forgotten_User");
        	Names.add("hushies");
        	Names.add("OoNeko");
        	Names.add("RealM7md");
        	Names.add("ImMito_G0D");
        	Names.add("Lebbyy");
        	Names.add("SrFactory");
        	Names.add("polnaref");
        	Names.add("hushies");
        	Names.add("Nogiitsune");
        	Names.add("slayinnn");
        	Names.add("SabberndesDiana_");
        	Names.add("X3th4");
        	Names.add("odou");
        	Names.add("0hInno");
        	Names.add("Criish");
        	Names.add("CamyllaForce");
        	Names.add("dziuraw");
        	Names.add("0hRidicula");
        	Names.add("Swe_Kaktusen");
        	Names.add("cozyboyz");
        	Names.add("RektByDarkky");
        	Names.add("iTz_3AbODE_Dz");
        	Names.add("02AM");
        	Names.add("Rabbo");
        	Names.add("HughesDaniel");
        	Names.add("Chungmoonrang");
        	Names.add("Codies");
        	Names.add("Cassabe");
        	Names.add("BeamerGirl");
        	Names.add("greehn");
        	Names.add("kweld");
        	Names.add("Derpy_Cakee");
        	Names.add("ImLuxur");
        	Names.add("lavic");
        	Names.add("0hInno");
        	
        	
        	Names.add("Infamus");
        	Names.add("Rufus1852");
        	Names.add("Java_Code");
        	Names.add("timba");
        	Names.add("metalchaos");
        	Names.add("Aquaah");
        	Names.add("BearExplosive");
        	Names.add("ZerolHD");
        	Names.add("GreenSoldier");
        	Names.add("KevinHDLP");
        	Names.add("QuickScope");
        	Names.add("SkillerLP");
        	Names.add("GGGGGGA");
        	Names.add("MalexPVP");
        	Names.add("Gomze");
        	Names.add("GAWhay");
        	Names.add("DerZockerHD");
        	Names.add("GamingHD");
        	Names.add("GamePlayerYT");
        	Names.add("MlgLucasHD");
        	Names.add("StoneHD");
        	Names.add("WoodLP");
        	Names.add("JustYouDad");
        	Names.add("MegaLP");
        	Names.add("StrawberryShake");
        	Names.add("ReuZEron");
        	Names.add("DerSeltrox");
        	Names.add("BananaHD");
        	Names.add("SchoolHDLP");
        	Names.add("MegaDev");
        	Names.add("SpigotEU");
        	Names.add("_BukkitPvP_");
        	Names.add("YoutubeProHD");
        	Names.add("SongsLP");
        	Names.add("Gmanda");
        	Names.add("PaulZocker");
        	Names.add("JustDavid");
        	Names.add("BambusMeister");
        	Names.add("rektusio_");
        	Names.add("dragonsX_");
        	Names.add("Squeez");
        	Names.add("PlayToWin");
        	Names.add("DasDevHorn");
        	Names.add("AchtungIchHacke");
        	Names.add("DerInvisClient");
        	Names.add("DasAbstauber");

        	
        	Names.add("Aaroncvx");
        	Names.add("AJD25");
        	Names.add("ABCCOOL");
        	Names.add("asona56");
        	Names.add("blar210");
        	Names.add("baka245");
        	Names.add("azgoo");
        	Names.add("adamofire2");
        	Names.add("270midnight");
        	Names.add("ajs111");
        	Names.add("bestmobbin");
        	Names.add("Alkoed");
        	Names.add("Arrrg");
        	Names.add("cchuck");
        	Names.add("bzoro1");
        	Names.add("brent8");
        	Names.add("9001RageQuits");
        	Names.add("blaze42");
        	Names.add("bennstone");
        	Names.add("alle28");
        	Names.add("aerkake");
        	Names.add("5k337");
        	Names.add("Capt_Danger_");
        	Names.add("cbauer1127");
        	Names.add("AshrafAnsari");
        	Names.add("bacardee");
        	Names.add("buster88");
        	Names.add("azgoo");
        	Names.add("bast_e");
        	Names.add("brain_knight");
        	Names.add("bombmaker13");
        	Names.add("buy2k8");
        	Names.add("BoneHunter");
        	Names.add("cherle");
        	Names.add("BlueCar15");
        	Names.add("chase132");
        	Names.add("GGPlayer031");
        	Names.add("awesomenick01");
        	Names.add("Alienate");
        	Names.add("Bademind");
        	Names.add("Barbarian22");
        	Names.add("Canedis");
        	Names.add("camcar1");
        	Names.add("Chicken500");
        	Names.add("coco113");
        	Names.add("cruyff14");
        	Names.add("darkwalker247");
        	Names.add("coolwalker");
        	Names.add("colonetrip");
        	Names.add("cjoli");
        	Names.add("cookie10");
        	Names.add("clone01");
        	Names.add("chipandew");
        	Names.add("consoso");
        	Names.add("cougar88");
        	Names.add("demon1972");
        	Names.add("christionvork");
        	Names.add("domthebom123");
        	Names.add("hansjoegl");
        	Names.add("farrar1");
        	Names.add("gnomar97");
        	Names.add("harry0214");
        	Names.add("joshmc");
        	Names.add("fredddi");
        	Names.add("FaTaLwassap");
        	Names.add("DA_SWAMPMONSTA");
        	Names.add("demon1972");
        	Names.add("nextDoor");
        	Names.add("manu75176");
        	Names.add("nonatz");
        	Names.add("moshi01");
        	Names.add("lolzlord55");
        	Names.add("mmerlin");
        	Names.add("mgk103");
        	Names.add("niks");
        	Names.add("jutske");
        	Names.add("OprahChrist");
        	Names.add("PokeGoPlayer");
        	Names.add("macejoe");
        	Names.add("nessling");
        	Names.add("porty101");
        	Names.add("megalennie1");
        	Names.add("rawn");
        	Names.add("robbekes");
        	Names.add("robotronic");
        	Names.add("perryplat98");
        	Names.add("Rybeez55");
        	Names.add("Stimmy");
        	Names.add("Stuk");
        	Names.add("sweenyb");
        	Names.add("robdee");
        	Names.add("sammydog1997");
        	Names.add("slim08");
        	Names.add("Niki2007");
        	Names.add("rumblefish");
        	Names.add("NightScope");
        	Names.add("pipola");
        	Names.add("spin810");
        	Names.add("schaun1998");
        	Names.add("pompmaker1");
        	Names.add("sam444");
        	Names.add("runthistown");
        	Names.add("semoyu");
        	Names.add("percal");
        	Names.add("Messy_Turkey");
        	Names.add("sambridger");
        	Names.add("ry22an");
        	Names.add("rutetid");
        	Names.add("pongolongo");
        	Names.add("spykey123");
        	Names.add("perryplat98");
        	Names.add("papthedog05");
        	Names.add("Sk11lsT3R");
        	Names.add("semoyu");
        	Names.add("runthistown");
        	Names.add("Singular");
        	Names.add("timchen");
        	Names.add("timonde");
        	Names.add("robdee");
        	Names.add("spikey123");
        	Names.add("tapout10");
        	Names.add("thamightybobo");
        	Names.add("tapout10");
        	Names.add("sakux");
        	Names.add("sellbram");
        	Names.add("The_SnowBro");
        	Names.add("ultimatebag");
        	Names.add("Der_Uli");
        	Names.add("Wondwi");
        	Names.add("ur_dead");
        	Names.add("xXNiclasPvPXx");
        	Names.add("MayoInstrument");
        	Names.add("SechsMitDir");
        	Names.add("DerPedoMichi");
        	Names.add("SchinkenLP");
        	Names.add("SnailYT");
        	Names.add("zebbe9999");
        	
        	Names.add("ukcats");
        	Names.add("x_kyle_x");
        	Names.add("wolpaladin");
        	Names.add("speeeder86");
        	Names.add("tapout10");
        	Names.add("stickzer0");
        	Names.add("sureynot");
        	Names.add("waltisawesome");
        	Names.add("timperi");
        	Names.add("shak1145");
        	Names.add("theSero");
        	Names.add("thetangledhand");
        	Names.add("wildii");
        	Names.add("wilde_katze");
        	Names.add("viking58");
        	Names.add("timii");
        	Names.add("rumblefish");
        	Names.add("pigman21");
        	Names.add("TauFirewarrior");
        	Names.add("Tavorrik");
        	Names.add("tcassel9898");
        	Names.add("TehTeNdEnCiEs");
        	Names.add("tenshispawn");
        	Names.add("terrorist_109");
        	Names.add("tesla2000");
        	Names.add("tgy320");
        	Names.add("Th1Alchemyst");
        	Names.add("tharcon");
        	Names.add("thatspercy");
        	Names.add("TheAmazingTwix");
        	Names.add("TheBladerSL");
        	Names.add("thebrowns");
        	Names.add("TheCars");
        	Names.add("thecatman23");
        	
        	try {
        		names.createNewFile();
        	// Saved under the key that the else branch below reads back.
        	name.set(".Names", Names.toArray());
        	name.save(names);
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        } else {
        	Names.addAll(name.getStringList(".Names"));
        }
        
        // Defaults are written only when config.yml is missing. host, port, user, password and
        // database were copied into static fields at class load, before this write, so they do not
        // see these defaults until the class loads again. connect() reads the SSL flag from cfg at
        // each call, so that flag does see them.
        if(!file.exists()) {
        	try {
        		file.createNewFile();
        		cfg.set(".Host", "localhost");
        		cfg.set(".Port", "3306");
        		cfg.set(".User", "username");
        		cfg.set(".PW", "password");
        		cfg.set(".DB", "database");
        		cfg.set(".SSL", false);
        		cfg.save(file);
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }

        // connect() leaves con null if it fails. prepareStatement on the next line then throws
        // NullPointerException, which is printed like an SQL error, and the commands are still
        // registered below.
        connect();
        try {
            // The table name is qualified with the configured database. Neither column is a key,
            // so one UUID can appear in several rows.
            PreparedStatement ps = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + database + "`.`nick` ( `nicked` VARCHAR(255) NOT NULL , `uuid` VARCHAR(255) NOT NULL) ENGINE = InnoDB;");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException | NullPointerException e) {
            e.printStackTrace();
        }

        // Each of these names has to be declared in the plugin description. getPluginCommand
        // returns null for an undeclared command, and setExecutor would then throw.
        Bukkit.getPluginCommand("nick").setExecutor(this);
        Bukkit.getPluginCommand("realname").setExecutor(this);
        Bukkit.getPluginCommand("nicklist").setExecutor(this);
        // Registers this class's Join login handler.
        Bukkit.getPluginManager().registerEvents(this,this);
        
        Bukkit.getConsoleSender().sendMessage("§a§l-----------------------------------");
        Bukkit.getConsoleSender().sendMessage("§a§l");
        Bukkit.getConsoleSender().sendMessage("§a§l               NextNick            ");
        Bukkit.getConsoleSender().sendMessage("§a§l         made by SampleAuthor      ");
        Bukkit.getConsoleSender().sendMessage("§a§l");
        Bukkit.getConsoleSender().sendMessage("§a§l-----------------------------------");
        
    }
    
    /**
     * These static initialisers run when the class loads, before onEnable. loadConfiguration on a
     * missing file yields an empty configuration.
     */
    public static File file = new File("plugins/NickSystem/config.yml");
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    
    public static File names = new File("plugins/NickSystem/names.yml");
    public static YamlConfiguration name = YamlConfiguration.loadConfiguration(names);
    
    public static File skins = new File("plugins/NickSystem/skins.yml");
    public static YamlConfiguration skin = YamlConfiguration.loadConfiguration(skins);
    
    /**
     * Read once from cfg during class initialisation. A missing key gives null, and string
     * concatenation turns it into the text null inside the JDBC URL.
     */
    public static String host = cfg.getString(".Host");
    public static String port = cfg.getString(".Port");
    public static String database = cfg.getString(".DB");
    public static String user = cfg.getString(".User");
    public static String password = cfg.getString(".PW");
    /**
     * Query string appended to the JDBC URL only when the SSL option in cfg is true.
     */
    public static String ssl = "?useSSL=true&requireSSL=true";

    /**
     * The single connection shared by every query in this class; connect() replaces it whenever
     * isconnected() reports false.
     */
    public static Connection con;

    /**
     * This does nothing while con is open. A failed attempt leaves con null, so a later call
     * tries again.
     */
    public static void connect() {
        if (!isconnected()) {
            try {
            	try {
					// Registers the MySQL driver with DriverManager. If the class is missing, the
					// error is printed, and getConnection below then fails with an SQLException
					// that the outer catch handles.
					Class.forName("com.mysql.jdbc.Driver");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
            	if(cfg.getBoolean(".SSL")) {
            		con = (Connection) DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + ssl, user, password);
            	} else {
            		con = (Connection) DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
            	}
               System.out.println("Erfolgreich zur MySQL verbunden.");
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("Fehler beim Verbinden zur MySQL.");
            }
        }
    }

    /**
     * con is closed but not cleared; isconnected() returns false afterwards.
     */
    public static void disconnect() {
        if (isconnected()) {
            try {
                con.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null, closed or dropped connection counts as disconnected, so connect() opens a new one.
     */
    public static boolean isconnected() {
        try {
            // A timeout of 0 lets isValid wait without limit for the driver's check. A closed
            // connection reports false without contacting the server.
            return (con == null ? false : con.isValid(0));
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * This reconnects first when the connection was closed or dropped, e.g. after the server's
     * idle timeout.
     */
    public static Connection getConnection() {
        connect();
        return con;
    }

    /**
     * This returns true if any row exists for the UUID, whatever the nicked column holds. It
     * returns false on an SQL error or when there is no connection.
     */
    public static boolean isNickedMySQL(Player p) {
        try {
            // The UUID text is built into the statement. Only the first row is examined, so
            // duplicate rows from repeated setNickState calls change nothing.
            PreparedStatement ps = getConnection().prepareStatement("SELECT nicked FROM nick WHERE uuid='" + p.getUniqueId().toString() + "'");
            ResultSet rs = ps.executeQuery();
            boolean found = rs.next();
            // Closing the statement also closes its ResultSet; found was read before this.
            ps.close();
            return found;
        } catch (SQLException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public void onDisable(){
        // The closed connection stays in con. If the plugin is enabled again, getConnection opens
        // a new one because isValid then reports false.
        disconnect();
        Bukkit.getConsoleSender().sendMessage("§c§l-----------------------------------");
        Bukkit.getConsoleSender().sendMessage("§c§l");
        Bukkit.getConsoleSender().sendMessage("§c§l               NextNick            ");
        Bukkit.getConsoleSender().sendMessage("§c§l         made by SampleAuthor      ");
        Bukkit.getConsoleSender().sendMessage("§c§l");
        Bukkit.getConsoleSender().sendMessage("§c§l-----------------------------------");
    }

    /**
     * Uses a new Random on each call and picks a uniform index from 0 to size minus one; with 300
     * names it is one of 0 to 299. An empty Names list makes nextInt throw
     * IllegalArgumentException.
     */
    public static String getRandomName(){
        Random r = new Random();
        return Names.get(r.nextInt(Names.size()));
    }
    
    /**
     * Same draw as getRandomName, over Skins; an empty Skins list throws IllegalArgumentException.
     */
    public static String getRandomSkin(){
        Random r = new Random();
        return Skins.get(r.nextInt(Skins.size()));
    }

    /**
     * The four map entries are written before the reflective rename below, so realNames receives
     * the name the profile held when this method was entered.
     */
    public static void nickPlayer(Player p,String nickName){
        oldDisplayNames.put(p.getUniqueId(), p.getDisplayName());
        oldPlayerListNames.put(p.getUniqueId(), p.getPlayerListName());
        realNames.put(p.getUniqueId(), p.getName());
        nicked.put(p.getUniqueId(), nickName);
        try {
            // rename the player's GameProfile in place
            Method getHandle = p.getClass().getMethod("getHandle", new Class[0]);
            // Reflection calls getHandle() on the player and then getProfile() on the handle,
            // invoking getHandle twice. It then overwrites the private name field of that
            // GameProfile, which changes the name the server reports for p. A failure is only
            // printed, and the packet steps below still run.
            Object profile = getHandle.invoke(p, new Object[0]).getClass().getMethod("getProfile", new Class[0]).invoke(getHandle.invoke(p, new Object[0]), new Object[0]);
            Field f = profile.getClass().getDeclaredField("name");
            f.setAccessible(true);
            f.set(profile, nickName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWelt = ((CraftWorld) Bukkit.getWorlds().get(0)).getHandle();
        EntityPlayer ep = ((CraftPlayer) p).getHandle();
        // A temporary EntityPlayer carrying a new GameProfile with the same UUID and the nick. It
        // only supplies the ADD_PLAYER tab-list entry.
        EntityPlayer pNeu = new EntityPlayer(nmsServer, nmsWelt, new GameProfile(p.getUniqueId(), nickName),new PlayerInteractManager(nmsWelt));
            // Each viewer, p included, receives REMOVE_PLAYER for the old entry before ADD_PLAYER
            // for the new one. The client keys entries by UUID, so with the opposite order the
            // removal would delete the new entry.
            for (Player all : Bukkit.getOnlinePlayers()) {
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ep}));
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{pNeu}));
                // Players other than p receive a spawn packet for the real handle, which now
                // carries the renamed profile; p is never sent its own entity.
                if (all != p) {
                    ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(ep));
                }
            }
            
        // The skin is a random Skins entry, chosen independently of the nick.
        ChangeSkin.onSkinChange((CraftPlayer) p,getRandomSkin());
        // Hiding and then showing p for every online player makes the server resend p's entity to
        // them.
        for (Player all : Bukkit.getOnlinePlayers()) {
			all.hidePlayer(p);
			all.showPlayer(p);
        }
        // The visible names are set last. The previous display and tab-list names were already
        // saved at the start of this method.
        p.setCustomName(nickName);
        p.setDisplayName(nickName);
        p.setPlayerListName(nickName);
    }
    
    /**
     * Runs the same steps as nickPlayer with two differences: the skin is looked up by nickName
     * itself rather than drawn from Skins, and the three visible names are set before the skin
     * change instead of after it.
     */
    public static void nickPlayerSpecial(Player p,String nickName){
        oldDisplayNames.put(p.getUniqueId(), p.getDisplayName());
        oldPlayerListNames.put(p.getUniqueId(), p.getPlayerListName());
        realNames.put(p.getUniqueId(), p.getName());
        nicked.put(p.getUniqueId(), nickName);
        try {
            // Same reflective profile rename as in nickPlayer.
            Method getHandle = p.getClass().getMethod("getHandle", new Class[0]);
            Object profile = getHandle.invoke(p, new Object[0]).getClass().getMethod("getProfile", new Class[0]).invoke(getHandle.invoke(p, new Object[0]), new Object[0]);
            Field f = profile.getClass().getDeclaredField("name");
            f.setAccessible(true);
            f.set(profile, nickName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWelt = ((CraftWorld) Bukkit.getWorlds().get(0)).getHandle();
        EntityPlayer ep = ((CraftPlayer) p).getHandle();
        EntityPlayer pNeu = new EntityPlayer(nmsServer, nmsWelt, new GameProfile(p.getUniqueId(), nickName),new PlayerInteractManager(nmsWelt));
            for (Player all : Bukkit.getOnlinePlayers()) {
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ep}));
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{pNeu}));
                if (all != p) {
                    ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(ep));
                }
            }
            p.setCustomName(nickName);
            p.setDisplayName(nickName);
            p.setPlayerListName(nickName);
        // The nickname doubles as the skin name.
        ChangeSkin.onSkinChange((CraftPlayer) p,nickName);
        for (Player all : Bukkit.getOnlinePlayers()) {
			all.hidePlayer(p);
			all.showPlayer(p);
        }
    }

    /**
     * Returns null for a player with no entry, which is the case for anyone not nicked.
     */
    public static String getRealName(Player p){
        return realNames.get(p.getUniqueId());
    }
    
    /**
     * Reverses nickPlayer using the entries it stored. realName is read first because the map
     * entries are removed part-way through this method.
     */
    public static void unnickPlayer(Player p){
        String realName = getRealName(p);
        try {
            Method getHandle = p.getClass().getMethod("getHandle", new Class[0]);
            Object profile = getHandle.invoke(p, new Object[0]).getClass().getMethod("getProfile", new Class[0]).invoke(getHandle.invoke(p, new Object[0]), new Object[0]);
            Field f = profile.getClass().getDeclaredField("name");
            f.setAccessible(true);
            // The profile gets back the name that nickPlayer recorded in realNames.
            f.set(profile, realName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWelt = ((CraftWorld) Bukkit.getWorlds().get(0)).getHandle();
        EntityPlayer ep = ((CraftPlayer) p).getHandle();
        // As in nickPlayer, this temporary EntityPlayer only supplies the ADD_PLAYER entry, now
        // under the real name.
        EntityPlayer pNeu = new EntityPlayer(nmsServer, nmsWelt, new GameProfile(p.getUniqueId(), realName),new PlayerInteractManager(nmsWelt));
            for (Player all : Bukkit.getOnlinePlayers()) {
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ep}));
                ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{pNeu}));
                if (all != p) {
                    ((CraftPlayer) all).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(ep));
                }
            }
            // A first hide/show pass after the packets; a second pass follows the skin change
            // below.
            for (Player all : Bukkit.getOnlinePlayers()) {
    			all.hidePlayer(p);
    			all.showPlayer(p);
            }
            // The custom name is restored from the saved display name, since nickPlayer never
            // recorded the custom name.
            p.setCustomName(oldDisplayNames.get(p.getUniqueId()));
            p.setDisplayName(oldDisplayNames.get(p.getUniqueId()));
            p.setPlayerListName(oldPlayerListNames.get(p.getUniqueId()));
            // All four entries are dropped here, so isNicked is false from now on and /realname
            // and /nicklist no longer list p.
            realNames.remove(p.getUniqueId());
            nicked.remove(p.getUniqueId());
            oldDisplayNames.remove(p.getUniqueId());
            oldPlayerListNames.remove(p.getUniqueId());
            
            // getName() now reads the restored profile name, so the skin is looked up by the real
            // name.
            ChangeSkin.onSkinChange((CraftPlayer) p,p.getName());
            for (Player all : Bukkit.getOnlinePlayers()) {
    			all.hidePlayer(p);
    			all.showPlayer(p);
            }
    }

    /**
     * Checks only the in-memory map; the MySQL table is consulted only in Join.
     */
    public static boolean isNicked(Player p){
        if(nicked.containsKey(p.getUniqueId())){
            return true;
        }
        return false;
    }

    /**
     * Nick state is keyed by UUID and is not cleared on quit. A player still listed in nicked, or
     * with a row in the MySQL table (set by /nick), gets a fresh random nick on login, not the
     * previous one.
     */
    @SuppressWarnings("static-access")
	@EventHandler
    public void Join(PlayerLoginEvent e){
        // isNicked short-circuits the condition below, so the MySQL query runs only for UUIDs that
        // are not in the map. A failed query counts as not nicked.
        Player p = e.getPlayer();
        // The in-memory map is checked first, then the MySQL table that /nick writes.
        if(isNicked(p) || isNickedMySQL(p)){
            // nickPlayer overwrites the four map entries with values taken from this new login.
            nickPlayer(p,getRandomName());
        }
    }
    
    /**
     * Adds one row holding the given string and the UUID as text. Without a connection, or on an
     * SQL error, nothing is stored and the error is printed.
     */
    public static void setNickState(String nicked,Player p){
        try {
            // Parameters are bound here, while the SELECT and DELETE in this class build the UUID
            // into the statement text.
            PreparedStatement ps = getConnection().prepareStatement("INSERT INTO nick (nicked,uuid) VALUES (?,?)");
            ps.setString(1, nicked);
            ps.setString(2, p.getUniqueId().toString());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Every branch sends its own reply, so this returns true and Bukkit shows no usage text.
     */
    @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender s,Command cmd,String label,String[] args){
        // Command names are compared ignoring case. A sender that is not a player gets no reply in
        // any branch.
        if(cmd.getName().equalsIgnoreCase("nick")) {
        	if (s instanceof Player){
        		Player p = (Player) s;
        		if (p.hasPermission("nicksystem.nick")) {
        			// Any argument is rejected. With no arguments, /nick chooses between unnicking
        			// and nicking from the in-memory map alone.
        			if (args.length == 0){
        				if(isNicked(p)){
        					try {
        						// Deletes every row for the UUID so Join stops renicking the
        						// player at login. Any failure is swallowed without output, and
        						// unnicking goes ahead anyway.
        						PreparedStatement ps = getConnection().prepareStatement("DELETE FROM nick WHERE uuid='" + p.getUniqueId().toString() + "'");
        						ps.executeUpdate();
        						ps.close();
        					}catch (Exception e) {}
        					p.sendMessage("§5Nick §8- §cDu wirst nun nicht mehr genickt.");
        					unnickPlayer(p);
        				} else {
            				// The row in MySQL makes Join nick the player again at the next login.
            				setNickState("true", p);
        					p.sendMessage("§5Nick §8- §aDu wirst nun genickt.");
        					// The row was inserted before the nick is applied; if the insert
        					// failed, the player is still nicked for this session but not at the
        					// next login.
        					nickPlayer(p,getRandomName());
        				}
        			} else{
        				p.sendMessage("§5Nick §8- §cNutze: /nick");
        			}
        		} else {
        			// Without the permission the reply imitates the server's unknown-command text.
        			p.sendMessage("Unknown command. Type \"/help\" for help.");
        		}
        	}
        }else if(cmd.getName().equalsIgnoreCase("realname")){
        	if (s instanceof Player){
        		Player p = (Player) s;
                if (p.hasPermission("nicksystem.realname")) {
                    if(args.length == 1){
                        Player t = Bukkit.getPlayer(args[0]);
                        if(t != null){
                            if(isNicked(t)){
                            	// t.getName() is read after the profile rename, so it shows the
                            	// nick. The real name reported is the display name saved before
                            	// nicking, not the realNames entry.
                            	p.sendMessage("§5Nick §8- §aDer echte Name von §e" + t.getName() + "§a lautet: §e"+oldDisplayNames.get(t.getUniqueId()));
                            }else{
                            	p.sendMessage("§5Nick §8- §cDer Spieler ist nicht genickt.");
                            }
                        }else{
                        	p.sendMessage("§5Nick §8- §cDer Spieler ist nicht online.");
                        }
                    }else{
                    	p.sendMessage("§5Nick §8- §cNutze: /realname <Name>");
                    }
                } else {
                	p.sendMessage("Unknown command. Type \"/help\" for help.");
                }
        	}
        } else if(cmd.getName().equalsIgnoreCase("nicklist")) {
        	if (s instanceof Player){
        		Player p = (Player) s;
                if (p.hasPermission("nicksystem.nicklist")) {
        			if(args.length == 0) {
            			for(Player all : Bukkit.getOnlinePlayers()) {
            				// Here a key in oldDisplayNames stands for being nicked; nickPlayer
            				// and unnickPlayer add and remove it together with the nicked entry.
            				if(oldDisplayNames.containsKey(all.getUniqueId())) {
            					p.sendMessage("§5Nick §8- §aDer Spieler §e"+all.getName()+"§a lautet: §e"+oldDisplayNames.get(all.getUniqueId()));
            				}
            			}
        			} else {
        	        	p.sendMessage("§5Nick §8- §cNutze: /nicklist");
        			}
                } else {
                	p.sendMessage("Unknown command. Type \"/help\" for help.");
                }
            
        	}
        }
        return true;
    }
}
