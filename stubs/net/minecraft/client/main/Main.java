// Stand-in for the game's main: starts the client and the mods, then plays the player's actions.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public final class Main {
	/**
	 * Unlike Minecraft's main, which parses launch options and runs the game loop, this runs one
	 * tick at 60 fps, then each standard-input line as a command until a line reading quit.
	 */
	public static void main(String[] args) {
		start();
		System.out.print(act("tick 1 60"));
		new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("quit")).forEach(line -> System.out.print(act(line)));
	}

	// A later start fires CLIENT_STARTED again on the one client, which keeps its options as a restart would.
	public static void start() {
		if (class_310.method_1551() == null) {
			new class_310();
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		}
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(class_310.method_1551());
	}

	public static String act(String line) {
		class_310 client = class_310.method_1551();
		String[] words = line.split(" ");
		switch (words[0]) {
			case "video" -> client.method_1507(new class_446());
			case "mods" -> client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(client.field_1755));
			case "click" -> client.field_1755.method_25396().get(Integer.parseInt(words[1])).method_25306();
			case "tick" -> {
				client.fps = Integer.parseInt(words[2]);
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
		}
		class_332 frame = new class_332();
		if (client.field_1755 == null || words[0].equals("tick")) {
			HudRenderCallback.EVENT.invoker().onHudRender(frame, null);
			return "HUD: " + frame.drawn + "\n";
		}
		client.field_1755.method_25394(frame, 0, 0, 0);
		List<class_339> widgets = client.field_1755.method_25396();
		for (int i = 0; i < widgets.size(); i++) {
			frame.drawn.add("[" + i + "] " + widgets.get(i).method_25369().method_10851());
		}
		return String.join("\n", frame.drawn) + "\n";
	}
}
