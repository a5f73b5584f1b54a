package com.mojang.authlib;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

// Stand-in for Mojang's authlib, so that the plug-in builds and runs here: not the real class.
public class GameProfile {
	private final UUID id;
	private String name;
	private final PropertyMap properties = new PropertyMap();

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/** The name, the UUID and the skin's address from the textures property. */
	@Override
	public String toString() {
		String skin = "none";
		for (Property textures : properties.get("textures")) {
			String json = new String(Base64.getDecoder().decode(textures.getValue()), StandardCharsets.UTF_8);
			skin = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
		}
		return name + " " + id + " skin=" + skin;
	}
}
