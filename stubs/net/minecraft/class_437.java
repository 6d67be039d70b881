// Stand-in for Minecraft's Screen: keeps its widgets, paints its background on render and closes to no screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	protected final List<class_339> field_22786 = new ArrayList<>();
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) { field_22785 = title; }
	protected void method_25426() { }
	/**
	 * Only empties the context's list; Minecraft's renders each drawable.
	 */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.drawn.clear(); }
	public void method_52752(class_332 context) { }
	public void method_25419() { field_22787.method_1507(null); }
	public List<class_339> method_25396() { return field_22786; }

	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		field_22786.clear();
		method_25426();
	}

	/**
	 * One list only; Minecraft's keeps drawables separately.
	 */
	protected <T extends class_339> T method_37063(T child) {
		field_22786.add(child);
		return child;
	}
}
