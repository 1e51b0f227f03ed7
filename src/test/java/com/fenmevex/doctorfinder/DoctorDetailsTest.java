/*
 * Checks the doctor details screen against what the server holds for a doctor registered with a 40
 * by 30 solid blue JPEG photo and two timings. The photo arrives after setup, so the test first
 * waits for a 40-pixel-wide bitmap. It then checks the photo's size and colour and that it is
 * fully on screen. Finally it reads every profile field, the map's camera and marker, and both
 * rows of the timings list.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Garlania.Parser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.netconnect.WebServices;

import java.io.ByteArrayOutputStream;

import net.iharder.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A doctor's details screen shows the profile, photo, place and timings that the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailsTest {
	@Rule
	public Stub stub = new Stub();

	@Test
	public void showsEveryFieldPhotoAndAllTimings() throws Exception {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// JPEG is lossy, so the later pixel check allows a margin, blue above 240 and red below
		// 16, rather than exact values.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Parser.GetREgistration(WebServices.GetDoctorRegister("Dr Asha", "MG Road, Kochi",
				"9847000001", "1", "2", "BDS", "9.94", "76.27",
				Base64.encodeBytes(jpeg.toByteArray()), "asha", "pw", "KL-101", "3", "2009",
				"asha@example.com"));
		String id = Parser.UDID();
		WebServices.SetAvailability(id, new String[] { "Sun,Mon", "Sat" },
				new String[] { "09:00 AM", "04:00 PM" }, new String[] { "01:00 PM", "08:00 PM" },
				new String[] { "Home", "City Hospital" });

		Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorDetails.class);
		DoctorDetails details = Robolectric.buildActivity(DoctorDetails.class,
				open.putExtra("UDID", id)).setup().get();
		ImageView picture = (ImageView) details.findViewById(R.id.profilepictue);
		// The drawable only becomes a BitmapDrawable of this width once the photo has been fetched
		// and decoded.
		Stub.until(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40);
		Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		assertEquals(30, shown.getHeight());
		// The centre pixel, (20, 15) in a 40 by 30 image.
		int pixel = shown.getPixel(20, 15);
		assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
		Rect seen = new Rect();
		// The photo shows whole at the top: the timings list does not scroll the screen to itself.
		assertTrue(picture.getLocalVisibleRect(seen) && seen.height() == picture.getHeight());
		// The category, specialization and council ids 1, 2 and 3 sent at registration show as
		// their names, not as ids.
		int[] ids = { R.id.nameofdoctor, R.id.housename, R.id.mobile, R.id.category, R.id.spec,
				R.id.qualification, R.id.medical_council, R.id.year, R.id.email };
		String[] texts = { "Dr Asha", "MG Road, Kochi", "9847000001", "Dentist", "Dermatology",
				"BDS", "State Medical Council", "2009", "asha@example.com" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], ((TextView) details.findViewById(ids[i])).getText().toString());
		GoogleMap map = ((SupportMapFragment) details.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Both the camera and the marker sit on the latitude and longitude given at registration.
		assertEquals("lat/lng: (9.94,76.27)", map.getCameraTarget().toString());
		assertEquals("lat/lng: (9.94,76.27)", map.getMarkers().get(0).getPosition().toString());

		// Inside the scroll view the list is sized to its rows, so both rows are laid out.
		ListView timings = (ListView) details.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, details.findViewById(R.id.line).getVisibility());
		assertEquals(2, timings.getChildCount());
		View row = timings.getChildAt(1);
		// Row 1 holds the second timing, and its days show as sent, Sat, in their original case.
		assertEquals("Sat 04:00 PM - 08:00 PM City Hospital",
				((TextView) row.findViewById(R.id.days)).getText() + " "
						+ ((TextView) row.findViewById(R.id.time)).getText() + " "
						+ ((TextView) row.findViewById(R.id.venue)).getText());
	}
}
