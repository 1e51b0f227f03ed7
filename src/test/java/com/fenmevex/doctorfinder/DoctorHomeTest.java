/*
 * Exercises the doctor home screen. A doctor registered through WebServices with a 30 by 20 photo
 * and two timings is opened by UDID. Once the name and photo load, the test checks the profile
 * texts, the timings adapter, the map pin, the switch between map and profile views, and the
 * sliding drawer's Settings and Logout entries. A second test makes the details request fail and
 * checks that a stopped home screen still closes on the CLOSE_ALL broadcast.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.Garlania.Parser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.netconnect.WebServices;

import net.iharder.Base64;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {
	@Rule
	public Stub stub = new Stub();
	/**
	 * Shared by the text, menu and assertStarted helpers, so each test sets it to a set-up
	 * activity before calling them.
	 */
	DoctorHome home;

	@Test
	public void showsProfilePhotoTimingsAndPinThenTabsSettingsAndLogout() throws Exception {
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		Parser.GetREgistration(WebServices.GetDoctorRegister("Dr Anna Rao", "12 Hill Road", "9845000000",
				"2", "4", "MBBS, MD", "12.9716", "77.5946", Base64.encodeBytes(jpeg.toByteArray()), "anna",
				"secret", "KA-1", "3", "2010", "anna@mail.com"));
		String id = Parser.UDID();
		WebServices.SetAvailability(id, new String[] { "MON,TUE", "SAT" }, new String[] { "09:00 AM", "05:00 PM" },
				new String[] { "01:00 PM", "08:00 PM" }, new String[] { "home", "hospital" });

		// A touchscreen: nothing takes the focus unless it asks for it.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		home = Robolectric.buildActivity(DoctorHome.class, new Intent().putExtra("UDID", id)).setup().get();
		ImageView picture = (ImageView) home.findViewById(R.id.profilepictue);
		// The name and photo are filled in after setup, so the test waits for both before reading
		// anything.
		Stub.until(() -> text(R.id.nameofdoctor).length() > 0
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 30);
		// The screen opens at its top: the timings list does not scroll it down to itself.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, home.findViewById(R.id.scroll).getScrollY());
		// Ids 2, 4 and 3 sent at registration come back as Physician, Neurology and State Medical
		// Council.
		assertEquals("Dr Anna Rao|Neurology|12 Hill Road|Physician|9845000000|MBBS, MD|anna@mail.com|"
				+ "State Medical Council|2010", text(R.id.nameofdoctor) + "|" + text(R.id.spec) + "|"
				+ text(R.id.housename) + "|" + text(R.id.category) + "|" + text(R.id.mobile) + "|"
				+ text(R.id.qualification) + "|" + text(R.id.email) + "|" + text(R.id.medical_council) + "|"
				+ text(R.id.year));
		ListView timings = (ListView) home.findViewById(R.id.listview);
		assertEquals(2, timings.getAdapter().getCount());
		// getView builds the row straight from the adapter, so row 1 is checked without depending
		// on the list's layout.
		View row = timings.getAdapter().getView(1, null, timings);
		assertEquals("SAT 05:00 PM - 08:00 PM hospital", ((TextView) row.findViewById(R.id.days)).getText() + " "
				+ ((TextView) row.findViewById(R.id.time)).getText() + " "
				+ ((TextView) row.findViewById(R.id.venue)).getText());

		GoogleMap map = ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		LatLng pin = map.getMarkers().get(0).getPosition();
		// With a zero delta the pin must sit exactly on the registered coordinates, and the camera
		// is centred on that same pin.
		assertEquals(12.9716, pin.latitude, 0);
		assertEquals(77.5946, pin.longitude, 0);
		assertEquals(pin, map.getCameraTarget());

		// mapview shows the map layout and hides the scroll view; address reverses that.
		home.findViewById(R.id.mapview).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.relativeLayoutnew).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.scroll).getVisibility());
		home.findViewById(R.id.address).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.relativeLayoutnew).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.scroll).getVisibility());

		home.findViewById(R.id.slidingdrawerhandle).performClick();
		// The drawer opens with an animation, so a second of main-looper time is run before
		// isOpened is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((SlidingDrawer) home.findViewById(R.id.SlidingDrawer)).isOpened());
		menu("Settings");
		// Each assertStarted takes the next queued activity, so the intents from Settings and
		// Logout are checked in the order they were started.
		assertStarted(Modeselection.class);
		menu("Logout");
		assertStarted(DoctorLogin.class);
		assertTrue(home.isFinishing());
	}

	@Test
	public void failureReplySaysFailedAndAStoppedHomeClosesOnCloseAll() throws Exception {
		stub.answer("false");
		home = Robolectric.buildActivity(DoctorHome.class, new Intent().putExtra("UDID", "1")).setup().pause().stop()
				.get();
		// With the stub answering false the details request fails; the toast's text starts with a
		// space.
		Stub.until(() -> ShadowToast.showedToast(" Failed!"));
		// The activity was paused and stopped before this broadcast, so its CLOSE_ALL handling
		// still has to work after onStop.
		home.sendBroadcast(new Intent("CLOSE_ALL"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	void menu(String item) {
		ArrayList<View> found = new ArrayList<View>();
		home.findViewById(R.id.contentLayout).findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	void assertStarted(Class<? extends Activity> screen) {
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
