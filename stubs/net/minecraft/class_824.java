// Stand-in for Minecraft's BlockEntityRenderDispatcher: records the block entities it renders.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_824 {
	public class_4184 field_4344;
	public final List<class_2586> rendered = new ArrayList<>();

	public void method_3555(class_2586 blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) { rendered.add(blockEntity); }
}
