/*
 * Walks the login form through blank fields, an unreachable server, a wrong password and the right
 * one, using a doctor registered through WebServices. A successful login must finish the screen
 * and open DoctorHome with that doctor's UDID.
 */
package com.fenmevex.doctorfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.Garlania.Parser;
import com.netconnect.WebServices;

@RunWith(RobolectricTestRunner.class)
public class DoctorLoginTest {
	@Rule
	public Stub stub = new Stub();

	@Test
	public void blankFieldsAreFlaggedWrongPasswordToastsRightOneOpensHome() throws Exception {
		Parser.GetREgistration(WebServices.GetDoctorRegister("Dr Anna Rao", "12 Hill Road", "9845000000",
				"1", "1", "MBBS", "12.97", "77.59", "noimage", "anna", "secret", "KA-1", "1", "2010",
				"anna@mail.com"));
		String id = Parser.UDID();
		DoctorLogin login = Robolectric.setupActivity(DoctorLogin.class);
		EditText username = (EditText) login.findViewById(R.id.username);
		EditText password = (EditText) login.findViewById(R.id.password);
		View button = login.findViewById(R.id.loginbutton);

		// Blank fields are checked in order: username first, and password only once username has
		// text.
		button.performClick();
		assertEquals("Field cannot be left blank.", username.getError().toString());
		username.setText("anna");
		button.performClick();
		assertEquals("Field cannot be left blank.", password.getError().toString());

		password.setText("wrong");
		// A loopback address on port 1, where nothing answers, makes the login request fail with
		// the network error toast; stub.restore() undoes this before the next click.
		System.setProperty("doctorfinder.server", "http://127.0.0.1:1/");
		button.performClick();
		Stub.until(() -> ShadowToast.showedToast("Sorry! Network Error"));
		stub.restore();
		// Clears the recorded toasts so the next wait sees only the wrong-password reply.
		ShadowToast.reset();
		button.performClick();
		Stub.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		password.setText("secret");
		button.performClick();
		Stub.until(login::isFinishing);
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(DoctorHome.class.getName(), home.getComponent().getClassName());
		assertEquals(id, home.getStringExtra("UDID"));
	}
}
