package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
// It prints what the client gets, marked with the name the player logged in with.
public class PlayerConnection {
	private final String client;

	public PlayerConnection(String client) {
		this.client = client;
	}

	public void sendPacket(Packet packet) {
		send("<- " + packet);
	}

	public void send(String line) {
		CraftServer.print("[" + client + "] " + line);
	}
}
