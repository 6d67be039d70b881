// Stand-in for Minecraft's CyclingButtonWidget: shows "<label>: <value>", cycles its values on press and reports each change.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
	private final class_5677<T> builder;
	private final class_5678<T> callback;
	private T value;

	private class_5676(class_2561 label, class_5677<T> builder, class_5678<T> callback) {
		super(label);
		this.builder = builder;
		this.value = builder.initial;
		this.callback = callback;
	}

	public static <T> class_5677<T> method_32606(Function<T, class_2561> text) { return new class_5677<>(text, null, null); }

	public static class_5677<Boolean> method_32613(boolean initial) {
		return new class_5677<>(on -> class_2561.method_43470(on ? "ON" : "OFF"), new Boolean[] {true, false}, initial);
	}

	public class_2561 method_25369() {
		return class_2561.method_43470(super.method_25369().method_10851() + ": " + builder.text.apply(value).method_10851());
	}

	/**
	 * Always steps forward; Minecraft's steps back while Shift is held.
	 */
	public void method_25306() {
		List<T> values = List.of(builder.values);
		value = values.get((values.indexOf(value) + 1) % values.size());
		callback.onValueChange(this, value);
	}

	public record class_5677<T>(Function<T, class_2561> text, T[] values, T initial) {
		public class_5677<T> method_32624(T[] values) { return new class_5677<>(text, values, initial); }
		public class_5677<T> method_32619(T initial) { return new class_5677<>(text, values, initial); }
		/**
		 * Ignores position and size, which Minecraft's build applies to the button.
		 */
		public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5678<T> callback) { return new class_5676<>(label, this, callback); }
	}

	public interface class_5678<T> {
		void onValueChange(class_5676<T> button, T value);
	}
}
