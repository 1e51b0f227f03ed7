package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.Adapter.DoctorDefualtSearchListAdapter;
import com.Garlania.Parser;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;

/**
 * The doctors nearest the logged-in doctor's place (extras LAT and LNG), whatever their distance,
 * category or specialization. A row opens DoctorDetails for that doctor.
 */
@SuppressLint("HandlerLeak")
public class SearchByDoctor extends FragmentActivity {
	String[] Doctors_id, Doctors_name, specialization_doctors, imgs_doctors, distance_doctors;
	String data, lat_current, longi_current;
	ListView listview;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("LOADING");
		pDialog.setCancelable(false);
		listview = (ListView) findViewById(R.id.listview);
		load();
	}

	int layout() {
		return R.layout.searchbydoctor;
	}

	BaseAdapter adapter() {
		return new DoctorDefualtSearchListAdapter(this, imgs_doctors, Doctors_name,
				specialization_doctors, distance_doctors);
	}

	String position() {
		return DoctorDefualtSearchListAdapter.getPosition();
	}

	/** Sets the search origin and starts the search. */
	void load() {
		lat_current = getIntent().getExtras().getString("LAT");
		longi_current = getIntent().getExtras().getString("LNG");
		search();
	}

	void search() {
		pDialog.show();
		searchThread sthread = new searchThread();
		sthread.start();
	}

	/**
	 * Called by the list adapter on a new instance: opens DoctorDetails for the clicked row of the
	 * screen that shows the list.
	 */
	public void Listview(Activity activity) {
		Intent i = new Intent(activity, DoctorDetails.class);
		i.putExtra("UDID", ((SearchByDoctor) activity).Doctors_id[Integer.parseInt(position())]);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public class searchThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(SearchByDoctor.this)) {
					// Blank radius, category and specialization ask for every doctor.
					data = WebServices.SearchWebservice(lat_current, longi_current, "", "", "");
					if (data.length() != 0) {
						searchHandler.sendEmptyMessage(SUCCESS);
					} else {
						searchHandler.sendEmptyMessage(NO_DATA);
					}
				} else {
					searchHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				searchHandler.sendEmptyMessage(NO_DATA);
			}
		}
	}

	private Handler searchHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case searchThread.SUCCESS:
				pDialog.dismiss();
				try {
					Parser.Getdoctorlist(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if ("1".equals(Parser.status())) {
					Doctors_id = Parser.doctor_id();
					Doctors_name = Parser.doctor_name();
					specialization_doctors = Parser.doctor_specialization();
					imgs_doctors = Parser.doctor_imgs();
					distance_doctors = Parser.distance();
					listview.setAdapter(adapter());
				} else {
					Toast.makeText(SearchByDoctor.this, Parser.message(), Toast.LENGTH_LONG).show();
				}
				break;
			case searchThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(SearchByDoctor.this, "Sorry! Network Error", Toast.LENGTH_LONG).show();
				break;
			case searchThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(SearchByDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
