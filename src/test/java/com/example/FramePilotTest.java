/*
 * Boots the game with Main.start() and drives it with text commands through Main.act, such as
 * "video", "mods", "click N" and "tick N F". The tests then check options.txt, the saved config,
 * render distance, chat and HUD output. Each test begins with no config file and an NVIDIA GeForce
 * GPU, so start-up tunes to BALANCED_HIGH first.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import com.example.optimiser.AutoTuneConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.*;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FramePilotTest {
	private static final Path CONFIG = Path.of("config/framepilot.json");

	@BeforeEach
	void startNewGame() throws IOException {
		Files.deleteIfExists(CONFIG);
		// System properties outlive a test, so the GPU is reset each time.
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

	/**
	 * Only the last command's output is returned; earlier ones run for their effect.
	 */
	static String act(String... lines) {
		String out = "";
		for (String line : lines) {
			out = Main.act(line);
		}
		return out;
	}

	@Test
	void startupAppliesOncePerGpuAndMode() throws IOException {
		// These are BALANCED_HIGH's options, e.g. renderDistance 16 where the default is 12; only
		// options read so far appear.
		assertEquals("[ao:true, biomeBlendRadius:3, entityDistanceScaling:1.0, entityShadows:true, graphicsMode:field_25428, mipmapLevels:4, particles:field_18197, "
				+ "prioritizeChunkUpdates:field_34790, renderClouds:field_18163, renderDistance:16, simulationDistance:12]", Files.readAllLines(Path.of("options.txt")).toString());
		renderDistance().method_41748(5);
		// Same GPU and mode again: Apply Once keeps the player's 5.
		Main.start();
		assertRenderDistance(5);
		assertEquals("NVIDIA|GeForce BALANCED_HIGH", AutoTuneConfig.get().lastGpuKey + " " + AutoTuneConfig.get().lastProfile);
		// One click on row 2 moves Balanced to Quality, a new profile, so the next start retunes
		// to 20.
		act("video", "click 2");
		Main.start();
		assertRenderDistance(20);
	}

	@Test
	void startupChangesNothingWhenDisabledOrWithoutGpu() {
		// Quality is set, then a start with a blank GPU and a start with auto-tune off (click 0)
		// both leave lastProfile at the first run's BALANCED_HIGH.
		act("video", "click 2");
		gpu("", " ");
		Main.start();
		act("video", "click 0");
		gpu("AMD", "Radeon");
		Main.start();
		assertEquals("BALANCED_HIGH", AutoTuneConfig.get().lastProfile);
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

	@Test
	void settingsScreenSavesAppliesResetsAndReturns() {
		String screen = act("video", "mods");
		// x = 427 is half the 854-pixel width the stub client opens screens at.
		assertTrue(screen.startsWith("(427, 16) FramePilot Settings\n(427, 36) GPU: NVIDIA GeForce\n[0] Enabled: ON\n"));
		assertTrue(screen.endsWith("[8] FPS Overlay: ON\n[9] Reset Defaults\n[10] Done\n"));
		// These clicks set Mode to Quality, run Apply Now (render distance 20) and turn the
		// Adaptive Governor on.
		act("click 2", "click 3", "click 4");
		assertRenderDistance(20);
		assertTrue(AutoTuneConfig.load().adaptiveEnabled);
		assertTrue(act("click 9").contains("[2] Mode: Balanced\n[3] Apply Now\n[4] Adaptive Governor: OFF"));
		assertNull(AutoTuneConfig.load().lastProfile);
		assertTrue(act("click 10").contains("Tuning Mode"));
	}

	@Test
	void hudNoticeFollowsTheOverlayToggle() {
		assertEquals("HUD: [(4, 4) FramePilot: settings changed (60 FPS)]\n", act("tick 1 60"));
		assertEquals("HUD: []\n", act("mods", "click 8", "tick 1 60"));
	}

	@Test
	void gpuTierPicksTheProfile() {
		// Each case is vendor/renderer/tier; the empty vendor still counts as a GPU because the
		// renderer is not blank.
		for (String gpu : new String[] {"NVIDIA/llvmpipe/LOW", "ATI Technologies Inc./FireGL/HIGH", "Intel Corporation/UHD/MID", "/Unknown/MID"}) {
			String[] parts = gpu.split("/");
			gpu(parts[0], parts[1]);
			Main.start();
			assertEquals("BALANCED_" + parts[2], AutoTuneConfig.get().lastProfile, gpu);
		}
	}

	@Test
	void malformedConfigGivesDefaultsAndIsRewritten() throws IOException {
		Files.writeString(CONFIG, "{ not json");
		Main.start();
		assertEquals("BALANCED_HIGH", AutoTuneConfig.load().lastProfile);
	}

	@Test
	void governorTradesRenderDistanceForFrameRate() {
		// Forty ticks at 30 FPS hit one 40-tick check: 30 < 60 lowers 16 to 15 and records 16 as
		// the ceiling. At 75 FPS, 75 >= 60 * 1.25, so it climbs back to 16 and stops.
		act("mods", "click 4", "tick 40 30");
		assertRenderDistance(15);
		act("tick 80 75");
		assertRenderDistance(16);
		act("click 4", "tick 40 30");
		assertRenderDistance(16);
	}

	@Test
	void entityCullingSkipsFarEntitiesWhileOn() {
		class_1297 far = new class_1297(new class_243(0, 0, 49));
		class_898 dispatcher = new class_898();
		assertTrue(dispatcher.method_3950(far, null, 0, 0, 0));
		act("mods", "click 5");
		// With culling on, 49 * 49 = 2401 > 2304 gives false, while 47 * 47 = 2209 keeps true.
		assertFalse(dispatcher.method_3950(far, null, 0, 0, 0));
		assertTrue(dispatcher.method_3950(new class_1297(new class_243(0, 0, 47)), null, 0, 0, 0));
	}

	@Test
	void blockEntityCullingSkipsFarBlockEntitiesWhileOn() {
		class_824 dispatcher = new class_824();
		dispatcher.field_4344 = new class_4184(new class_243(0, 0, 0));
		class_2586 far = new class_2586(new class_2338(0, 0, 33));
		class_2586 near = new class_2586(new class_2338(0, 0, 30));
		act("mods", "click 6");
		dispatcher.method_3555(far, 0, null, null);
		dispatcher.method_3555(near, 0, null, null);
		act("click 6");
		dispatcher.method_3555(far, 0, null, null);
		assertEquals(List.of(near, far), dispatcher.rendered);
	}

	@Test
	void chunkUploadThrottleRunsEightUploadsAFrameWhileOn() {
		class_846 builder = new class_846();
		int[] uploads = {0};
		for (int i = 0; i < 20; i++) {
			builder.field_4443.add(() -> uploads[0]++);
		}
		act("mods", "click 7");
		builder.method_22761();
		assertEquals(8, uploads[0]);
		act("click 7");
		builder.method_22761();
		assertEquals(20, uploads[0]);
	}
}
