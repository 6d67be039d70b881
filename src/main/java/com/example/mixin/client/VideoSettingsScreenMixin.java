/*
 * Adds four controls to the option list of the screen this mixin targets, after method_60325
 * finishes: toggles for enabled and applyOnce, a mode selector, and an apply-now button. All four
 * are bound to one AutoTuneConfig loaded on each run, and every change is saved at once. The
 * apply-now path finds GPU info inside a fenced RenderSystem task, reusing the GpuAutoTuner cache
 * or detecting and remembering it. It then posts the forced tuning to the client through execute.
 */
package com.example.mixin.client;

import com.example.optimiser.AutoTuneConfig;
import com.example.optimiser.GpuAutoTuner;
import com.example.optimiser.GpuInfo;
import com.example.optimiser.TuneMode;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_446;
import net.minecraft.class_5676;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_446.class)
public abstract class VideoSettingsScreenMixin {
	private static final int OPTION_WIDTH = 150;
	private static final int OPTION_HEIGHT = 20;

	/**
	 * Injected at TAIL so the accessor's list has been set up by the target method. When the list
	 * is still null, no controls are added.
	 */
	@Inject(method = "method_60325", at = @At("TAIL"))
	private void optimiser$addOptions(CallbackInfo ci) {
		OptionsSubScreenAccessor accessor = (OptionsSubScreenAccessor) this;
		class_353 optionList = accessor.optimiser$getList();
		if (optionList == null) {
			return;
		}

		// Each run loads its own config. All four callbacks capture this one instance, so each
		// change writes the field and saves straight away.
		AutoTuneConfig config = AutoTuneConfig.load();

		// Master enable toggle
		class_5676<Boolean> enabledButton = class_5676.method_32613(config.enabled)
				.method_32617(0, 0, OPTION_WIDTH, OPTION_HEIGHT,
						class_2561.method_43471("options.framepilot.enabled"),
						(button, value) -> {
							config.enabled = value;
							config.save();
						});
		// Apply-once toggle
		class_5676<Boolean> applyOnceButton = class_5676.method_32613(config.applyOnce)
				.method_32617(0, 0, OPTION_WIDTH, OPTION_HEIGHT,
						class_2561.method_43471("options.framepilot.apply_once"),
						(button, value) -> {
							config.applyOnce = value;
							config.save();
						});
		// Tuning mode selector
		class_5676<TuneMode> modeButton = class_5676.method_32606(VideoSettingsScreenMixin::modeLabel)
				.method_32624(TuneMode.values())
				.method_32619(config.mode)
				.method_32617(0, 0, OPTION_WIDTH, OPTION_HEIGHT,
						class_2561.method_43471("options.framepilot.mode"),
						(button, value) -> {
							config.mode = value;
							config.save();
						});
		// Force-apply-now button
		class_4185 applyNowButton = class_4185.method_46430(
						class_2561.method_43471("options.framepilot.apply_now"),
						button -> applyNow(config)
				)
				.method_46434(0, 0, OPTION_WIDTH, OPTION_HEIGHT)
				.method_46431();
		// Layout: two rows, two columns (the list lays out each pair side by side)
		optionList.method_20407(enabledButton, applyOnceButton);
		optionList.method_20407(modeButton, applyNowButton);
	}

	@Unique
	private static class_2561 modeLabel(TuneMode mode) {
		// The key is built from the lowercased enum name, so BALANCED gives
		// options.framepilot.mode.balanced. Locale.ROOT keeps the lowercasing the same whatever
		// the user's locale is.
		return class_2561.method_43471("options.framepilot.mode." + mode.name().toLowerCase(Locale.ROOT));
	}

	@Unique
	private static void applyNow(AutoTuneConfig config) {
		class_310 client = class_310.method_1551();
		// The GPU is looked up or detected inside the queued fenced task, not in the click
		// handler. The tuning itself is then handed to the client through execute.
		RenderSystem.queueFencedTask(() -> {
			GpuInfo info = GpuAutoTuner.getLastGpuInfo();
			if (info == null) {
				info = GpuInfo.detect();
				GpuAutoTuner.rememberGpu(info);
			}
			// info may be reassigned above, so an effectively final copy is needed before the
			// lambda can capture it.
			GpuInfo finalInfo = info;
			client.execute(() -> GpuAutoTuner.applyNow(client, finalInfo, config));
		});
	}
}
