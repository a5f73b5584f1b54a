package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
// It is the server's plug-in manager too.
public class CraftServer implements Server, PluginManager {
	/** The online players, by the name they logged in with. */
	public final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** Each registered listener with one of its @EventHandler methods. */
	public final List<Object[]> handlers = new ArrayList<Object[]>();
	public final CraftWorld world = new CraftWorld();
	private final MinecraftServer server = new MinecraftServer();

	public MinecraftServer getServer() {
		return server;
	}

	/** Prints a line as the console shows it, without colour codes. */
	public static void print(String line) {
		System.out.println(line.replaceAll("\u00a7.", ""));
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	public void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A player logs in. The UUID comes from the name, as on a server in offline mode, and
	 * PlayerLoginEvent is fired before the player is listed online.
	 */
	public CraftPlayer join(String name, boolean op) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		EntityPlayer handle = new EntityPlayer(server, world.getHandle(), new GameProfile(id, name), new PlayerInteractManager(world.getHandle()));
		handle.playerConnection = new PlayerConnection(name);
		CraftPlayer player = new CraftPlayer(handle, op);
		callEvent(new PlayerLoginEvent(player));
		players.put(name, player);
		return player;
	}

	public void quit(String name) {
		players.remove(name);
	}

	/** The player who logged in under name types a command line such as "/realname Bob". */
	public void command(String name, String line) {
		CraftPlayer player = players.get(name);
		String[] words = line.substring(1).split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
