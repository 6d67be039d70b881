/*
 * While entity culling is on, makes class_898.method_3950 return false, without running its own
 * check, for an entity more than 48 blocks from the given x, y, z.
 */
package com.example.mixin.client;

import com.example.optimiser.AutoTuneConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public abstract class EntityCullingMixin {
	/**
	 * 48 * 48 = 2304: from the origin, z = 49 gives 2401 and is culled, while z = 47 gives 2209
	 * and is not.
	 */
	private static final double MAX_DISTANCE_SQUARED = 48 * 48;

	@Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
	private void optimiser$cullFarEntity(class_1297 entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
		if (AutoTuneConfig.get().entityCullingEnabled && entity.method_5649(x, y, z) > MAX_DISTANCE_SQUARED) {
			cir.setReturnValue(false);
		}
	}
}
