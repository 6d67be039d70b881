/*
 * Settings are plain public fields that Gson maps to and from JSON, with one shared instance in
 * current. load() always rereads the file and replaces current, and get() loads only when nothing
 * is cached yet. save() makes itself current before writing, so get() callers see the new values
 * even if the write fails.
 */
package com.example.optimiser;

import com.example.FramePilotMod;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * FramePilot's settings, kept in config/framepilot.json.
 */
@Environment(EnvType.CLIENT)
public final class AutoTuneConfig {
	private static final Gson GSON = new Gson();
	private static AutoTuneConfig current;

	/**
	 * A key missing from the JSON keeps its field default here, since Gson builds through the
	 * no-argument constructor.
	 */
	public boolean enabled = true;
	public boolean applyOnce = true;
	public TuneMode mode = TuneMode.BALANCED;
	public boolean adaptiveEnabled;
	public boolean entityCullingEnabled;
	public boolean blockEntityCullingEnabled;
	public boolean chunkUploadThrottleEnabled;
	public boolean hudEnabled = true;
	public int targetFps = 60;
	public String lastGpuKey;
	public String lastProfile;

	/**
	 * A missing or unreadable file gives the defaults, so a bad file never stops the game.
	 */
	public static AutoTuneConfig load() {
		AutoTuneConfig config = new AutoTuneConfig();
		Path path = path();
		if (Files.exists(path)) {
			try {
				AutoTuneConfig read = GSON.fromJson(Files.readString(path), AutoTuneConfig.class);
				// Gson gives null for an empty file, which keeps the defaults.
				if (read != null) {
					config = read;
				}
			} catch (IOException | JsonParseException e) {
				FramePilotMod.LOGGER.warn("Could not read {}; using defaults.", path, e);
			}
		}
		current = config;
		return config;
	}

	/**
	 * For code that reads the settings every frame or tick.
	 */
	public static AutoTuneConfig get() {
		return current != null ? current : load();
	}

	public static void resetToDefaults() {
		// A fresh object becomes current and is written, which also clears lastGpuKey and
		// lastProfile.
		new AutoTuneConfig().save();
	}

	public void save() {
		current = this;
		Path path = path();
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(this));
		} catch (IOException e) {
			FramePilotMod.LOGGER.warn("Could not save {}.", path, e);
		}
	}

	private static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve("framepilot.json");
	}
}
