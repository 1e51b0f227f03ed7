/*
 * Starts Modeselection from the package's launch intent, as the launcher would, and checks where
 * its doctor and patient buttons lead.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher activity against the stub server (the README's
 * start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class ModeselectionTest {
	@Rule
	public Stub stub = new Stub();

	@Test
	public void launcherOpensDoctorLoginAndPatientHome() {
		// The launch intent comes from the merged manifest's launcher activity, so the assertion
		// below fails if another activity is the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fenmevex.doctorfinder");
		Activity mode = Robolectric.buildActivity(Modeselection.class, launch).setup().get();
		assertEquals(Modeselection.class.getName(), launch.getComponent().getClassName());

		// getNextStartedActivity consumes each started intent, so the second check sees only the
		// patient button's start.
		mode.findViewById(R.id.doctorbutton).performClick();
		assertEquals(DoctorLogin.class.getName(),
				shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		mode.findViewById(R.id.patientbutton).performClick();
		assertEquals(PatientHome.class.getName(),
				shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
	}
}
