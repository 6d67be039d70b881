/*
 * Tuning modes; AutoTuneConfig.mode defaults to BALANCED.
 */
package com.example.optimiser;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum TuneMode {
	PERFORMANCE,
	BALANCED,
	QUALITY
}
