/*
 * While the upload throttle is on, replaces class_846.method_22761 with a loop that polls and runs
 * at most MAX_UPLOADS_PER_FRAME tasks from field_4443, then cancels the original; with it off, the
 * original runs.
 */
package com.example.mixin.client;

import com.example.optimiser.AutoTuneConfig;

import java.util.Queue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_846;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_846.class)
public abstract class ChunkUploadThrottleMixin {
	private static final int MAX_UPLOADS_PER_FRAME = 8;

	@Shadow
	@Final
	private Queue<Runnable> field_4443;

	/**
	 * Uploading every finished chunk in one frame stutters; the rest wait for the next frames.
	 */
	@Inject(method = "method_22761", at = @At("HEAD"), cancellable = true)
	private void optimiser$throttleUploads(CallbackInfo ci) {
		if (!AutoTuneConfig.get().chunkUploadThrottleEnabled) {
			return;
		}
		// With 20 queued, one call runs 8 and leaves 12 for later calls; an empty queue stops the
		// loop early.
		for (int i = 0; i < MAX_UPLOADS_PER_FRAME && !field_4443.isEmpty(); i++) {
			field_4443.poll().run();
		}
		ci.cancel();
	}
}
