package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.Adapter.TimesettingAdapter;
import com.Garlania.Parser;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;

import java.util.ArrayList;

/**
 * The doctor's weekly timings after registration: add opens SetTimings, a row's minus button
 * removes it, and save sends the list to the server and opens DoctorHome.
 */
@SuppressLint("HandlerLeak")
public class Availability extends Activity {
	String UDID, data;
	ArrayList<String> Starts = new ArrayList<String>();
	ArrayList<String> Ends = new ArrayList<String>();
	ArrayList<String> Venue = new ArrayList<String>();
	ArrayList<String> Days = new ArrayList<String>();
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
		UDID = getIntent().getExtras().getString("UDID");
		listview.setAdapter(adapter());
	}

	int layout() {
		return R.layout.doctoravailbility;
	}

	Class<?> timings() {
		return SetTimings.class;
	}

	BaseAdapter adapter() {
		return new TimesettingAdapter(this, array(Venue), array(Days), array(Starts), array(Ends));
	}

	static String[] array(ArrayList<String> list) {
		return list.toArray(new String[list.size()]);
	}

	public void add(View v) {
		startActivityForResult(new Intent(this, timings()), 1);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (resultCode == RESULT_OK) {
			Starts.add(result.getStringExtra("START"));
			Ends.add(result.getStringExtra("END"));
			Venue.add(result.getStringExtra("PLACE"));
			Days.add(result.getStringExtra("DAYS"));
			listview.setAdapter(adapter());
		}
	}

	/**
	 * Called by the row's minus button on a new instance: removes the clicked row from the screen
	 * that shows the list.
	 */
	public void delete(Activity activity) {
		((Availability) activity).remove(Integer.parseInt(TimesettingAdapter.getPosition()));
	}

	void remove(int position) {
		Starts.remove(position);
		Ends.remove(position);
		Venue.remove(position);
		Days.remove(position);
		listview.setAdapter(adapter());
	}

	public void save(View v) {
		pDialog.show();
		AvailabilityThread athread = new AvailabilityThread();
		athread.start();
	}

	public class AvailabilityThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(Availability.this)) {
					data = WebServices.SetAvailability(UDID, array(Days), array(Starts),
							array(Ends), array(Venue));
					if (data.length() != 0) {
						availabilityHandler.sendEmptyMessage(SUCCESS);
					} else {
						availabilityHandler.sendEmptyMessage(NO_DATA);
					}
				} else {
					availabilityHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				availabilityHandler.sendEmptyMessage(NO_DATA);
			}
		}
	}

	private Handler availabilityHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AvailabilityThread.SUCCESS:
				pDialog.dismiss();
				try {
					Parser.GetAvailability(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(Availability.this, Parser.message(), Toast.LENGTH_LONG).show();
				if ("1".equals(Parser.status())) {
					Intent i = new Intent(Availability.this, DoctorHome.class);
					i.putExtra("UDID", UDID);
					startActivity(i);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
				}
				break;
			case AvailabilityThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(Availability.this, "Sorry! Network Error", Toast.LENGTH_LONG).show();
				break;
			case AvailabilityThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(Availability.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
