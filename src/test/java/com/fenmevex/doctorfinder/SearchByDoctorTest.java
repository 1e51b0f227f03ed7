/*
 * Logs a registered doctor into DoctorHome by its UDID and presses Search. It checks that
 * SearchByDoctor lists every registered doctor, the logged-in one included, by distance from that
 * doctor's position, and that a row's go button opens that doctor's details.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DoctorHome's search lists the doctors nearest the logged-in doctor's place.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchByDoctorTest {
	@Rule
	public Stub stub = new Stub();

	@Test
	public void listsDoctorsNearestTheDoctorAndOpensTheirDetails() throws Exception {
		String far = Stub.register("Dr Chitra", "1", "1", "10.5276", "76.2144");
		// me, at 9.98, 76.28, is the origin; the other two lie at known distances from it so the
		// order can be checked.
		String me = Stub.register("Dr Binu", "1", "1", "9.98", "76.28");
		Stub.register("Dr Asha", "1", "1", "9.94", "76.27");
		Intent login = new Intent(RuntimeEnvironment.getApplication(), DoctorHome.class);
		DoctorHome home = Robolectric.buildActivity(DoctorHome.class, login.putExtra("UDID", me))
				.setup().get();
		TextView name = (TextView) home.findViewById(R.id.nameofdoctor);
		// Search is pressed only after the doctor's details have loaded into the home screen.
		Stub.until(() -> name.getText().length() > 0);
		ArrayList<View> search = new ArrayList<View>();
		home.findViewById(R.id.contentLayout).findViewsWithText(search, "Search",
				View.FIND_VIEWS_WITH_TEXT);
		search.get(0).performClick();

		SearchByDoctor doctors = Robolectric.buildActivity(SearchByDoctor.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) doctors.findViewById(R.id.listview);
		Stub.until(() -> list.getChildCount() == 3);
		// Binu is the origin, at 0.00 km; Asha at 9.94, 76.27 is 4.58 km away and Chitra in
		// Thrissur 61.31 km.
		String[] rows = { "Dr Binu 0.00 Kms", "Dr Asha 4.58 Kms", "Dr Chitra 61.31 Kms" };
		for (int i = 0; i < 3; i++)
			assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()
					+ " " + ((TextView) list.getChildAt(i).findViewById(R.id.radius)).getText());
		// The third row's go button opens Chitra, the farthest doctor.
		View go = list.getChildAt(2).findViewById(R.id.go);
		go.setPressed(true);
		go.performClick();
		Intent details = shadowOf(doctors).getNextStartedActivity();
		assertEquals(DoctorDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(far, details.getStringExtra("UDID"));
	}
}
