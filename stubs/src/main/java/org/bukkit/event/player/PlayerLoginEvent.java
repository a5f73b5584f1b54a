package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public class PlayerLoginEvent {
	private final Player player;

	public PlayerLoginEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
