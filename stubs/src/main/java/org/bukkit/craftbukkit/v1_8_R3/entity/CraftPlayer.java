package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.entity.Player;

// Stand-in for the Spigot 1.8.8 server, so that the plug-in builds and runs here: not the real class.
public class CraftPlayer implements Player {
	private final EntityPlayer handle;
	private final boolean op;
	private String displayName;
	private String playerListName;
	private String customName;

	public CraftPlayer(EntityPlayer handle, boolean op) {
		this.handle = handle;
		this.op = op;
		displayName = playerListName = customName = getName();
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public UUID getUniqueId() {
		return handle.getProfile().getId();
	}

	/** The current name in the player's GameProfile. */
	public String getName() {
		return handle.getProfile().getName();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** An operator has every permission, as on a server without a permissions plug-in. */
	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		handle.playerConnection.send(message);
	}

	public void hidePlayer(Player player) {
		handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, ((CraftPlayer) player).getHandle()));
	}

	public void showPlayer(Player player) {
		handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, ((CraftPlayer) player).getHandle()));
	}
}
