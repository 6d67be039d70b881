// Stand-in for the game's main: starts the client, runs the mods' client entrypoints, then plays the player's actions from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4069;
import net.minecraft.class_4264;
import net.minecraft.class_446;
import net.minecraft.class_9779;

public final class Main {
	private static boolean modsInitialised;

	public static void main(String[] args) {
		start();
		System.out.print(act("tick 1 60"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine();
			if (line.equals("quit")) {
				return;
			}
			try {
				System.out.print(act(line));
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}

	// A new client each start, as when the game is started again; the mods initialise once a JVM.
	public static class_310 start() {
		class_310 client = new class_310();
		if (!modsInitialised) {
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
			modsInitialised = true;
		}
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
		return client;
	}

	public static String act(String line) {
		class_310 client = class_310.method_1551();
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "video" -> client.method_1507(new class_446());
			case "mods" -> client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
					.getModConfigScreenFactory().create(client.field_1755));
			case "click" -> widgets(client.field_1755).get(Integer.parseInt(words[1])).method_25306();
			case "tick" -> {
				client.fps = Integer.parseInt(words[2]);
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
			default -> {
				return "Actions: video, mods, click N, tick N FPS, quit\n";
			}
		}
		class_332 frame = new class_332();
		boolean hud = client.field_1755 == null || words[0].equals("tick");
		if (hud) {
			HudRenderCallback.EVENT.invoker().onHudRender(frame, new class_9779() { });
		} else {
			client.field_1755.method_25394(frame, 0, 0, 0);
		}
		List<class_4264> widgets = hud ? List.of() : widgets(client.field_1755);
		for (int i = 0; i < widgets.size(); i++) {
			frame.drawn.add("[" + i + "] " + widgets.get(i).method_25369().method_10851());
		}
		return (hud ? "HUD:\n" : "Screen:\n") + String.join("\n", frame.drawn) + "\n";
	}

	private static List<class_4264> widgets(class_4069 parent) {
		List<class_4264> widgets = new ArrayList<>();
		for (Object child : parent.method_25396()) {
			if (child instanceof class_4069 children) {
				widgets.addAll(widgets(children));
			} else if (child instanceof class_4264 widget) {
				widgets.add(widget);
			}
		}
		return widgets;
	}
}
