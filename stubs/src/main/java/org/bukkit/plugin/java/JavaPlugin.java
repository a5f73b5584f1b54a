package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public abstract class JavaPlugin implements Plugin {
	public void onEnable() {
	}

	public void onDisable() {
	}
}
