// Stand-in for Minecraft's MinecraftClient: the one client.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public class_746 field_1724;
	public class_437 field_1755;
	public int fps = 60;

	public class_310() { instance = this; }
	public static class_310 method_1551() { return instance; }
	public void execute(Runnable task) { task.run(); }
	/**
	 * Gives the settable fps field, not a measured frame rate.
	 */
	public int method_47599() { return fps; }

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, 854, 480);
		}
	}
}
