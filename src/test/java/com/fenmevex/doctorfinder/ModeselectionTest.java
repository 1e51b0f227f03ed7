package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app from the manifest's launcher activity against the stub server (the README's
 * start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class ModeselectionTest {
	StubServer server;

	@Before
	public void start() throws Exception {
		server = Stub.server();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void launcherOpensDoctorLoginAndPatientHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fenmevex.doctorfinder");
		Activity mode = Robolectric.buildActivity(Modeselection.class, launch).setup().get();
		assertEquals(Modeselection.class.getName(), launch.getComponent().getClassName());

		mode.findViewById(R.id.doctorbutton).performClick();
		assertEquals(DoctorLogin.class.getName(),
				shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		mode.findViewById(R.id.patientbutton).performClick();
		assertEquals(PatientHome.class.getName(),
				shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
	}
}
