package net.minecraft.server.v1_8_R3;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
public class PacketPlayOutNamedEntitySpawn implements Packet {
	private final EntityHuman entity;

	public PacketPlayOutNamedEntitySpawn(EntityHuman entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		return "NamedEntitySpawn " + entity.getProfile();
	}
}
