/*
 * markChange() only stamps the time. render(), called each HUD frame, draws one line at (4, 4)
 * with the current FPS for three seconds after that stamp, unless the HUD setting is off.
 */
package com.example.optimiser;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * So the player sees that FramePilot has just changed settings.
 */
@Environment(EnvType.CLIENT)
public final class FramePilotHudOverlay {
	private static final long SHOW_MILLIS = 3000;
	private static long lastChangeMillis;

	private FramePilotHudOverlay() {
	}

	public static void markChange() {
		lastChangeMillis = System.currentTimeMillis();
	}

	public static void render(class_332 context, class_9779 tickCounter) {
		// lastChangeMillis starts at 0, so nothing shows before the first markChange().
		if (!AutoTuneConfig.get().hudEnabled || System.currentTimeMillis() - lastChangeMillis > SHOW_MILLIS) {
			return;
		}
		class_310 client = class_310.method_1551();
		context.method_25303(client.field_1772, "FramePilot: settings changed (" + client.method_47599() + " FPS)", 4, 4, 0xFFFFFF);
	}
}
