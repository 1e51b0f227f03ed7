/*
 * Fills in the three-tab registration form step by step and checks each validation rule along the
 * way: blank fields, an unset map position, a bad email, a username already taken and an
 * unreachable server. A completed save must finish the screen and open Availability. The test then
 * reads back from the server the name, the picked ids, email, position and photo that were sent.
 * Picker dialogs load their lists in the background, which is why pick waits for a new dialog that
 * has a list.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.Garlania.Parser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.netconnect.WebServices;

@RunWith(RobolectricTestRunner.class)
public class DoctorRegisterTest {
	@Rule
	public Stub stub = new Stub();
	DoctorRegister register;

	@Test
	public void registersOverThreeTabsWithPickersMapAndCameraPhoto() throws Exception {
		// Registers a doctor with the username taken, so that the form's later use of that
		// username is refused.
		WebServices.GetDoctorRegister("Dr Ravi", "1 Lake St", "9000000000", "2", "2", "MD", "13.0", "77.5",
				"noimage", "taken", "pw", "KA-2", "2", "2001", "ravi@mail.com");
		register = Robolectric.setupActivity(DoctorRegister.class);
		type(R.id.username, "Dr Meera Iyer");
		type(R.id.password, "secret");
		type(R.id.yourname, "taken");
		type(R.id.mobilenumber, "9845012345");
		type(R.id.email, "meera@mail");
		type(R.id.address, "4 Park Lane");
		click(R.id.save);
		EditText qualification = (EditText) register.findViewById(R.id.qualification);
		assertEquals("Field cannot be left blank.", qualification.getError().toString());
		// A blank field marks its tab with tab_validate while another tab is showing.
		assertEquals(R.drawable.tab_validate, background(R.id.quali));

		click(R.id.quali);
		type(R.id.qualification, "MBBS, MD");
		type(R.id.medicallicence, "KA-12345");
		// List positions map to ids one higher: council item 1, category item 2 and specialization
		// item 4 are stored as 2, 3 and 5, and year item 0 is the current year.
		pick(R.id.medicalcouncil, 1);
		pick(R.id.year, 0);
		pick(R.id.category, 2);
		pick(R.id.specialization, 4);
		assertEquals("General Medical Council", text(R.id.medicalcouncil));
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(R.id.year));
		assertEquals("Surgeon", text(R.id.category));
		assertEquals("Ear, Nose and Throat", text(R.id.specialization));

		click(R.id.locationtab);
		// No position stored and no map tap: the place is not set, so the Location tab is marked.
		click(R.id.save);
		// The tab on screen is marked with tab_hovervalidate instead of tab_validate.
		assertEquals(R.drawable.tab_hovervalidate, background(R.id.locationtab));
		GoogleMap map = ((SupportMapFragment) register.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Calling the map's click listener directly sets the place and drops a marker there.
		map.getOnMapClickListener().onMapClick(new LatLng(12.9716, 77.5946));
		assertEquals(12.9716, map.getMarkers().get(0).getPosition().latitude, 0);

		// A gallery photo is scaled down: 600x400 is decoded at half size.
		click(R.id.uploadimage);
		// Item 1 of the photo dialog is the gallery; item 0 is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(register).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(register.getContentResolver()).registerInputStreamSupplier(picked,
				() -> new ByteArrayInputStream(png.toByteArray()));
		// The picked content Uri is served from the registered PNG stream, so the activity has an
		// image to decode.
		shadowOf(register).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		ImageView photoView = (ImageView) register.findViewById(R.id.uploadimage);
		assertEquals(300, ((BitmapDrawable) photoView.getDrawable()).getBitmap().getWidth());

		click(R.id.uploadimage);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(register).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The camera result carries its bitmap in the data extra; this 24 by 16 photo replaces the
		// gallery one and is the one the server later serves.
		shadowOf(register).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		click(R.id.save);
		assertEquals("Please Enter valid email address", ((EditText) register.findViewById(R.id.email)).getError().toString());
		assertEquals(R.drawable.tab_validate, background(R.id.personal));
		type(R.id.email, "Meera.1@mail-2.example.co.in");
		click(R.id.save);
		EditText username = (EditText) register.findViewById(R.id.yourname);
		// The username check runs in the background, so the test waits for its error; the taken
		// name is cleared from the field and the screen stays open.
		Stub.until(() -> username.getError() != null);
		assertEquals("", username.getText().toString());
		assertFalse(register.isFinishing());

		type(R.id.yourname, "meera");
		// No server: the form says so and stays.
		System.setProperty("doctorfinder.server", "http://127.0.0.1:1/");
		click(R.id.save);
		Stub.until(() -> ShadowToast.showedToast("Sorry! Network Error"));
		stub.restore();
		click(R.id.save);
		Stub.until(register::isFinishing);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(Availability.class.getName(), next.getComponent().getClassName());
		Parser.Get_Doctor_Details(WebServices.GetDoc_details(next.getStringExtra("UDID")));
		assertEquals("Dr Meera Iyer", Parser.Doctor_name());
		assertEquals("2", Parser.Doc_Council_Id());
		assertEquals("3", Parser.Doc_cat_id());
		assertEquals("5", Parser.Doc_spec_id());
		assertEquals("Meera.1@mail-2.example.co.in", Parser.Doc_Email());
		assertEquals("12.9716", Parser.Doctor_lat());
		assertEquals("77.5946", Parser.Doctor_long());
		// Doc_image is a URL, and the photo it serves keeps the camera bitmap's 24 by 16 size.
		Bitmap served = BitmapFactory.decodeStream(new URL(Parser.Doc_image()).openStream());
		assertEquals(24, served.getWidth());
		assertEquals(16, served.getHeight());
	}

	@Test
	public void listThatCannotBeFetchedSaysNetworkError() throws Exception {
		register = Robolectric.setupActivity(DoctorRegister.class);
		pick(R.id.category, 2);
		System.setProperty("doctorfinder.server", "http://127.0.0.1:1/");
		// Opening the category box a second time fetches its list again instead of reusing the
		// first one, so with the server unreachable it shows the network error toast.
		click(R.id.category);
		Stub.until(() -> ShadowToast.showedToast("Sorry, Network error"));
	}

	void type(int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	String text(int id) {
		return ((TextView) register.findViewById(id)).getText().toString();
	}

	void click(int id) {
		register.findViewById(id).performClick();
	}

	int background(int id) {
		// Returns the resource id the view's background drawable was created from, for comparison
		// with tab_validate or tab_hovervalidate.
		return shadowOf(register.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Opens a picker box's list dialog and chooses an item. */
	void pick(int box, int item) throws InterruptedException {
		// Remembers the previous dialog so the wait can tell when the click has opened a new one
		// whose list has loaded.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(box);
		Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}
}
