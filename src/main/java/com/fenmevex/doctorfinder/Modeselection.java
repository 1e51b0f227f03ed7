package com.fenmevex.doctorfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: the user says whether he/she is a doctor or a patient.
 */
public class Modeselection extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modeselection);
	}

	public void gotodoctor(View v) {
		startActivity(new Intent(Modeselection.this, DoctorLogin.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void gotopatient(View v) {
		startActivity(new Intent(Modeselection.this, PatientHome.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
