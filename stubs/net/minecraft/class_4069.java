// Stand-in for Minecraft's ParentElement.
package net.minecraft;

public interface class_4069 {
	java.util.List<?> method_25396();
}
