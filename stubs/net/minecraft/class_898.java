// Stand-in for Minecraft's EntityRenderDispatcher: with no frustum, it renders every entity.
package net.minecraft;

public class class_898 {
	public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z) { return true; }
}
