// Stand-in for Minecraft's DrawContext: records each text drawn, with its position, in place of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) { method_25303(renderer, text.method_10851(), x, y, color); }
	public void method_25300(class_327 renderer, String text, int x, int y, int color) { method_25303(renderer, text, x, y, color); }

	public int method_25303(class_327 renderer, String text, int x, int y, int color) {
		drawn.add("(" + x + ", " + y + ") " + text);
		return x;
	}
}
