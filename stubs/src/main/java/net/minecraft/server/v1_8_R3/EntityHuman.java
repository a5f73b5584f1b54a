package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
public abstract class EntityHuman {
	private final GameProfile profile;

	public EntityHuman(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}
}
