// Stand-in for Fabric Loader's Knot launch and Mixin service: loads the game and the mods through the real Mixin.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class KnotClient extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
	private static final List<String> PARENT_FIRST = List.of("org.spongepowered.",
			"org.objectweb.asm.", "com.google.gson.", "org.junit.", "net.fabricmc.loader.impl.launch.");
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static IConsumer<Phase> phase;
	private static IMixinTransformerFactory transformerFactory;
	private static ClassLoader loader;

	/**
	 * Knot sets up Fabric Loader and the mods before starting the game; this only installs the
	 * Mixin-transforming loader and calls Main.main through it.
	 */
	public static void main(String[] args) throws ReflectiveOperationException {
		Thread.currentThread().setContextClassLoader(loader());
		loader().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	// Mixin boots once a JVM, so every caller shares one loader.
	public static synchronized ClassLoader loader() {
		if (loader == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			mods().forEach(mod -> mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString())));
			phase.accept(Phase.DEFAULT);
			IMixinTransformer transformer = transformerFactory.createTransformer();
			loader = new ClassLoader(KnotClient.class.getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						URL url = findLoadedClass(name) != null ? null : getParent().getResource(name.replace('.', '/') + ".class");
						if (url == null || url.getProtocol().equals("jrt") || PARENT_FIRST.stream().anyMatch(name::startsWith)) {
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
			};
		}
		return loader;
	}

	public static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream())) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}

	public String getName() { return "Knot"; }
	public boolean isValid() { return true; }
	public void wire(Phase current, IConsumer<Phase> phaseConsumer) { phase = phaseConsumer; }
	public IClassProvider getClassProvider() { return null; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) {
			transformerFactory = factory;
		}
	}

	public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

	/**
	 * transform is ignored and the untransformed class file is always read, whereas Knot can
	 * return the transformed bytes when it is set.
	 */
	public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
		return node;
	}

	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
	public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(PROPERTIES.get(key), fallback); }

	private record Key(String name) implements IPropertyKey { }
}
