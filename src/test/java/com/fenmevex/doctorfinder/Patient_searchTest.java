/*
 * Drives Patient_search against the stub server with a geocoder shadow that knows only the places
 * each test adds. The search origin comes from the GPS fix, a typed name or a map tap, the radius
 * from a seek bar in km, and the category and specialization from dialogs. found() presses Search
 * and returns the AdvancedSearchList intent, or null when a toast ends the search. That intent is
 * then built into the list screen to check distances and pins. The search field must point at the
 * current screen before found() or pick() runs.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.priletec.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The patient's search: origin, radius, category and specialization chosen on the screen, the
 * matching doctors listed and pinned by AdvancedSearchList.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Patient_searchTest.ShadowAtlas.class)
public class Patient_searchTest {
	@Rule
	public Stub stub = new Stub();
	/**
	 * The screen that found() and pick() act on; each test assigns it before using them.
	 */
	Patient_search search;

	@Before
	public void start() throws Exception {
		// places is static, so without this an earlier test's addresses would still answer.
		ShadowAtlas.places.clear();
	}

	@After
	public void stop() {
	}

	@Test
	public void searchesAroundEachOriginWithinRadiusCategoryAndSpecialization() throws Exception {
		// register takes name, category, specialization, latitude and longitude; Binu and Dev
		// differ from the others only in category or specialization.
		String asha = Stub.register("Dr Asha", "1", "1", "9.935", "76.27");
		Stub.register("Dr Binu", "2", "1", "9.95", "76.27");
		Stub.register("Dr Dev", "1", "2", "9.95", "76.27");
		Stub.register("Dr Esha", "1", "1", "9.98", "76.28");
		Stub.register("Dr Chitra", "1", "1", "10.5276", "76.2144");
		// Each place answers both a lookup by its name and one at exactly its coordinates.
		place("MG Road, Kochi", 9.9312, 76.2673);
		place("Thrissur", 10.5276, 76.2144);
		Address tapped = place("Kaloor", 9.96, 76.275);
		// After the tap the heading shows this sub-admin area, not the feature name.
		tapped.setSubAdminArea("Ernakulam");
		tapped.setLocality("Kochi");
		Stub.locate(9.9312, 76.2673);

		// The current position: shown as its address, stored, and searched around (radius 1 km).
		search = Robolectric.buildActivity(Patient_search.class).setup().get();
		EditText heading = (EditText) search.findViewById(R.id.heading);
		GoogleMap map = ((SupportMapFragment) search.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// The camera is set only once the fix and its address have come through the looper.
		Stub.until(() -> map.getCameraTarget() != null);
		assertEquals("MG Road, Kochi", heading.getText().toString());
		assertEquals("lat/lng: (9.9312,76.2673)", map.getMarkers().get(0).getPosition().toString());
		assertEquals("9.9312", new AppUtils(search).getLattitude());
		// Only Asha, about half a km away, lies within 1 km; Binu and Dev at 9.95 are some 2 km
		// off.
		assertEquals("[Dr Asha]", names(found()));

		// A typed place, a radius, a category and a specialization.
		heading.setText("Thrissur");
		// The Done action geocodes the typed name and moves the camera to the match.
		heading.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("lat/lng: (10.5276,76.2144)", map.getCameraTarget().toString());
		((SeekBar) search.findViewById(R.id.seekBar1)).setProgress(10);
		assertEquals("10 Kms", ((TextView) search.findViewById(R.id.radius)).getText());
		pick(R.id.Categorybutton, R.id.category, 0);
		pick(R.id.Specializationbutton, R.id.specialization, 0);
		// Within 10 km of Thrissur only Chitra is registered; both picks take the first item.
		assertEquals("[Dr Chitra]", names(found()));

		// A tap on the map: only Dentists in Cardiology within 10 km of it, nearest first.
		map.getOnMapClickListener().onMapClick(new LatLng(9.96, 76.275));
		assertEquals("Ernakulam", heading.getText().toString());
		// The earlier pin is replaced, not added to.
		assertEquals(1, map.getMarkers().size());
		Intent results = found();
		assertEquals("[Dr Esha, Dr Asha]", names(results));
		AdvancedSearchList list = Robolectric.buildActivity(AdvancedSearchList.class, results)
				.setup().get();
		ListView listview = (ListView) list.findViewById(R.id.listview);
		Stub.until(() -> listview.getChildCount() == 2);
		// The second row is Asha: 0.025° of latitude and 0.005° of longitude from the tap give
		// 2.83 km.
		assertEquals("2.83 Kms",
				((TextView) listview.getChildAt(1).findViewById(R.id.radius)).getText());
		GoogleMap pins = ((SupportMapFragment) list.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// The list screen centres on the search origin and pins the results in list order.
		assertEquals("lat/lng: (9.96,76.275)", pins.getCameraTarget().toString());
		assertEquals("lat/lng: (9.98,76.28)", pins.getMarkers().get(0).getPosition().toString());
		assertEquals("lat/lng: (9.935,76.27)", pins.getMarkers().get(1).getPosition().toString());
		View name = listview.getChildAt(1).findViewById(R.id.name);
		name.setPressed(true);
		name.performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(DoctorDetails.class.getName(), details.getComponent().getClassName());
		// Tapping the second row's name opens Asha's details.
		assertEquals(asha, details.getStringExtra("UDID"));

		// Nothing inside the radius: the server's message.
		((SeekBar) search.findViewById(R.id.seekBar1)).setProgress(0);
		// Radius 0 leaves every doctor outside, so no list starts and found() returns null.
		assertEquals(null, found());
		assertEquals("No doctors found", ShadowToast.getTextOfLatestToast());

		// A fix with no address is pinned all the same.
		Stub.locate(9.5, 76.5);
		Patient_search unnamed = Robolectric.buildActivity(Patient_search.class).setup().get();
		GoogleMap here = ((SupportMapFragment) unnamed.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		Stub.until(() -> here.getCameraTarget() != null);
		assertEquals("lat/lng: (9.5,76.5)", here.getMarkers().get(0).getPosition().toString());

		// A typed place or a tapped point the geocoder does not know moves and pins nothing.
		EditText typed = (EditText) unnamed.findViewById(R.id.heading);
		typed.setText("Atlantis");
		typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		here.getOnMapClickListener().onMapClick(new LatLng(9.6, 76.6));
		assertEquals("lat/lng: (9.5,76.5)", here.getCameraTarget().toString());
		// The fix's pin is gone too, so the markers were cleared even though nothing new was
		// pinned.
		assertEquals(0, here.getMarkers().size());
	}

	@Test
	public void aSearchThatFailsEndsItsLoadingDialogWithTheFailureToast() throws Exception {
		Stub.locate(9.9312, 76.2673);
		ActivityController<Patient_search> screen = Robolectric.buildActivity(Patient_search.class)
				.setup();
		// search must follow the controller's activity, and is reassigned after the recreate
		// below.
		search = screen.get();
		pick(R.id.Categorybutton, R.id.category, 0);

		// The screen turned: the picked category is kept, but no list is fetched yet.
		search = screen.recreate().get();
		assertEquals(null, found());
		assertEquals("Sorry, Network error", ShadowToast.getTextOfLatestToast());
		// The loading dialog must be dismissed once the failure toast appears.
		assertFalse(search.pDialog.isShowing());

		// The server out of reach: the category list fetched before is not read as doctors.
		pick(R.id.Categorybutton, R.id.category, 0);
		// With the rule's server stopped, the next request fails.
		stub.server.stop();
		assertEquals(null, found());
		assertEquals("Sorry, Network error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeAllFinishesTheScreenAlsoAfterItWasLeft() throws Exception {
		ActivityController<Patient_search> screen = Robolectric.buildActivity(Patient_search.class)
				.setup();
		// Left and returned to, then left for the screen that logs out and sends CLOSE_ALL.
		screen.pause().stop().restart().start().resume().pause().stop();
		screen.get().sendBroadcast(new Intent("CLOSE_ALL"));
		// The broadcast reaches the receiver only when the main looper runs, which until() does.
		Stub.until(() -> screen.get().isFinishing());
	}

	/** Taps Search; the AdvancedSearchList it opens, or null if it opens none. */
	Intent found() throws Exception {
		// Toasts are counted before the click, so only a new toast ends the wait.
		int toasts = ShadowToast.shownToastCount();
		ArrayList<View> button = new ArrayList<View>();
		// findViewsWithText matches any text that contains the word, ignoring case, and the first
		// match is taken as the button.
		search.getWindow().getDecorView().findViewsWithText(button, "Search",
				View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		// The search ends either in a started list screen or in a toast; in the toast case
		// getNextStartedActivity gives null.
		Stub.until(() -> shadowOf(search).peekNextStartedActivity() != null
				|| ShadowToast.shownToastCount() > toasts);
		return shadowOf(search).getNextStartedActivity();
	}

	static String names(Intent results) {
		// For example "[Dr Esha, Dr Asha]"; results must not be null.
		return Arrays.toString(results.getStringArrayExtra("Doctors_name"));
	}

	/** Opens a tab, then its picker box's dialog, and picks an item. */
	void pick(int tab, int box, int item) throws Exception {
		// The dialog is remembered before the click, so the wait ends only on a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		search.findViewById(tab).performClick();
		search.findViewById(box).performClick();
		// The loop waits until a different dialog with a list is shown, since it may appear only
		// after the looper runs.
		Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static Address place(String name, double lat, double lon) {
		// Feature name and first address line both hold the name; the address is returned so a
		// test can set its sub-admin area and locality.
		Address address = new Address(Locale.ENGLISH);
		address.setFeatureName(name);
		address.setAddressLine(0, name);
		address.setLatitude(lat);
		address.setLongitude(lon);
		ShadowAtlas.places.add(address);
		return address;
	}

	/**
	 * The geocoder: a place by its name or its position, null for none, as the platform's may
	 * answer. Robolectric's ShadowGeocoder answers only a Geocoder the test holds, and SDK 35's
	 * getFromLocationName(String, int) passes it by.
	 */
	@Implements(Geocoder.class)
	public static class ShadowAtlas {
		/**
		 * Shared by all tests and emptied in start().
		 */
		static List<Address> places = new ArrayList<Address>();

		/**
		 * Matches by exact double equality, so 9.96, 76.275 finds Kaloor and 9.6, 76.6 finds
		 * nothing. max is ignored, and no match gives null rather than an empty list.
		 */
		@Implementation
		protected void getFromLocation(double lat, double lon, int max,
				Geocoder.GeocodeListener listener) {
			List<Address> found = new ArrayList<Address>();
			for (Address a : places)
				if (a.getLatitude() == lat && a.getLongitude() == lon)
					found.add(a);
			listener.onGeocode(found.isEmpty() ? null : found);
		}

		/**
		 * An exact, case-sensitive match on the feature name; max and the bounding box are
		 * ignored.
		 */
		@Implementation
		protected void getFromLocationName(String name, int max, double lowerLeftLatitude,
				double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
				Geocoder.GeocodeListener listener) {
			List<Address> found = new ArrayList<Address>();
			for (Address a : places)
				if (a.getFeatureName().equals(name))
					found.add(a);
			listener.onGeocode(found.isEmpty() ? null : found);
		}
	}
}
