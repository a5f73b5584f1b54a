package org.bukkit.command;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public interface CommandSender {
	void sendMessage(String message);
}
