// Stand-in for Minecraft's ChunkBuilder: each frame it runs every queued upload.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_846 {
	public final Queue<Runnable> field_4443 = new ArrayDeque<>();

	public void method_22761() {
		while (!field_4443.isEmpty()) {
			field_4443.poll().run();
		}
	}
}
