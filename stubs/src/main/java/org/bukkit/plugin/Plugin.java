package org.bukkit.plugin;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public interface Plugin {
}
