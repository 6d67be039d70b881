// Stand-in for Minecraft's RenderTickCounter.
package net.minecraft;

public interface class_9779 {
}
