package org.bukkit.plugin;

import org.bukkit.event.Listener;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
