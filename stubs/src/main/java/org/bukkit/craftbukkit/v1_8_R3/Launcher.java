package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.mojang.api.ProfileApi;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
// It does the server's part in loading the plug-in whose plugin.yml is on the classpath, in the
// working directory as the server folder, and then reads lines from standard input:
//   join <name> [op]   quit <name>   <name> /<command> [args...]   stop
public class Launcher {
	public static void main(String[] args) throws Exception {
		CraftServer server = (CraftServer) Bukkit.getServer();
		JavaPlugin plugin = enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("join") && words.length > 1) {
				server.join(words[1], words.length > 2 && words[2].equals("op"));
			} else if (words[0].equals("quit") && words.length > 1) {
				server.quit(words[1]);
			} else if (words.length > 1 && words[1].startsWith("/") && server.players.containsKey(words[0])) {
				server.command(words[0], line.trim().substring(words[0].length()).trim());
			} else {
				System.out.println("? join <name> [op] | quit <name> | <online name> /<command> [args] | stop");
			}
		}
		if (plugin != null) {
			plugin.onDisable();
		}
		System.exit(0);
	}

	/**
	 * Starts the profile API stand-in, registers the commands of plugin.yml, creates the main class
	 * and enables it. An exception there is printed and the plug-in stays disabled: null.
	 */
	public static JavaPlugin enable() throws Exception {
		CraftServer server = (CraftServer) Bukkit.getServer();
		ProfileApi.start();
		Map<?, ?> description = (Map<?, ?>) new Yaml().load(Launcher.class.getResourceAsStream("/plugin.yml"));
		for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
			String name = (String) command.getKey();
			server.commands.put(name, new PluginCommand(name, (String) ((Map<?, ?>) command.getValue()).get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		try {
			plugin.onEnable();
			return plugin;
		} catch (Throwable e) {
			System.out.println("Error occurred while enabling " + description.get("name"));
			e.printStackTrace();
			server.commands.clear();
			server.handlers.clear();
			return null;
		}
	}
}
