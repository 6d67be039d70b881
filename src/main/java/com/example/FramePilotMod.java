/*
 * Hooks FramePilot into the client through three Fabric events. Client start runs a one-time
 * auto-tune, each client tick end feeds AdaptiveGovernor, and each HUD render draws
 * FramePilotHudOverlay. The start-up path loads the config and reads the GPU inside a RenderSystem
 * fenced task. It then posts GpuAutoTuner.maybeApply back through client.execute.
 */
package com.example;

import com.example.optimiser.AdaptiveGovernor;
import com.example.optimiser.AutoTuneConfig;
import com.example.optimiser.FramePilotHudOverlay;
import com.example.optimiser.GpuAutoTuner;
import com.example.optimiser.GpuInfo;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class FramePilotMod implements ClientModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("framepilot");

	@Override
	public void onInitializeClient() {
		ClientLifecycleEvents.CLIENT_STARTED.register(FramePilotMod::tuneOnStart);
		ClientTickEvents.END_CLIENT_TICK.register(AdaptiveGovernor::onEndTick);
		HudRenderCallback.EVENT.register(FramePilotHudOverlay::render);
	}

	/**
	 * Like the video-settings Apply Now, but through maybeApply, so Apply Once holds.
	 */
	private static void tuneOnStart(class_310 client) {
		// load() rereads the file and also replaces the cached copy that get() hands to the tick,
		// HUD and mixin code.
		AutoTuneConfig config = AutoTuneConfig.load();
		if (!config.enabled) {
			return;
		}
		RenderSystem.queueFencedTask(() -> {
			GpuInfo info = GpuInfo.detect();
			// A null GpuInfo (no device, or vendor and renderer both blank) skips maybeApply
			// altogether.
			if (info == null) {
				LOGGER.warn("GPU info unavailable; skipping auto-tune.");
				return;
			}
			client.execute(() -> GpuAutoTuner.maybeApply(client, info, config));
		});
	}
}
