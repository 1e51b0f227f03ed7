/*
 * Walks a doctor's timings through editing against the stub server. The availability screen is
 * built from the intent that EditDoctor's save starts; one row is removed, one is added through
 * Edit_SetTimings, and its own save starts DoctorHome. Each screen is built from the intent the
 * previous one started, so the steps must run in this order. The result is read back from the
 * server as JSON and from DoctorHome's list, then the timings are cleared to show that a later
 * edit starts empty.
 */
package com.fenmevex.doctorfinder;

import static com.fenmevex.doctorfinder.EditDoctorTest.click;
import static com.fenmevex.doctorfinder.EditDoctorTest.rows;
import static com.fenmevex.doctorfinder.EditDoctorTest.save;
import static com.fenmevex.doctorfinder.EditDoctorTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.netconnect.WebServices;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * From EditDoctor's save, Edit_DoctorAvailabity edits the stored timings: a row's minus button
 * removes it, add goes through Edit_SetTimings, and save sends them and opens DoctorHome.
 */
@RunWith(RobolectricTestRunner.class)
public class Edit_DoctorAvailabityTest {
	/**
	 * True turns on Robolectric's activity contexts, which Edit_SetTimings needs so that the
	 * android:onClick of its Venue and days popups reaches it.
	 */
	@Rule
	public Stub stub = new Stub(true);

	/**
	 * Opens the picker behind a button, sets a 24-hour time and confirms. The latest dialog is
	 * read straight after the click, so the click must show the TimePickerDialog at once.
	 */
	static void time(Activity screen, int button, int hour, int minute) {
		screen.findViewById(button).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void removedAndAddedTimingsAreSavedAndShownOnDoctorHome() throws Exception {
		String id = EditDoctorTest.doctor();
		Edit_DoctorAvailabity availability = Robolectric.buildActivity(Edit_DoctorAvailabity.class,
				save(EditDoctorTest.edit(id), R.id.save)).setup().get();
		ListView list = (ListView) availability.findViewById(R.id.listview);
		// Lets the list lay out its rows before getChildAt reaches the second one.
		shadowOf(Looper.getMainLooper()).idle();
		View minus = list.getChildAt(1).findViewById(R.id.minus);
		minus.setPressed(true);
		minus.performClick();
		// The fixture doctor's second timing is gone, and only the Monday–Tuesday home row is
		// left.
		assertEquals(List.of("MON,TUE 09:00 AM - 01:00 PM home"), rows(list));

		availability.findViewById(R.id.add).performClick();
		// The same intent builds Edit_SetTimings here and later routes its result back in
		// receiveResult.
		IntentForResult add = shadowOf(availability).getNextStartedActivityForResult();
		Edit_SetTimings timing = Robolectric.buildActivity(Edit_SetTimings.class, add.intent).setup().get();
		timing.setTheme(android.R.style.Theme_Material_Light); // the clock-style picker
		// 15:07 and 19:30 come back below as 03:07 PM and 07:30 PM.
		time(timing, R.id.starttime, 15, 7);
		time(timing, R.id.endtime, 19, 30);
		timing.findViewById(R.id.Venue).performClick();
		View place = timing.popupWindow1.getContentView();
		place.findViewById(R.id.hospital).performClick();
		click(place, "Done");
		timing.findViewById(R.id.days).performClick();
		View days = timing.popupWindow2.getContentView();
		days.findViewById(R.id.all).performClick();
		days.findViewById(R.id.wednesday).performClick();
		days.findViewById(R.id.friday).performClick(); // and Save without Done
		click(timing.getWindow().getDecorView(), "Save");
		// Robolectric does not pass one built activity's result to another, so the timing screen's
		// code and data are handed over here.
		shadowOf(availability).receiveResult(add.intent, shadowOf(timing).getResultCode(),
				shadowOf(timing).getResultIntent());

		DoctorHome home = Robolectric.buildActivity(DoctorHome.class, save(availability, R.id.save)).setup().get();
		// The kept row comes first and the added row second, each stored with day, start, end and
		// place.
		assertEquals("[{\"day\":\"MON,TUE\",\"start\":\"09:00 AM\",\"end\":\"01:00 PM\",\"place\":\"home\"},"
				+ "{\"day\":\"WED,FRI\",\"start\":\"03:07 PM\",\"end\":\"07:30 PM\",\"place\":\"hospital\"}]",
				new JSONObject(WebServices.GetDoc_details(id)).getJSONArray("doctor_timings").toString());
		// DoctorHome loads the doctor on a worker thread, so the name stays empty until the looper
		// has run the result.
		Stub.until(() -> text(home, R.id.nameofdoctor).length() > 0);
		assertEquals("Anna Rao", text(home, R.id.nameofdoctor));
		assertEquals(List.of("MON,TUE 09:00 AM - 01:00 PM home", "WED,FRI 03:07 PM - 07:30 PM hospital"),
				rows((ListView) home.findViewById(R.id.listview)));

		// Once every timing is removed, none comes back from the doctor read before.
		WebServices.SetAvailability(id, new String[0], new String[0], new String[0], new String[0]);
		Edit_DoctorAvailabity emptied = Robolectric.buildActivity(Edit_DoctorAvailabity.class,
				save(EditDoctorTest.edit(id), R.id.save)).setup().get();
		assertEquals(List.of(), rows((ListView) emptied.findViewById(R.id.listview)));
	}
}
