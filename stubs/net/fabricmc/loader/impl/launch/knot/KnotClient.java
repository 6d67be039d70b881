// Stand-in for Fabric Loader's Knot launch: boots the real Mixin with the mods' mixin configs and loads the game and the mods through its transformer.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class KnotClient extends ClassLoader {
	private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
			"org.objectweb.asm.", "com.google.gson.", "org.junit.", "org.apache.maven.", "net.fabricmc.loader.impl.launch.");
	private static KnotClient instance;
	private final IMixinTransformer transformer;

	private KnotClient(IMixinTransformer transformer) {
		super(KnotClient.class.getClassLoader());
		this.transformer = transformer;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Thread.currentThread().setContextClassLoader(loader());
		loader().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Mixin boots once a JVM, so every caller shares this one loader. */
	public static synchronized ClassLoader loader() {
		if (instance == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			for (JsonObject mod : mods()) {
				for (JsonElement config : mod.getAsJsonArray("mixins")) {
					Mixins.addConfiguration(config.getAsString());
				}
			}
			KnotMixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
			instance = new KnotClient(KnotMixinService.transformerFactory.createTransformer());
		}
		return instance;
	}

	public static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (InputStream in = url.openStream()) {
					mods.add(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			// The parent's loadClass also returns what this loader has defined already.
			if (findLoadedClass(name) != null || url == null || url.getProtocol().equals("jrt") || PARENT_FIRST.stream().anyMatch(name::startsWith)) {
				return super.loadClass(name, resolve);
			}
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
