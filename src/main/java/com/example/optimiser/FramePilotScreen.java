/*
 * Builds a standalone settings screen with a two-column grid of controls. Each toggle writes one
 * AutoTuneConfig field and saves it immediately; the screen also has Apply Now, Reset Defaults and
 * Done buttons. The config is loaded once in the constructor and shared by every callback. GPU
 * info is refreshed when the widgets are built and drawn under the title in render. Apply Now runs
 * GpuAutoTuner.applyNow directly on the calling thread. Reset Defaults replaces this screen with a
 * new instance, so the constructor loads the config again.
 */
package com.example.optimiser;

import com.example.FramePilotMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/**
 * Full-sized configuration screen for FramePilot.
 */
@Environment(EnvType.CLIENT)
public final class FramePilotScreen extends class_437 {
	private static final int BUTTON_WIDTH = 150;
	private static final int BUTTON_HEIGHT = 20;
	private static final int COLUMN_GAP = 10;
	/**
	 * 24 is the 20-pixel button height plus a 4-pixel gap between rows.
	 */
	private static final int ROW_GAP = 24;

	private final class_437 parent;
	private final AutoTuneConfig config;
	/**
	 * Not final, because it is filled by refreshGpuInfo during init and again by applyNow if it is
	 * still null. While it is null, render shows Unknown.
	 */
	private GpuInfo gpuInfo;

	public FramePilotScreen(class_437 parent) {
		super(class_2561.method_43470("FramePilot Settings"));
		this.parent = parent;
		// Loaded once per screen instance and changed in place by the callbacks. This is why
		// resetDefaults builds a new screen instead of updating the existing widgets.
		this.config = AutoTuneConfig.load();
	}

	@Override
	protected void method_25426() {
		super.method_25426();

		// Done before the widgets are built, so the GPU line has a value for the first frame. A
		// GPU already cached in GpuAutoTuner is reused, and detection runs only when nothing is
		// cached.
		refreshGpuInfo();

		int centerX = this.field_22789 / 2;
		int totalWidth = (BUTTON_WIDTH * 2) + COLUMN_GAP;
		int leftX = centerX - totalWidth / 2;
		int rightX = leftX + BUTTON_WIDTH + COLUMN_GAP;
		// Worked example for an 854x480 window: centerX is 427 and totalWidth is 310, so leftX is
		// 272, rightX is 432, and y = max(60, 120) = 120. The floor of 60 keeps the first row
		// below the title at 16 and the GPU line at 36.
		int y = Math.max(60, this.field_22790 / 4);

		// Row 1: Enabled + Apply Once toggles
		class_5676<Boolean> enabledButton = class_5676.method_32613(config.enabled)
				.method_32617(leftX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Enabled"),
						(button, value) -> {
							config.enabled = value;
							config.save();
						});
		enabledButton.method_47400(class_7919.method_47407(class_2561.method_43470("Master switch for FramePilot auto-tuning.")));
		this.method_37063(enabledButton);

		class_5676<Boolean> applyOnceButton = class_5676.method_32613(config.applyOnce)
				.method_32617(rightX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Apply Once"),
						(button, value) -> {
							config.applyOnce = value;
							config.save();
						});
		applyOnceButton.method_47400(class_7919.method_47407(class_2561.method_43470("Apply tuning once per GPU+mode on startup.")));
		this.method_37063(applyOnceButton);

		// Row 2: Mode selector + Apply now
		y += ROW_GAP;
		class_5676<TuneMode> modeButton = class_5676.method_32606(this::modeLabel)
				.method_32624(TuneMode.values())
				.method_32619(config.mode)
				.method_32617(leftX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Mode"),
						(button, value) -> {
							config.mode = value;
							config.save();
						});
		modeButton.method_47400(class_7919.method_47407(class_2561.method_43470("Performance, Balanced, or Quality tuning profile.")));
		this.method_37063(modeButton);

		class_4185 applyNowButton = class_4185.method_46430(class_2561.method_43470("Apply Now"), button -> applyNow())
				.method_46434(rightX, y, BUTTON_WIDTH, BUTTON_HEIGHT)
				.method_46431();
		applyNowButton.method_47400(class_7919.method_47407(class_2561.method_43470("Force apply tuning immediately.")));
		this.method_37063(applyNowButton);

		// Row 3: Advanced features
		y += ROW_GAP;
		class_5676<Boolean> adaptiveButton = class_5676.method_32613(config.adaptiveEnabled)
				.method_32617(leftX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Adaptive Governor"),
						(button, value) -> {
							config.adaptiveEnabled = value;
							config.save();
						});
		adaptiveButton.method_47400(class_7919.method_47407(class_2561.method_43470("Dynamically adjusts settings to hit target FPS.")));
		this.method_37063(adaptiveButton);

		class_5676<Boolean> entityCullingButton = class_5676.method_32613(config.entityCullingEnabled)
				.method_32617(rightX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Entity Culling"),
						(button, value) -> {
							config.entityCullingEnabled = value;
							config.save();
						});
		entityCullingButton.method_47400(class_7919.method_47407(class_2561.method_43470("Skip rendering far entities to save FPS.")));
		this.method_37063(entityCullingButton);

		// Row 4: More features
		y += ROW_GAP;
		class_5676<Boolean> blockEntityCullingButton = class_5676.method_32613(config.blockEntityCullingEnabled)
				.method_32617(leftX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Block Entity Culling"),
						(button, value) -> {
							config.blockEntityCullingEnabled = value;
							config.save();
						});
		blockEntityCullingButton.method_47400(class_7919.method_47407(class_2561.method_43470("Skip rendering distant block entities.")));
		this.method_37063(blockEntityCullingButton);

		class_5676<Boolean> chunkUploadButton = class_5676.method_32613(config.chunkUploadThrottleEnabled)
				.method_32617(rightX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("Chunk Upload Throttle"),
						(button, value) -> {
							config.chunkUploadThrottleEnabled = value;
							config.save();
						});
		chunkUploadButton.method_47400(class_7919.method_47407(class_2561.method_43470("Limit chunk uploads per frame to reduce stutter.")));
		this.method_37063(chunkUploadButton);

		// Row 5: HUD
		y += ROW_GAP;
		class_5676<Boolean> hudButton = class_5676.method_32613(config.hudEnabled)
				.method_32617(leftX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
						class_2561.method_43470("FPS Overlay"),
						(button, value) -> {
							config.hudEnabled = value;
							config.save();
						});
		hudButton.method_47400(class_7919.method_47407(class_2561.method_43470("Show a small notice when settings change.")));
		this.method_37063(hudButton);

		// Reset button
		class_4185 resetButton = class_4185.method_46430(class_2561.method_43470("Reset Defaults"), button -> {
			resetDefaults();
		})
				.method_46434(rightX, y, BUTTON_WIDTH, BUTTON_HEIGHT)
				.method_46431();
		resetButton.method_47400(class_7919.method_47407(class_2561.method_43470("Restore FramePilot settings to defaults.")));
		this.method_37063(resetButton);

		// Done button
		int doneY = this.field_22790 - 28;
		this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
				.method_46434(centerX - totalWidth / 2, doneY, totalWidth, BUTTON_HEIGHT)
				.method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_52752(context);
		// super paints the background itself, so the text is drawn after it.
		super.method_25394(context, mouseX, mouseY, delta);
		// The title is centred at y 16 and the GPU line below it at y 36 in grey. Both sit above
		// the first row, which starts at y 60 or lower.
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);
		String gpuLine = "GPU: " + ((gpuInfo == null)
				? "Unknown"
				: gpuInfo.vendor() + " " + gpuInfo.renderer());
		context.method_25300(this.field_22793, gpuLine, this.field_22789 / 2, 36, 0xA0A0A0);
	}

	@Override
	public void method_25419() {
		// Shows the screen that opened this one again, passing parent as it was given to the
		// constructor.
		this.field_22787.method_1507(parent);
	}

	private void applyNow() {
		class_310 client = this.field_22787;
		// Tries to look up or detect the GPU once more. If it is still null, the apply is skipped
		// with a warning and nothing is changed or saved.
		if (gpuInfo == null) {
			refreshGpuInfo();
		}
		if (gpuInfo == null) {
			FramePilotMod.LOGGER.warn("GPU info unavailable; skipping apply.");
			return;
		}
		// Forced apply: the applyOnce check in GpuAutoTuner is bypassed, so options are rewritten
		// even when this GPU and profile were applied before.
		GpuAutoTuner.applyNow(client, gpuInfo, config);
	}

	private void refreshGpuInfo() {
		// The GpuAutoTuner cache comes first. Only when it is empty is detect called, and its
		// result is stored through rememberGpu so later screens and applies skip detection.
		gpuInfo = GpuAutoTuner.getLastGpuInfo();
		if (gpuInfo == null) {
			gpuInfo = GpuInfo.detect();
			GpuAutoTuner.rememberGpu(gpuInfo);
		}
	}

	private class_2561 modeLabel(TuneMode mode) {
		// The switch covers every TuneMode constant, and each one maps to a fixed English label.
		return class_2561.method_43470(switch (mode) {
			case PERFORMANCE -> "Performance";
			case BALANCED -> "Balanced";
			case QUALITY -> "Quality";
		});
	}

	private void resetDefaults() {
		// Reset config to defaults
		AutoTuneConfig.resetToDefaults();
		// Close and reopen the screen to show updated values
		if (this.field_22787 != null) {
			this.field_22787.method_1507(new FramePilotScreen(parent));
		}
	}
}
