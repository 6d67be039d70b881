package com.example.optimiser;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record GpuInfo(String vendor, String renderer, String version) {
	/**
	 * Leaves the version out, so a driver update alone does not count as a new GPU for Apply Once.
	 */
	public String key() {
		return vendor + "|" + renderer;
	}

	public static GpuInfo detect() {
		GpuDevice device = RenderSystem.getDevice();
		GpuInfo info = device == null ? null : new GpuInfo(device.getVendor(), device.getRenderer(), device.getVersion());
		return info == null || isBlank(info.vendor) && isBlank(info.renderer) ? null : info;
	}

	private static boolean isBlank(String value) {
		return value == null || value.isBlank();
	}
}
