package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public final class Bukkit {
	private static final CraftServer server = new CraftServer();

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	/** The command that plugin.yml declares under this name, or null. */
	public static PluginCommand getPluginCommand(String name) {
		return server.commands.get(name);
	}

	/** The console prints to standard output. */
	public static ConsoleCommandSender getConsoleSender() {
		return CraftServer::print;
	}

	public static List<CraftWorld> getWorlds() {
		return Collections.singletonList(server.world);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}

	/** The online player whose current name this is, ignoring case, or null. */
	public static Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
}
