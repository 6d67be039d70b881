/*
 * While block-entity culling is on, cancels class_824.method_3555 at its head when the block
 * entity's block centre lies over 32 blocks from field_4344's position; otherwise the call
 * proceeds.
 */
package com.example.mixin.client;

import com.example.optimiser.AutoTuneConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_824.class)
public abstract class BlockEntityCullingMixin {
	/**
	 * Squared, like method_1028's result, this is 1024: from the origin a block at z = 33 (centre
	 * 33.5, 1122.25) is culled and one at z = 30 (930.25) is drawn.
	 */
	private static final double MAX_DISTANCE_SQUARED = 32 * 32;

	@Shadow
	public class_4184 field_4344;

	@Inject(method = "method_3555", at = @At("HEAD"), cancellable = true)
	private void optimiser$cullFarBlockEntity(class_2586 blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
		class_2338 pos = blockEntity.method_11016();
		if (AutoTuneConfig.get().blockEntityCullingEnabled
				&& field_4344.method_19326().method_1028(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > MAX_DISTANCE_SQUARED) {
			ci.cancel();
		}
	}
}
