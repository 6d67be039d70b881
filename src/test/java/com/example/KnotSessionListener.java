package com.example;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Jupiter loads the tests, and all they touch, through the launch, so the mixins apply.
 */
public final class KnotSessionListener implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(KnotClient.loader());
	}
}
