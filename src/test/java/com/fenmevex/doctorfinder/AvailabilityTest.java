/*
 * Drives the availability editor end to end. A doctor is registered through WebServices and
 * Availability is opened with the returned UDID. Each timing is added by following the add button
 * into SetTimings, filling its time dialogs and its venue and day popups, and handing SetTimings'
 * result back to Availability. The rows are then checked and one is removed with its minus button.
 * Saving must finish the screen, open DoctorHome with the same UDID and leave exactly the
 * remaining timing on the server.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowDialog;

import com.Garlania.Parser;
import com.netconnect.WebServices;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {
	@Rule
	public Stub stub = new Stub(true);

	@Test
	public void addsTwoTimingsRemovesOneAndSavesThenOpensHome() throws Exception {
		Parser.GetREgistration(WebServices.GetDoctorRegister("Dr Anna Rao", "12 Hill Road", "9845000000",
				"1", "1", "MBBS", "12.97", "77.59", "noimage", "anna", "secret", "KA-1", "1", "2010",
				"anna@mail.com"));
		String id = Parser.UDID();
		Activity availability = Robolectric.buildActivity(Availability.class,
				new Intent().putExtra("UDID", id)).setup().get();
		// Monday, Wednesday and then all give every day, SUN through SAT; for the second timing,
		// all followed by Saturday ends with only SAT.
		addTiming(availability, 9, 30, 13, 0, R.id.homebutton, R.id.monday, R.id.wednesday, R.id.all);
		addTiming(availability, 15, 5, 20, 45, R.id.hospital, R.id.all, R.id.saturday);

		ListView list = (ListView) availability.findViewById(R.id.listview);
		// Runs pending main-thread work so the list has laid out its rows before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
		// The start time carries two spaces before its AM or PM and the end time one, both on
		// screen and in what the server stores.
		assertEquals("09:30  AM - 01:00 PM", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
		assertEquals("SUN,MON,TUE,WED,THU,FRI,SAT", ((TextView) list.getChildAt(0).findViewById(R.id.days)).getText().toString());
		tap(list.getChildAt(0).findViewById(R.id.minus));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getChildCount());
		assertEquals("SAT", ((TextView) list.getChildAt(0).findViewById(R.id.days)).getText().toString());

		availability.findViewById(R.id.save).performClick();
		// Saving runs in the background, so the test waits until the screen is finishing before it
		// reads the started activity.
		Stub.until(availability::isFinishing);
		Intent home = shadowOf(availability).getNextStartedActivity();
		assertEquals(DoctorHome.class.getName(), home.getComponent().getClassName());
		assertEquals(id, home.getStringExtra("UDID"));
		Parser.Get_Doctor_Details(WebServices.GetDoc_details(id));
		assertEquals(1, Parser.DoctorArrayLength());
		// The kept timing, 15:05 to 20:45 at the hospital on Saturday, comes back as 03:05  PM and
		// 08:45 PM.
		assertArrayEquals(new String[] { "SAT", "03:05  PM", "08:45 PM", "hospital" }, new String[] {
				Parser.Day()[0], Parser.Start_Time()[0], Parser.End_Time()[0], Parser.Place()[0] });
	}

	/** add -> SetTimings: both times, the venue and the days picked in their dialogs and popups, saved back. */
	void addTiming(Activity availability, int startHour, int startMinute, int endHour, int endMinute, int venue,
			int... days) {
		availability.findViewById(R.id.add).performClick();
		// The add button's intent serves twice: SetTimings is built from it, and later its result
		// is delivered against it as the request.
		Intent add = shadowOf(availability).getNextStartedActivity();
		Activity timings = Robolectric.buildActivity(SetTimings.class, add).setup().get();
		timings.setTheme(android.R.style.Theme_Material_Light); // the clock-style picker
		setTime(timings, R.id.starttime, startHour, startMinute);
		setTime(timings, R.id.endtime, endHour, endMinute);
		timings.findViewById(R.id.Venue).performClick();
		popup().findViewById(venue).performClick();
		clickText(popup(), "Done");
		timings.findViewById(R.id.days).performClick();
		for (int day : days)
			popup().findViewById(day).performClick();
		clickText(popup(), "Done");
		clickText(timings.getWindow().getDecorView(), "Save");
		// Save must end SetTimings with RESULT_OK; its result intent is what Availability receives
		// as the new timing.
		assertEquals(Activity.RESULT_OK, shadowOf(timings).getResultCode());
		shadowOf(availability).receiveResult(add, Activity.RESULT_OK, shadowOf(timings).getResultIntent());
	}

	void setTime(Activity timings, int button, int hour, int minute) {
		timings.findViewById(button).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	View popup() {
		// Returns the most recent popup window the application showed, so each call must come
		// after the click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	void clickText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the label, ignoring case; the
		// first match is clicked, and an empty result throws IndexOutOfBoundsException.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** A finger's press and release, so the view is pressed when its click runs. */
	void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// A view posts its click on ACTION_UP instead of running it at once, so the main looper is
		// idled to run it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
