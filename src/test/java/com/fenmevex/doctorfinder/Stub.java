/*
 * Gives each test a stub server on a free local port and points the app at it through the
 * doctorfinder.server system property. It can also switch on activity contexts before any activity
 * is built. Tests seed doctors with register(), fix the GPS position with locate() and poll with
 * until(), which runs the main looper between checks so that worker-thread results land. answer()
 * swaps in a fixed-reply server until restore() points back.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import com.Garlania.Parser;
import com.netconnect.WebServices;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/**
 * Test helpers: a rule giving each test a fresh stub server that WebServices calls, doctors and the
 * device's position for the screens to find, and waiting for the screens' worker threads, whose
 * results arrive on the main looper.
 */
public class Stub extends ExternalResource {
	/**
	 * Started in before(); its port forms the app's base URL.
	 */
	StubServer server;
	/**
	 * Set only by answer(); after() stops it if present.
	 */
	HttpServer answering;
	/**
	 * SetTimings and Edit_SetTimings inflate their popups with getBaseContext()'s inflater, which on
	 * a device belongs to the activity, so the popups' android:onClick reach it; Robolectric does so
	 * only with robolectric.createActivityContexts.
	 */
	final boolean activityContexts;

	public Stub() {
		this(false);
	}

	public Stub(boolean activityContexts) {
		this.activityContexts = activityContexts;
	}

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system pick a free port.
		server = StubServer.start(0);
		System.setProperty("doctorfinder.server", "http://127.0.0.1:" + server.port() + "/");
		// This must be set before the test builds any activity, hence here in before().
		if (activityContexts)
			System.setProperty("robolectric.createActivityContexts", "true");
	}

	@Override
	protected void after() {
		// Cleared every time, so a later test built without activity contexts does not inherit
		// them.
		System.clearProperty("robolectric.createActivityContexts");
		server.stop();
		if (answering != null)
			answering.stop(0);
	}

	/** Points the app at a server that answers every call with the given text. */
	public void answer(String text) throws IOException {
		answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answering.createContext("/", ex -> {
			ex.sendResponseHeaders(200, text.length());
			ex.getResponseBody().write(text.getBytes());
			ex.close();
		});
		answering.start();
		System.setProperty("doctorfinder.server", "http://127.0.0.1:" + answering.getAddress().getPort() + "/");
	}

	/** Points the app back at the stub server. */
	public void restore() {
		System.setProperty("doctorfinder.server", "http://127.0.0.1:" + server.port() + "/");
	}

	/** Registers a doctor through the app's own call and gives its id. */
	public static String register(String name, String category, String spec, String lat, String lon)
			throws Exception {
		// Parser keeps the parsed registration, so UDID() must be read right after this call. The
		// name also serves as the user name, with the password pw.
		Parser.GetREgistration(WebServices.GetDoctorRegister(name, "", "", category, spec, "", lat,
				lon, "noimage", name, "pw", "", "1", "", ""));
		return Parser.UDID();
	}

	/** The device's position, from its GPS provider. */
	public static void locate(double lat, double lon) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		// GPS is enabled before the fix is simulated.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(here);
	}

	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms for up to 10 s. The condition is checked after each idle, so a result
		// that lands just before the deadline still counts, and a timeout fails the test with
		// "timed out".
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
