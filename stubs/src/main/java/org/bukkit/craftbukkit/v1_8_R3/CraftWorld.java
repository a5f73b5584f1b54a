package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public class CraftWorld {
	private final WorldServer world = new WorldServer();

	public WorldServer getHandle() {
		return world;
	}
}
