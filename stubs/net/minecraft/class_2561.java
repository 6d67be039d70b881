// Stand-in for Minecraft's Text: a literal, or a key that the mods' en_us.json resolve.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

public interface class_2561 {
	String method_10851();

	static class_2561 method_43470(String text) { return () -> text; }

	/**
	 * Resolves once, from the mods' en_us.json only; Minecraft translates against the selected
	 * language when drawn.
	 */
	static class_2561 method_43471(String key) {
		String text = key;
		for (JsonObject mod : KnotClient.mods()) {
			InputStream lang = class_2561.class.getClassLoader().getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
			JsonElement value = lang == null ? null : JsonParser.parseReader(new InputStreamReader(lang)).getAsJsonObject().get(key);
			text = value == null ? text : value.getAsString();
		}
		return method_43470(text);
	}
}
