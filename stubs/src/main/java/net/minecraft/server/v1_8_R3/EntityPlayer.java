package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
public class EntityPlayer extends EntityHuman {
	/** The client's connection; null for an entity that no client logged in with. */
	public PlayerConnection playerConnection;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		super(profile);
	}
}
