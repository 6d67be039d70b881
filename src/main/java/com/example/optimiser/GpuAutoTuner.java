/*
 * Picks one of nine fixed option profiles from the GPU's vendor and renderer strings and the
 * configured TuneMode. It writes only the options whose values differ, then saves the options and
 * records which GPU key and profile name were applied. maybeApply and applyNow share one private
 * path that differs only in the force flag, which bypasses the applyOnce check. The last GpuInfo
 * seen is kept in a static volatile field, so screens can reuse it instead of detecting again, and
 * every apply remembers the GPU it was given.
 */
package com.example.optimiser;

import com.example.FramePilotMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;
import net.minecraft.class_6597;
import net.minecraft.class_7172;

/**
 * Tunes Minecraft video options according to the detected GPU.
 */
@Environment(EnvType.CLIENT)
public final class GpuAutoTuner {
	/**
	 * Bounds that clamp applies before each numeric option is written. Every profile value below
	 * already falls within them, so they only take effect if a profile is changed.
	 */
	private static final int MIN_RENDER_DISTANCE = 2;
	private static final int MAX_RENDER_DISTANCE = 32;
	private static final int MIN_SIMULATION_DISTANCE = 2;
	private static final int MAX_SIMULATION_DISTANCE = 32;
	private static final int MIN_BIOME_BLEND = 0;
	private static final int MAX_BIOME_BLEND = 7;
	private static final int MIN_MIPMAP = 0;
	private static final int MAX_MIPMAP = 4;
	private static final double MIN_ENTITY_DISTANCE = 0.5;
	private static final double MAX_ENTITY_DISTANCE = 1.5;

	/**
	 * volatile so that a write made inside the fenced render task queued by the settings mixin can
	 * be seen by later reads on other threads. It is written only through rememberGpu.
	 */
	private static volatile GpuInfo lastGpuInfo;

	private GpuAutoTuner() {
	}

	public static void maybeApply(class_310 client, GpuInfo gpuInfo, AutoTuneConfig config) {
		maybeApply(client, gpuInfo, config, false);
	}

	public static void applyNow(class_310 client, GpuInfo gpuInfo, AutoTuneConfig config) {
		maybeApply(client, gpuInfo, config, true);
	}

	public static void rememberGpu(GpuInfo gpuInfo) {
		// Null is ignored, so a failed detection never clears a GPU that was already known.
		if (gpuInfo != null) {
			lastGpuInfo = gpuInfo;
		}
	}

	public static GpuInfo getLastGpuInfo() {
		return lastGpuInfo;
	}

	private static void maybeApply(class_310 client, GpuInfo gpuInfo, AutoTuneConfig config, boolean force) {
		// A null client or GPU makes the whole call do nothing: nothing is remembered, applied,
		// saved or logged.
		if (client == null || gpuInfo == null) {
			return;
		}
		rememberGpu(gpuInfo);
		TuneProfile profile = selectProfile(gpuInfo, config.mode);
		// When not forced and applyOnce is on, a stored GPU key and profile name that both match
		// block the apply. Switching mode from BALANCED to QUALITY changes the profile name, so
		// the next automatic run applies again.
		if (!force && config.applyOnce
				&& Objects.equals(config.lastGpuKey, gpuInfo.key())
				&& Objects.equals(config.lastProfile, profile.name())) {
			FramePilotMod.LOGGER.info("Auto-tune already applied for this GPU/profile. Skipping.");
			return;
		}

		List<String> changes = new ArrayList<>();

		// Mark time for HUD notification
		FramePilotHudOverlay.markChange();

		applyProfile(client.field_1690, profile, changes);

		// Both calls run once per apply, after every option has been set, even when the changes
		// list is empty.
		client.field_1690.method_1640();
		client.field_1690.method_1643();

		// These are the two values the skip rule above compares on the next non-forced run, and
		// they are stored only on this path.
		config.lastGpuKey = gpuInfo.key();
		config.lastProfile = profile.name();
		config.save();

		FramePilotMod.LOGGER.info("Applied {} tuning for GPU: {} | {} | {}", profile.name(), gpuInfo.vendor(), gpuInfo.renderer(), gpuInfo.version());
		for (String change : changes) {
			FramePilotMod.LOGGER.info(" - {}", change);
		}

		// The message is sent only when field_1724 is set, while the log lines above are written
		// either way.
		if (client.field_1724 != null) {
			class_2561 message = class_2561.method_43470("FramePilot: Applied " + profile.name() + " tuning for "
					+ gpuInfo.vendor() + " " + gpuInfo.renderer());
			client.field_1724.method_7353(message, false);
		}
	}

	private static void applyProfile(class_315 options, TuneProfile profile, List<String> changes) {
		// A null graphics status would leave that option untouched, but every profile built in
		// this class passes a class_5365 constant.
		if (profile.graphicsStatus() != null) {
			setOption(options.method_42534(), profile.graphicsStatus(), changes, "Graphics mode");
		}
		setOption(options.method_42503(), clamp(profile.renderDistance(), MIN_RENDER_DISTANCE, MAX_RENDER_DISTANCE), changes, "Render distance");
		setOption(options.method_42510(), clamp(profile.simulationDistance(), MIN_SIMULATION_DISTANCE, MAX_SIMULATION_DISTANCE), changes, "Simulation distance");
		setOption(options.method_42517(), clamp(profile.entityDistanceScaling(), MIN_ENTITY_DISTANCE, MAX_ENTITY_DISTANCE), changes, "Entity distance scaling");
		setOption(options.method_42475(), profile.particles(), changes, "Particles");
		setOption(options.method_42528(), profile.clouds(), changes, "Clouds");
		setOption(options.method_41792(), profile.ambientOcclusion(), changes, "Ambient occlusion");
		setOption(options.method_42435(), profile.entityShadows(), changes, "Entity shadows");
		setOption(options.method_41805(), clamp(profile.biomeBlendRadius(), MIN_BIOME_BLEND, MAX_BIOME_BLEND), changes, "Biome blend radius");
		setOption(options.method_42563(), clamp(profile.mipmapLevels(), MIN_MIPMAP, MAX_MIPMAP), changes, "Mipmap levels");
		setOption(options.method_41798(), profile.prioritizeChunkUpdates(), changes, "Chunk update priority");
	}

	// Sets the option only when it differs and records the change
	private static <T> void setOption(class_7172<T> option, T value, List<String> changes, String label) {
		// Objects.equals compares boxed values, so an unchanged Integer or Double adds nothing. A
		// real change adds a line such as "Render distance: 12 -> 16".
		T current = option.method_41753();
		if (Objects.equals(current, value)) {
			return;
		}
		option.method_41748(value);
		changes.add(label + ": " + current + " -> " + value);
	}

	private static int clamp(int value, int min, int max) {
		// Worked example: clamp(40, 2, 32) gives min(32, 40) = 32 and then max(2, 32) = 32, while
		// clamp(1, 2, 32) gives 2.
		return Math.max(min, Math.min(max, value));
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	private static TuneProfile selectProfile(GpuInfo gpuInfo, TuneMode mode) {
		// The tier comes from the GPU strings and the mode from the config. Their pair selects one
		// profile whose name, such as BALANCED_HIGH, is what the applyOnce check compares.
		GpuTier tier = classifyGpu(gpuInfo);
		return switch (mode) {
			case PERFORMANCE -> performanceProfile(tier);
			case BALANCED -> balancedProfile(tier);
			case QUALITY -> qualityProfile(tier);
		};
	}

	private static TuneProfile performanceProfile(GpuTier tier) {
		return switch (tier) {
			// Arguments follow TuneProfile's component order: name, graphics status, render
			// distance, simulation distance, entity distance scaling, particles, clouds, ambient
			// occlusion, entity shadows, biome blend radius, mipmap levels and chunk update
			// priority.
			case LOW -> new TuneProfile(
					"PERFORMANCE_LOW",
					class_5365.field_25427,
					6,
					5,
					0.75,
					class_4066.field_18199,
					class_4063.field_18162,
					false,
					false,
					0,
					0,
					class_6597.field_34790
			);
			case MID -> new TuneProfile(
					"PERFORMANCE_MID",
					class_5365.field_25427,
					10,
					8,
					0.9,
					class_4066.field_18198,
					class_4063.field_18163,
					false,
					false,
					1,
					2,
					class_6597.field_34790
			);
			case HIGH -> new TuneProfile(
					"PERFORMANCE_HIGH",
					class_5365.field_25427,
					14,
					10,
					1.0,
					class_4066.field_18198,
					class_4063.field_18163,
					false,
					false,
					2,
					2,
					class_6597.field_34790
			);
		};
	}

	/**
	 * For a given tier the values grow from mode to mode. For example, MID render distance is 10
	 * in PERFORMANCE, 12 in BALANCED and 16 in QUALITY.
	 */
	private static TuneProfile balancedProfile(GpuTier tier) {
		return switch (tier) {
			case LOW -> new TuneProfile(
					"BALANCED_LOW",
					class_5365.field_25427,
					8,
					6,
					0.8,
					class_4066.field_18198,
					class_4063.field_18163,
					false,
					false,
					1,
					1,
					class_6597.field_34790
			);
			case MID -> new TuneProfile(
					"BALANCED_MID",
					class_5365.field_25428,
					12,
					10,
					0.95,
					class_4066.field_18198,
					class_4063.field_18163,
					true,
					true,
					2,
					2,
					class_6597.field_34790
			);
			case HIGH -> new TuneProfile(
					"BALANCED_HIGH",
					class_5365.field_25428,
					16,
					12,
					1.0,
					class_4066.field_18197,
					class_4063.field_18163,
					true,
					true,
					3,
					4,
					class_6597.field_34790
			);
		};
	}

	private static TuneProfile qualityProfile(GpuTier tier) {
		return switch (tier) {
			case LOW -> new TuneProfile(
					"QUALITY_LOW",
					class_5365.field_25428,
					10,
					8,
					1.0,
					class_4066.field_18197,
					class_4063.field_18164,
					true,
					true,
					2,
					2,
					class_6597.field_34790
			);
			case MID -> new TuneProfile(
					"QUALITY_MID",
					class_5365.field_25428,
					16,
					12,
					1.0,
					class_4066.field_18197,
					class_4063.field_18164,
					true,
					true,
					3,
					4,
					class_6597.field_34790
			);
			// Only QUALITY_HIGH uses field_25429 as its graphics status, and it has the largest
			// render distance of all nine profiles, 20.
			case HIGH -> new TuneProfile(
					"QUALITY_HIGH",
					class_5365.field_25429,
					20,
					12,
					1.0,
					class_4066.field_18197,
					class_4063.field_18164,
					true,
					true,
					5,
					4,
					class_6597.field_34790
			);
		};
	}

	private static GpuTier classifyGpu(GpuInfo gpuInfo) {
		String vendor = safeLower(gpuInfo.vendor());
		String renderer = safeLower(gpuInfo.renderer());

		// Software markers are checked first, so a vendor of "mesa" with a renderer containing
		// "llvmpipe" is LOW rather than reaching the mesa MID branch. Both strings are lowercased,
		// so every needle must be lowercase.
		if (containsAny(renderer, "llvmpipe", "swiftshader", "softpipe", "gdi generic", "software", "microsoft basic")) {
			return GpuTier.LOW;
		}

		// Branch order decides ties: NVIDIA and AMD keywords are tested before Intel, so a
		// renderer containing both "gtx" and "intel" is HIGH. Matching is a plain substring
		// search.
		if (containsAny(vendor, "nvidia") || containsAny(renderer, "nvidia", "geforce", "quadro", "rtx", "gtx")) {
			return GpuTier.HIGH;
		}
		if (containsAny(vendor, "amd", "ati ") || containsAny(renderer, "radeon", "rx ", "vega")) {
			return GpuTier.HIGH;
		}
		if (containsAny(vendor, "intel") || containsAny(renderer, "intel", "iris", "uhd", "hd graphics")) {
			return GpuTier.MID;
		}
		if (containsAny(vendor, "apple") || containsAny(renderer, "apple")) {
			return GpuTier.MID;
		}
		if (containsAny(vendor, "mesa")) {
			return GpuTier.MID;
		}

		// The Apple and Mesa branches return the same MID as this fallback, so any GPU not matched
		// above, including one whose strings were null, is MID.
		return GpuTier.MID;
	}

	private static String safeLower(String value) {
		// Null becomes an empty string so containsAny can call contains without its own null
		// check.
		return value == null ? "" : value.toLowerCase(Locale.ROOT);
	}

	/**
	 * Returns true at the first needle found. With no needles given it returns false.
	 */
	private static boolean containsAny(String haystack, String... needles) {
		for (String needle : needles) {
			if (haystack.contains(needle)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An immutable set of one profile's option values. Its name is stored as config.lastProfile.
	 */
	@Environment(EnvType.CLIENT)
	private record TuneProfile(
			String name,
			class_5365 graphicsStatus,
			int renderDistance,
			int simulationDistance,
			double entityDistanceScaling,
			class_4066 particles,
			class_4063 clouds,
			boolean ambientOcclusion,
			boolean entityShadows,
			int biomeBlendRadius,
			int mipmapLevels,
			class_6597 prioritizeChunkUpdates
	) {
	}
}
