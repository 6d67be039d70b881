// Stand-in for Minecraft's Entity: a position.
package net.minecraft;

public record class_1297(class_243 pos) {
	public double method_5649(double x, double y, double z) { return pos.method_1028(x, y, z); }
}
