package com.example.optimiser;

import com.example.FramePilotMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_7172;

/**
 * Trades render distance for frame rate while the game runs below the target, and gives it back
 * once there is headroom.
 */
@Environment(EnvType.CLIENT)
public final class AdaptiveGovernor {
	private static final int INTERVAL_TICKS = 40;
	private static final int MIN_RENDER_DISTANCE = 2;
	private static final double RAISE_HEADROOM = 1.25;
	private static int ticks;
	/**
	 * The distance before the first step down, so the governor only gives back what it took.
	 */
	private static int ceiling;

	private AdaptiveGovernor() {
	}

	public static void onEndTick(class_310 client) {
		AutoTuneConfig config = AutoTuneConfig.get();
		if (!config.enabled || !config.adaptiveEnabled || ++ticks % INTERVAL_TICKS != 0) {
			return;
		}
		class_7172<Integer> renderDistance = client.field_1690.method_42503();
		int distance = renderDistance.method_41753();
		int fps = client.method_47599();
		int step = fps < config.targetFps && distance > MIN_RENDER_DISTANCE ? -1 : fps >= config.targetFps * RAISE_HEADROOM && distance < ceiling ? 1 : 0;
		if (step != 0) {
			ceiling = ceiling == 0 ? distance : ceiling;
			renderDistance.method_41748(distance + step);
			FramePilotMod.LOGGER.info("Adaptive governor: render distance {} -> {} at {} FPS", distance, distance + step, fps);
			FramePilotHudOverlay.markChange();
		}
	}
}
