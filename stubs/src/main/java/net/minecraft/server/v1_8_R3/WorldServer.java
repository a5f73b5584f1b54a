package net.minecraft.server.v1_8_R3;

// Stand-in for the Spigot 1.8.8 server's NMS class, so that the plug-in builds and runs here: not the real class.
public class WorldServer extends World {
}
