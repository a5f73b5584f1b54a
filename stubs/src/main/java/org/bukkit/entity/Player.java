package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public interface Player extends CommandSender {
	UUID getUniqueId();

	String getName();

	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	void setCustomName(String name);

	boolean hasPermission(String name);

	void hidePlayer(Player player);

	void showPlayer(Player player);
}
