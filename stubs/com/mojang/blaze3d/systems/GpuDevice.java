// Stand-in for Blaze3D's GpuDevice: reports the GPU that system properties name.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
	default String getVendor() { return System.getProperty("gpu.vendor", ""); }
	default String getRenderer() { return System.getProperty("gpu.renderer", ""); }
	default String getVersion() { return System.getProperty("gpu.version", ""); }
}
