package com.example;

import com.example.optimiser.FramePilotScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu's config button is how a player opens the full settings screen.
 */
@Environment(EnvType.CLIENT)
public final class FramePilotModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return FramePilotScreen::new;
	}
}
