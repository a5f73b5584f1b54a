package com.mojang.api;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Mojang's profile API, so that skins can be looked up here: a small HTTP server on
 * 127.0.0.1. A valid Minecraft name is an account whose id is the name's bytes in hex, any other
 * name answers 204 No Content. A profile carries a textures property naming a skin address derived
 * from the name, signed with a key pair made at start.
 */
public class ProfileApi implements HttpHandler {
	private static final String NAMES = "/users/profiles/minecraft/";
	private static final String PROFILES = "/session/minecraft/profile/";

	private final KeyPair keys;
	private final String base;

	private ProfileApi(KeyPair keys, String base) {
		this.keys = keys;
		this.base = base;
	}

	/** Starts the server and points the plug-in's settings for Mojang's addresses at it. */
	public static void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", new ProfileApi(generator.generateKeyPair(), base));
		http.start();
		System.setProperty("nicksystem.mojang.api", base);
		System.setProperty("nicksystem.mojang.session", base);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = null;
		if (path.startsWith(NAMES)) {
			name = path.substring(NAMES.length());
		} else if (path.startsWith(PROFILES) && path.substring(PROFILES.length()).matches("[0-9a-f]{1,32}")) {
			name = new String(new BigInteger(path.substring(PROFILES.length()), 16).toByteArray(), StandardCharsets.UTF_8);
		}
		if (name == null || !name.matches("[A-Za-z0-9_]{3,16}")) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("id", String.format("%032x", new BigInteger(1, name.getBytes(StandardCharsets.UTF_8))));
		answer.addProperty("name", name);
		if (path.startsWith(PROFILES)) {
			answer.add("properties", textures(name));
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonArray textures(String name) throws IOException {
		JsonObject skin = new JsonObject();
		skin.addProperty("url", base + "/skins/" + name);
		JsonObject textures = new JsonObject();
		textures.add("SKIN", skin);
		JsonObject value = new JsonObject();
		value.addProperty("profileName", name);
		value.add("textures", textures);
		JsonObject property = new JsonObject();
		property.addProperty("name", "textures");
		property.addProperty("value", Base64.getEncoder().encodeToString(value.toString().getBytes(StandardCharsets.UTF_8)));
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(keys.getPrivate());
			signature.update(property.get("value").getAsString().getBytes(StandardCharsets.UTF_8));
			property.addProperty("signature", Base64.getEncoder().encodeToString(signature.sign()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		JsonArray properties = new JsonArray();
		properties.add(property);
		return properties;
	}
}
