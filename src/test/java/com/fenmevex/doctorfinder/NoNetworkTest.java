/*
 * Removes the active network, then opens PatientHome, DoctorDetails, Patient_search and its
 * category picker in turn, waiting after each for the no-connectivity toast. No Stub rule is
 * applied here, so no stub server is started.
 */
package com.fenmevex.doctorfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.priletec.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Without a network, a list screen, a details screen and a form with pickers each say so
 * instead of calling the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

	@Test
	public void listDetailsAndFormScreensSayNoInternetConnectivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network is what the screens must treat as offline for the toast to appear.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// PatientHome searches only around a known position: here the stored one.
		new AppUtils(app).setLattitude("9.9312");
		new AppUtils(app).setLngitude("76.2673");
		Robolectric.buildActivity(PatientHome.class).setup();
		saysNoInternet();
		Robolectric.buildActivity(DoctorDetails.class,
				new Intent(app, DoctorDetails.class).putExtra("UDID", "1")).setup();
		saysNoInternet();
		Activity search = Robolectric.buildActivity(Patient_search.class).setup().get();
		saysNoInternet();
		// The category box makes its own fetch, which must raise a fresh toast.
		search.findViewById(R.id.category).performClick();
		saysNoInternet();
	}

	/** Waits for the screen's toast, then forgets the toasts shown so far. */
	static void saysNoInternet() throws Exception {
		Stub.until(() -> ShadowToast.showedToast("No Internet Connectivity"));
		// Without the reset, the next wait would already be met by the toast shown here.
		ShadowToast.reset();
	}
}
