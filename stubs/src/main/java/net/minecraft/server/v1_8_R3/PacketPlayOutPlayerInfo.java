package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
public class PacketPlayOutPlayerInfo implements Packet {
	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	private final EnumPlayerInfoAction action;
	private final List<GameProfile> profiles = new ArrayList<GameProfile>();

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		for (EntityPlayer player : players) {
			profiles.add(player.getProfile());
		}
	}

	@Override
	public String toString() {
		return "PlayerInfo " + action + " " + profiles;
	}
}
