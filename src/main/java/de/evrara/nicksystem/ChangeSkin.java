package de.evrara.nicksystem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Listener;

/**
 * Gives a player the skin of another Minecraft account, looked up in Mojang's profile API. The
 * API's addresses are the system properties nicksystem.mojang.api and nicksystem.mojang.session.
 */
public class ChangeSkin implements Listener {

    /**
     * Puts the signed textures property of the account name into p's GameProfile. Callers hide and
     * show p afterwards so that clients get the new skin. If the account does not exist or the API
     * can't be reached, the error is printed and the skin stays.
     */
    public static void onSkinChange(CraftPlayer p, String name) {
        try {
            JsonObject account = read(System.getProperty("nicksystem.mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
            JsonObject profile = read(System.getProperty("nicksystem.mojang.session", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + account.get("id").getAsString() + "?unsigned=false");
            JsonObject textures = profile.getAsJsonArray("properties").get(0).getAsJsonObject();
            PropertyMap properties = p.getHandle().getProfile().getProperties();
            properties.removeAll("textures");
            properties.put("textures", new Property("textures", textures.get("value").getAsString(), textures.get("signature").getAsString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JsonObject read(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con.getResponseCode() != 200) {
            throw new IOException("Kein Minecraft-Account: " + url + " (" + con.getResponseCode() + ")");
        }
        try (Reader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
