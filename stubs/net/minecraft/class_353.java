// Stand-in for Minecraft's OptionListWidget: adds each row's widgets to its screen.
package net.minecraft;

public class class_353 {
	private final class_437 screen;

	public class_353(class_437 screen) { this.screen = screen; }

	public void method_20407(class_339 first, class_339 second) {
		screen.method_37063(first);
		screen.method_37063(second);
	}
}
