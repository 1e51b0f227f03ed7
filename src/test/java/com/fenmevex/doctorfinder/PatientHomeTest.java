/*
 * Registers doctors on the stub server, fixes the device's position and checks PatientHome's list,
 * sorted by distance, and where its rows and buttons lead. A second test checks the fallback to
 * the stored position when there is no GPS fix. The list fills on a worker thread, so each test
 * waits on the main looper before reading rows.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priletec.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The patient's home lists the doctors around the device's position, nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
	@Rule
	public Stub stub = new Stub();

	@Test
	public void listsDoctorsNearestThePatientAndOpensTheirDetails() throws Exception {
		// The doctors are registered farthest first, so the nearest-first order must come from the
		// screen.
		Stub.register("Dr Chitra", "1", "1", "10.5276", "76.2144");
		String binu = Stub.register("Dr Binu", "1", "1", "9.98", "76.28");
		Stub.register("Dr Asha", "1", "1", "9.94", "76.27");
		Stub.locate(9.9312, 76.2673);

		PatientHome home = Robolectric.buildActivity(PatientHome.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Rows appear only after the server's answer is posted to the main looper.
		Stub.until(() -> list.getChildCount() == 3);
		// The fix is also stored through AppUtils.
		assertEquals("9.9312", new AppUtils(home).getLattitude());
		assertEquals("76.2673", new AppUtils(home).getLngitude());
		// Distances from 9.9312, 76.2673 are shown to two decimals: Asha at 9.94, 76.27 is 1.02 km
		// away, Binu 5.60 km and Chitra in Thrissur 66.57 km.
		String[] rows = { "Dr Asha 1.02 Kms", "Dr Binu 5.60 Kms", "Dr Chitra 66.57 Kms" };
		for (int i = 0; i < 3; i++)
			assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()
					+ " " + ((TextView) list.getChildAt(i).findViewById(R.id.radius)).getText());
		// Tapping the second row's distance opens Binu's details, keyed by the id that register
		// returned.
		View distance = list.getChildAt(1).findViewById(R.id.radius);
		distance.setPressed(true);
		distance.performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(DoctorDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(binu, details.getStringExtra("UDID"));

		home.findViewById(R.id.find).performClick();
		assertEquals(Patient_search.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.settings).performClick();
		assertEquals(Modeselection.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Settings returns to mode selection and finishes the home screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutAFixOffersLocationSettingsAndSearchesTheStoredPosition() throws Exception {
		Stub.register("Dr Asha", "1", "1", "9.94", "76.27");
		new AppUtils(RuntimeEnvironment.getApplication()).setLattitude("9.9312");
		new AppUtils(RuntimeEnvironment.getApplication()).setLngitude("76.2673");
		PatientHome home = Robolectric.buildActivity(PatientHome.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview);
		Stub.until(() -> list.getChildCount() == 1);
		AlertDialog alert = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The settings activity starts only after the looper runs the click, hence the wait.
		Stub.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(home).getNextStartedActivity().getAction());
	}
}
