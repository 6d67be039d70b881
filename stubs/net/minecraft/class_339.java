// Stand-in for Minecraft's ClickableWidget, with PressableWidget's press; tooltips are not shown.
package net.minecraft;

public abstract class class_339 {
	private final class_2561 message;

	protected class_339(class_2561 message) { this.message = message; }
	public class_2561 method_25369() { return message; }
	public void method_47400(class_7919 tooltip) { }
	public abstract void method_25306();
}
