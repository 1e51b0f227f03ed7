package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Test helpers: a rule giving each test a fresh stub server that WebServices calls, and waiting
 * for the screens' worker threads, whose results arrive on the main looper.
 */
public class Stub extends ExternalResource {
	StubServer server;

	@Override
	protected void before() throws IOException {
		server = StubServer.start(0);
		System.setProperty("doctorfinder.server", "http://127.0.0.1:" + server.port() + "/");
	}

	@Override
	protected void after() {
		server.stop();
	}

	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
