package com.example;

import static org.junit.jupiter.api.Assertions.*;

import com.example.optimiser.AutoTuneConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.*;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FramePilotTest {
	private static final Path CONFIG = Path.of("config/framepilot.json");

	@BeforeEach
	void startNewGame() throws IOException {
		Files.deleteIfExists(CONFIG);
		gpu("NVIDIA", "GeForce");
		Main.start();
	}

	static void gpu(String vendor, String renderer) {
		System.setProperty("gpu.vendor", vendor);
		System.setProperty("gpu.renderer", renderer);
	}

	static class_7172<Integer> renderDistance() {
		return class_310.method_1551().field_1690.method_42503();
	}

	static void assertRenderDistance(int expected) {
		assertEquals(expected, renderDistance().method_41753());
	}

	static String act(String... lines) {
		String out = "";
		for (String line : lines) {
			out = Main.act(line);
		}
		return out;
	}

	@Test
	void videoSettingsRowsSaveAndApplyNowTellingThePlayer() {
		class_746 player = new class_746();
		class_310.method_1551().field_1724 = player;
		assertEquals("[0] FramePilot Auto-Tune: ON\n[1] Apply Once: ON\n[2] Tuning Mode: Balanced\n[3] Apply Now\n", act("video"));
		renderDistance().method_41748(5);
		act("click 3");
		assertRenderDistance(16);
		assertEquals("[FramePilot: Applied BALANCED_HIGH tuning for NVIDIA GeForce]", player.chat.toString());
		assertTrue(act("click 0", "click 2", "click 2").contains("[0] FramePilot Auto-Tune: OFF\n[1] Apply Once: ON\n[2] Tuning Mode: Performance"));
	}
}
