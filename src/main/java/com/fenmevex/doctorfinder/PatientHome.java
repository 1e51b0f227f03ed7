package com.fenmevex.doctorfinder;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.Adapter.PatientDefualtSearchListAdapter;
import com.priletec.AppUtils;

/**
 * The patient's home: the doctors nearest the patient's position, which is kept in AppUtils for
 * the other screens.
 */
public class PatientHome extends SearchByDoctor {

	@Override
	int layout() {
		return R.layout.patienthome;
	}

	@Override
	BaseAdapter adapter() {
		return new PatientDefualtSearchListAdapter(this, imgs_doctors, Doctors_name,
				specialization_doctors, distance_doctors);
	}

	@Override
	String position() {
		return PatientDefualtSearchListAdapter.getPosition();
	}

	/**
	 * Without a position the settings alert is shown and the last stored position is searched
	 * around, if there is one.
	 */
	@Override
	void load() {
		GPSTracker gps = new GPSTracker(this);
		AppUtils utils = new AppUtils(this);
		if (gps.canGetLocation()) {
			utils.setLattitude(String.valueOf(gps.getLatitude()));
			utils.setLngitude(String.valueOf(gps.getLongitude()));
		} else {
			gps.showSettingsAlert();
		}
		lat_current = utils.getLattitude();
		longi_current = utils.getLngitude();
		if (lat_current.length() != 0) {
			search();
		}
	}

	public void advancesearch(View v) {
		startActivity(new Intent(PatientHome.this, Patient_search.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void settings(View v) {
		startActivity(new Intent(PatientHome.this, Modeselection.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}
}
