// Stand-in for Blaze3D's RenderSystem: runs a render task at once and hands out the GPU device.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	public static void queueFencedTask(Runnable task) { task.run(); }
	public static GpuDevice getDevice() { return new GpuDevice() { }; }
}
