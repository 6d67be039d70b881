// Stand-in for Minecraft's ClientPlayerEntity: records the chat lines it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
	public final List<String> chat = new ArrayList<>();

	public void method_7353(class_2561 message, boolean overlay) { chat.add(message.method_10851()); }
}
