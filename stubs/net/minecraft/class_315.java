// Stand-in for Minecraft's GameOptions: the video options, with the game's defaults; saving writes options.txt.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

public class class_315 {
	private final Map<String, class_7172<?>> options = new TreeMap<>();

	public class_7172<class_5365> method_42534() { return option("graphicsMode", class_5365.field_25428); }
	public class_7172<Integer> method_42503() { return option("renderDistance", 12); }
	public class_7172<Integer> method_42510() { return option("simulationDistance", 12); }
	public class_7172<Double> method_42517() { return option("entityDistanceScaling", 1.0); }
	public class_7172<class_4066> method_42475() { return option("particles", class_4066.field_18197); }
	public class_7172<class_4063> method_42528() { return option("renderClouds", class_4063.field_18164); }
	public class_7172<Boolean> method_41792() { return option("ao", true); }
	public class_7172<Boolean> method_42435() { return option("entityShadows", true); }
	public class_7172<Integer> method_41805() { return option("biomeBlendRadius", 2); }
	public class_7172<Integer> method_42563() { return option("mipmapLevels", 4); }
	public class_7172<class_6597> method_41798() { return option("prioritizeChunkUpdates", class_6597.field_34790); }
	public void method_1643() { }

	public void method_1640() {
		try {
			// Writes only the options read so far, sorted by key as key:value, with enum constants
			// by name; Minecraft's save writes every option.
			Files.write(Path.of("options.txt"), options.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue().method_41753()).toList());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> class_7172<T> option(String key, T fallback) {
		return (class_7172<T>) options.computeIfAbsent(key, k -> new class_7172<>(fallback));
	}
}
