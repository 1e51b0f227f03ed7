/*
 * Checks the profile edit path. A doctor set up through WebServices is opened in DoctorHome, and
 * its Edit entry is followed to EditDoctor. The test checks the prefilled fields and map, changes
 * some of them, and runs a failing save, an unreachable save and a working one, then reads the
 * stored profile back from the server. The working save's intent opens Edit_DoctorAvailabity,
 * whose rows must match the timings set up earlier. A second test checks blank-field and email
 * validation and how the offending tab is marked.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.netconnect.WebServices;
import com.priletec.AppUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * DoctorHome's edit button opens EditDoctor with the stored profile; saving it updates the server
 * and opens Edit_DoctorAvailabity with the stored timings.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDoctorTest {
	@Rule
	public Stub stub = new Stub();

	/**
	 * A doctor with two timings, set up through WebServices as registration does, and the device's
	 * position stored as DoctorHome stores it. Returns the doctor's id.
	 */
	static String doctor() throws Exception {
		// The id is read straight from the registration reply's user_id rather than through
		// Parser.
		String id = new JSONObject(WebServices.GetDoctorRegister("Anna Rao", "12 Hill Road", "5551234", "1", "2",
				"MBBS", "12.9716", "77.5946", "noimage", "anna", "secret", "LIC-7", "1", "2010", "anna@clinic.com"))
				.getString("user_id");
		WebServices.SetAvailability(id, new String[] { "MON,TUE", "SAT" }, new String[] { "09:00 AM", "10:30 AM" },
				new String[] { "01:00 PM", "12:00 PM" }, new String[] { "home", "hospital" });
		AppUtils utils = new AppUtils(RuntimeEnvironment.getApplication());
		// A device position that differs from the doctor's 12.9716, 77.5946, so the test can tell
		// which one a save stores.
		utils.setLattitude("12.98");
		utils.setLngitude("77.6");
		return id;
	}

	/** DoctorHome as DoctorLogin opens it, loaded, then its edit button followed to EditDoctor. */
	static EditDoctor edit(String id) throws Exception {
		Intent login = new Intent(RuntimeEnvironment.getApplication(), DoctorHome.class).putExtra("UDID", id);
		DoctorHome home = Robolectric.buildActivity(DoctorHome.class, login).setup().get();
		// The Edit entry needs the profile loaded, so the test waits for the doctor's name first.
		Stub.until(() -> text(home, R.id.nameofdoctor).length() > 0);
		click(home.findViewById(R.id.contentLayout), "Edit");
		return Robolectric.buildActivity(EditDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Clicks save and waits for the screen it opens. */
	static Intent save(Activity screen, int save) throws Exception {
		// Drops intents queued by earlier steps so the wait below only ends on one started by this
		// save.
		shadowOf(screen).clearNextStartedActivities();
		screen.findViewById(save).performClick();
		// peek leaves the intent queued for the getNextStartedActivity call that returns it.
		Stub.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** The rows a timings list shows, as "days time venue". */
	static List<String> rows(ListView list) {
		// Lets the list lay out its rows before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.days)).getText() + " " + ((TextView) row.findViewById(R.id.time)).getText()
					+ " " + ((TextView) row.findViewById(R.id.venue)).getText());
		}
		return rows;
	}

	@Test
	public void savedProfileReachesServerAndOpensStoredTimings() throws Exception {
		String id = doctor();
		EditDoctor edit = edit(id);
		// Category 1, specialization 2 and council 1 show as Dentist, Dermatology and Medical
		// Council of India.
		assertEquals("Anna Rao|5551234|anna@clinic.com|12 Hill Road|MBBS|LIC-7|Medical Council of India|2010|Dentist|Dermatology",
				String.join("|", text(edit, R.id.username), text(edit, R.id.mobilenumber), text(edit, R.id.email),
						text(edit, R.id.address), text(edit, R.id.qualification), text(edit, R.id.medicallicence),
						text(edit, R.id.medicalcouncil), text(edit, R.id.year), text(edit, R.id.category),
						text(edit, R.id.specialization)));
		// The map starts at the doctor's saved place, not at the device position stored by
		// doctor().
		assertEquals("lat/lng: (12.9716,77.5946)", ((SupportMapFragment) edit.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap().getCameraTarget().toString());

		((EditText) edit.findViewById(R.id.username)).setText("Anna R. Rao");
		((EditText) edit.findViewById(R.id.mobilenumber)).setText("5559876");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		edit.findViewById(R.id.category).performClick();
		Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		// Item 2 shows Surgeon and is saved as category id 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Surgeon", text(edit, R.id.category));
		((EditText) edit.findViewById(R.id.email)).setText("Anna.R@Mail-2.clinic.co.in");
		// A failure reply, then no server: each says so and the screen stays.
		stub.answer("false");
		edit.findViewById(R.id.save).performClick();
		Stub.until(() -> ShadowToast.showedToast("Register Failed!"));
		System.setProperty("doctorfinder.server", "http://127.0.0.1:1/");
		edit.findViewById(R.id.save).performClick();
		Stub.until(() -> ShadowToast.showedToast("Sorry! Network Error"));
		// Undoes both the failure reply and the unreachable address, so the next save succeeds.
		stub.restore();
		Edit_DoctorAvailabity availability = Robolectric.buildActivity(Edit_DoctorAvailabity.class,
				save(edit, R.id.save)).setup().get();

		// Without a map tap the doctor's saved place stays, not the device's stored position.
		JSONObject stored = new JSONObject(WebServices.GetDoc_details(id)).getJSONObject("doctor");
		// The name, phone, category 3 from item 2, the unchanged specialization 2 and the
		// mixed-case email all reach the server as entered.
		assertEquals("Anna R. Rao|5559876|3|2|Anna.R@Mail-2.clinic.co.in|12.9716|77.5946", String.join("|",
				stored.getString("doctor_name"), stored.getString("doctor_phone"), stored.getString("doctor_category_id"),
				stored.getString("doctor_specialization_id"), stored.getString("doctor_email"),
				stored.getString("doctor_lat"), stored.getString("doctor_lon")));
		// The rows repeat the timings set in doctor(), each shown as days, start - end, then
		// venue.
		assertEquals(List.of("MON,TUE 09:00 AM - 01:00 PM home", "SAT 10:30 AM - 12:00 PM hospital"),
				rows((ListView) availability.findViewById(R.id.listview)));
	}

	@Test
	public void blankFieldMarksItsTabAndBadEmailIsRefused() throws Exception {
		String id = doctor();
		EditDoctor edit = edit(id);
		EditText qualification = (EditText) edit.findViewById(R.id.qualification);
		qualification.setText("");
		edit.findViewById(R.id.save).performClick();
		assertEquals("Field cannot be left blank.", qualification.getError().toString());
		// The personal tab is showing, so the qualification tab is marked with tab_validate; once
		// it is the tab on screen, the same failure marks it tab_hovervalidate.
		assertEquals(R.drawable.tab_validate, background(edit, R.id.quali));
		edit.findViewById(R.id.quali).performClick();
		edit.findViewById(R.id.save).performClick();
		assertEquals(R.drawable.tab_hovervalidate, background(edit, R.id.quali));

		qualification.setText("MD");
		EditText email = (EditText) edit.findViewById(R.id.email);
		// A domain without a dot is refused, and the personal tab, which holds the email field, is
		// marked.
		email.setText("anna@clinic");
		edit.findViewById(R.id.save).performClick();
		assertEquals("Please Enter valid email address", email.getError().toString());
		assertEquals(R.drawable.tab_validate, background(edit, R.id.personal));
	}

	static int background(Activity screen, int id) {
		// Returns the resource id the tab's background was created from.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
