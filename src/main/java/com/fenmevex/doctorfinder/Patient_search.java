/*
 * Lets a patient pick a search point and filters, then hands the matching doctors to a results
 * screen. At start a worker thread checks the network and posts to a main-thread handler, which
 * reads the GPS fix, reverse-geocodes it into the heading box and pins it on the map. A map tap or
 * a typed place name later replaces the coordinates kept in lat_current and longi_current.
 * Category and specialization lists are each fetched by a worker thread into the shared data field
 * and parsed by a matching handler, which then opens a pick-list dialog. search() starts a thread
 * that turns the chosen names back into ids and calls the search service with the coordinates and
 * radius; its handler parses the reply and starts AdvancedSearchList with the results in a bundle.
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Garlania.Parser;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import com.priletec.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;

/**
 * Holds all search state in fields shared between worker threads and handlers. Each thread writes
 * the data field and then posts to its handler, which reads it; the run methods send their message
 * only after the write, which keeps that order.
 */
public class Patient_search extends FragmentActivity implements GoogleMap.OnMapClickListener, View.OnClickListener {
	EditText heading;
	GPSTracker gps;
	ProgressDialog progress;
	GoogleMap map;
	LatLng origin;
	private SeekBar SeekBar1 = null;
	TextView within;
	Button LocationButton, CategoryButton, SpecializationButton;
	RelativeLayout locationLayout;
	/**
	 * Last seek bar position, from 0 to 99; radius and radiusLabel are derived from it on each
	 * change.
	 */
	Integer radiusKm = 0;
	/**
	 * radius is the search radius in kilometres as text. It stays "1" until the seek bar is moved.
	 */
	String radius = "1", Countryname, Statename;
	WindowManager wm;
	Integer Width, Height;
	/**
	 * Raw reply of the last web-service call; the text "null" or an empty string marks no reply.
	 * The category, specialization and search threads all write this one field, so a handler
	 * parses whatever thread wrote last.
	 */
	String data, message,
			Countryid = "00", StateSelectedid, categoryselectedid,
			specializationidselected, locationselectedid;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int CATEGORY = 4, SPECIALIZATION = 5;
	BroadcastReceiver broadcastReceiver;
	int categoryArraylength, locationArraylength, StateArraylength,
			CountryArraylength, specializationArraylength, Doctors_arraylength;
	ArrayList<String> listcountry = new ArrayList<String>();
	ArrayList<String> listsate = new ArrayList<String>();
	ArrayList<String> listspecialization = new ArrayList<String>();
	ArrayList<String> listcategory = new ArrayList<String>();
	/**
	 * Parallel arrays: index i of a name array and of its id array describe the same entry, and
	 * searchThread relies on this to map a chosen name to its id.
	 */
	String[] locationName, countryName, categoryId, categoryName,
			specializationId, specializationName, Doctors_id, imgs_doctors,
			distance_doctors, Doctors_name, StateId, CountryId, StatesName,
			specialization_doctors, Doctors_Lat, Doctors_Lng, locationId;
	String radiusLabel = "1";
	ProgressDialog pDialog;
	EditText categorybox, specializationbox;
	/**
	 * Coordinates sent to the search service, as text. They are set from GPS in finalSubHandler,
	 * from a map tap in onMapClick or from a typed place in searchPlace; whichever ran last wins.
	 */
	String lat_current, longi_current;
	String status;
	String longi, lat, LocationName;
	StringBuilder strReturnedAddress;
	double latitude, longitude;
	int position1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_search);

		// Shown before the location thread starts; finalSubHandler dismisses it on each outcome
		// that thread posts.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("LOADING");
		pDialog.setCancelable(false);
		pDialog.show();

		heading = (EditText) findViewById(R.id.heading);
		SeekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		within = (TextView) findViewById(R.id.radius);
		categorybox = (EditText) findViewById(R.id.category);
		specializationbox = (EditText) findViewById(R.id.specialization);
		LocationButton = (Button) findViewById(R.id.locationbutton);
		CategoryButton = (Button) findViewById(R.id.Categorybutton);
		SpecializationButton = (Button) findViewById(R.id.Specializationbutton);
		locationLayout = (RelativeLayout) findViewById(R.id.locationlayout);
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Height = wm.getDefaultDisplay().getHeight();
		Width = wm.getDefaultDisplay().getWidth();
		LocationButton
				.setBackgroundResource(R.drawable.tab_hover);
		// Each tab gets a third of the screen width and a height of an eighth of it, e.g. a 720 px
		// wide screen gives 240 by 90 px buttons.
		LocationButton.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width / 8));

		CategoryButton.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width / 8));
		SpecializationButton
				.setLayoutParams(new LinearLayout.LayoutParams(Width / 3,
						Width / 8));

		gps = new GPSTracker(this);
		// The thread only checks connectivity; the GPS and geocoder work happens later on the main
		// thread in finalSubHandler.
		CurrentLocationThread cthread = new CurrentLocationThread();
		cthread.start();
		// progress bar for seek
		SeekBar1.setThumb(getResources().getDrawable(R.drawable.seek_thumb));

		// seekbar

		SeekBar1.setMax(99);

		/** Register SeekBar change listener */
		try {
			SeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar analyseSeekBar) {
					radiusKm = analyseSeekBar.getProgress();

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Each move rewrites both the radius sent to the service and the label, e.g.
					// position 25 gives radius "25" and the text "25 Kms".
					radiusKm = progress;
					radius = radiusKm.toString();
					radiusLabel = radiusKm.toString();
					within.setText(radiusLabel = radiusLabel + " Kms");

				}
			});
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("CLOSE_ALL");
			// Finishes this screen whenever a CLOSE_ALL broadcast arrives.
			broadcastReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					Patient_search.this.finish();
				}
			};
			// Registration sits inside the try, so an exception above it leaves the receiver
			// unregistered; onDestroy tolerates that case.
			registerReceiver(broadcastReceiver, intentFilter);

		} catch (OutOfMemoryError e) {

		} catch (Exception e) {
			e.printStackTrace();
		}

		// map implementation
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		map = fm.getMap();

		// Taps on the map go to onMapClick, which moves the search point.
		map.setOnMapClickListener(this);

		heading.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Pressing done on the keyboard geocodes the typed text and moves the camera
				// there; returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String location = heading.getText().toString().trim();
					searchPlace(location);

				}
				return false;

			}

		});

	}

	// Final Sub Thread
	@SuppressLint("HandlerLeak")
	private Handler finalSubHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, because the handler is built while the activity is
			// constructed there, so it can touch views and the map directly.
			switch (msg.what) {
			case CurrentLocationThread.SUCCESS:
				try {

					// With a fix, the coordinates are saved through AppUtils. Without one, the
					// settings prompt is shown, and whatever AppUtils already holds is read below.
					if (gps.canGetLocation()) {
						latitude = gps.getLatitude();
						longitude = gps.getLongitude();

						Geocoder geocoder = new Geocoder(Patient_search.this,
								Locale.ENGLISH);
						lat_current = String.valueOf(latitude);

						longi_current = String.valueOf(longitude);
						AppUtils utils = new AppUtils(Patient_search.this);
						utils.setLattitude(lat_current);
						utils.setLngitude(longi_current);

						try {
							// Asks for one address and joins all of its lines, with no separator,
							// into the heading box.
							List<Address> addresses = geocoder
									.getFromLocation(latitude, longitude, 1);
							if (addresses != null && !addresses.isEmpty()) {
								Address returnedAddress = addresses.get(0);
								strReturnedAddress = new StringBuilder("");
								for (int i = 0; i <= returnedAddress
										.getMaxAddressLineIndex(); i++) {
									strReturnedAddress.append(returnedAddress
											.getAddressLine(i));

								}
								heading.setText(strReturnedAddress.toString());

							} else {
								heading.setText("Not getting location!!!Please try Again");
							}
						} catch (IOException e) {
							heading.setText("Not getting location!!!Please try Again");
							e.printStackTrace();
						}

						pDialog.dismiss();
					} else {

						gps.showSettingsAlert();
						pDialog.dismiss();
					}

					// The marker position is read back from AppUtils instead of from latitude and
					// longitude, so this works after both branches above. If the stored text does
					// not parse as a number, the empty catch skips the marker.
					AppUtils utils = new AppUtils(Patient_search.this);
					lat_current = utils.getLattitude();
					longi_current = utils.getLngitude();
					double ulat = Double.parseDouble(lat_current);
					double ulon = Double.parseDouble(longi_current);

					LatLng origin = new LatLng(ulat, ulon);

					MarkerOptions options = new MarkerOptions();
					options.position(origin);
					// Zoom 16 centres closely on the user; searchPlace uses 14.
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 16f));

					Bitmap icon = BitmapFactory.decodeResource(getResources(),
							R.drawable.pin);
					// The pin drawable is shrunk to a sixth of its size, e.g. 120 by 120 px
					// becomes 20 by 20.
					Bitmap smallPin = Bitmap.createScaledBitmap(icon,
							icon.getWidth() / 6, icon.getHeight() / 6, false);
					options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));
					// Without an address (no fix, or none found) the pin has no title.
					if (strReturnedAddress != null)
						options.title((strReturnedAddress).toString());
					map.addMarker(options);
				} catch (Exception e) {
				}

				break;

			case CurrentLocationThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this, "Sorry! Network Error", Toast.LENGTH_LONG)
						.show();

				break;
			case CurrentLocationThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this, "No Internet Connectivity",
						Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/** Current Thread */
	public class CurrentLocationThread extends Thread {
		/**
		 * Codes posted to finalSubHandler: run sends SUCCESS when a network is available and
		 * NO_NETWORK_CONNECTION otherwise.
		 */
		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int NO_DATA = 2;
		public static final int NO_NETWORK_CONNECTION = 3;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(Patient_search.this)) {
					finalSubHandler.sendEmptyMessage(SUCCESS);

				} else {
					finalSubHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reached only after searchThread found a non-empty reply other than "null" in data.
			case searchThread.SUCCESS:
				try {
					// Parser keeps the parsed list in its own state; the accessor calls below read
					// from that parse, so they must follow Getdoctorlist.
					Parser.Getdoctorlist(data);
					message = Parser.message_doc();
					// Only this exact message counts as success; any other message is shown to the
					// user as it is.
					if (message.equals("Succesfully fetched")) {
						Doctors_arraylength = Parser.doctorListArrayLength();

						Doctors_id = new String[Doctors_arraylength];

						Doctors_name = new String[Doctors_arraylength];
						specialization_doctors = new String[Doctors_arraylength];
						imgs_doctors = new String[Doctors_arraylength];
						distance_doctors = new String[Doctors_arraylength];
						Doctors_Lat = new String[Doctors_arraylength];
						Doctors_Lng = new String[Doctors_arraylength];

						Doctors_id = Parser.doctor_id();
						Doctors_name = Parser.doctor_name();
						specialization_doctors = Parser.doctor_specialization();
						imgs_doctors = Parser.doctor_imgs();
						distance_doctors = Parser.distance();
						Doctors_Lat = Parser.doctor_Lat();
						Doctors_Lng = Parser.doctor_Lng();

						// Passes the parallel result arrays, their count and the search
						// coordinates under fixed keys that AdvancedSearchList must read back by
						// the same names.
						Intent i = new Intent(Patient_search.this,
								AdvancedSearchList.class);
						Bundle identifier = new Bundle();
						identifier.putStringArray("Doctors_id", Doctors_id);
						identifier.putStringArray("Doctors_name", Doctors_name);
						identifier.putInt("Length", Doctors_arraylength);
						identifier.putStringArray("distance_doctors",
								distance_doctors);
						identifier.putStringArray("specialization_doctors",
								specialization_doctors);
						identifier.putStringArray("imgs_doctors", imgs_doctors);
						identifier.putStringArray("Doctors_Lat", Doctors_Lat);
						identifier.putStringArray("Doctors_Lng", Doctors_Lng);
						identifier.putString("User_Lat", lat_current);
						identifier.putString("User_Lon", longi_current);
						i.putExtras(identifier);
						startActivity(i);
						pDialog.dismiss();
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);

					} else {
						pDialog.dismiss();

						Toast.makeText(Patient_search.this, message, Toast.LENGTH_LONG).show();
						// This break leaves the switch and skips the break after the try.
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any parsing failure becomes a NO_DATA message to this same handler, which
					// dismisses the dialog and reports a network error.
					sendEmptyMessage(searchThread.NO_DATA);
				}

				break;
			case searchThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"Sorry, Network error", Toast.LENGTH_LONG).show();

				break;
			case searchThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/** Search Results Thread */
	public class searchThread extends Thread {
		/**
		 * These codes share values with the other threads' codes but are posted only to
		 * searchHandler.
		 */
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		@SuppressLint("HandlerLeak")
		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(Patient_search.this)) {
					// A non-empty category box is mapped to its id by finding the trimmed text in
					// categoryName and taking the same index of categoryId. Text missing from the
					// list gives index -1, and a box filled before any category fetch finds
					// categoryName null; either case throws, and the outer catch posts NO_DATA.
					if (categorybox.getText().length() != 0) {
						listcategory = new ArrayList<String>(categoryArraylength);
						int categorycounter;

						for (categorycounter = 0; categorycounter < categoryName.length; categorycounter++) {
							listcategory.add(categoryName[categorycounter]);

						}
						int j = listcategory.indexOf(categorybox.getText()
								.toString().trim());
						categoryselectedid = categoryId[j];
					}

					else {
						// An empty box sends a single space as the id.
						categoryselectedid = " ";
					}

					if (specializationbox.getText().length() != 0) {
						listspecialization = new ArrayList<String>(
								specializationArraylength);

						for (String str : specializationName)
							listspecialization.add(str);

						int j = listspecialization.indexOf(specializationbox
								.getText().toString().trim());
						specializationidselected = specializationId[j];

					}

					else {
						specializationidselected = " ";
					}

					// Preset to the "null" marker so that a failed call falls through to NO_DATA
					// below.
					data = "null";
					try {
						// radius is "1" until the seek bar moves; the coordinates are whatever the
						// last GPS fix, map tap or place search stored.
						data = WebServices.SearchWebservice(lat_current,
								longi_current, radius, categoryselectedid,
								specializationidselected);
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// A null return from the service would throw on equals and reach the outer
					// catch, which also posts NO_DATA.
					if (!data.equals("null") && data.length() > 0) {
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

	protected void onDestroy() {

		try {
			// Throws IllegalArgumentException when the receiver was never registered, e.g. after
			// an exception before registerReceiver in onCreate; that case is ignored so
			// super.onDestroy still runs.
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
		}
		super.onDestroy();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	/**
	 * Shows the loading dialog and fetches the category list; categoryHandler dismisses the dialog
	 * and opens the pick list.
	 */
	public void categoryselect(View v) {
		
		pDialog.show();
		categoryThread cthread = new categoryThread();
		cthread.start();
	}

	// Category Result Thread

	public class categoryThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		@SuppressLint("HandlerLeak")
		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(Patient_search.this)) {

					// The reply goes into the shared data field before the message is posted, so
					// categoryHandler reads it after the write.
					data = WebServices.Getcategorywebservice();
					if (!data.equals("null") && data.length() > 0) {
						categoryHandler.sendEmptyMessage(SUCCESS);
					} else {
						categoryHandler.sendEmptyMessage(NO_DATA);
					}
				} else {
					categoryHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler categoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case categoryThread.SUCCESS:
				try {
					// Parses data and replaces categoryName and categoryId with the parallel
					// arrays that searchThread later uses to look up the chosen id.
					Parser.GetCategory(data);
					categoryArraylength = Parser.categoryArrayLength();
					categoryId = new String[categoryArraylength];
					categoryName = new String[categoryArraylength];

					categoryName = Parser.CategoryName();

					categoryId = Parser.CategoryId();

					pDialog.dismiss();
					// Activity.showDialog builds the dialog through onCreateDialog only the first
					// time for an id and reuses it afterwards, so the list shown comes from the
					// first successful fetch.
					showDialog(CATEGORY);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case categoryThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"Sorry, Network error", Toast.LENGTH_LONG).show();

				break;
			case categoryThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Same flow as categoryselect, for specializations.
	 */
	public void specialityselect(View v) {
	
		pDialog.show();
		specializationThread sthread = new specializationThread();
		sthread.start();

	}

	// specialization Result Thread

	public class specializationThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		@SuppressLint("HandlerLeak")
		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(Patient_search.this)) {

					data = WebServices.Getspecificationwebservice();
					if (!data.equals("null") && data.length() > 0) {
						specializationHandler.sendEmptyMessage(SUCCESS);
					} else {
						specializationHandler.sendEmptyMessage(NO_DATA);
					}
				} else {
					specializationHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler specializationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case specializationThread.SUCCESS:
				try {
					// Fills specializationName and specializationId, the parallel arrays that
					// searchThread maps the box text through.
					Parser.Getspecification(data);
					specializationArraylength = Parser.specificationArrayLength();
					specializationId = new String[specializationArraylength];
					specializationName = new String[specializationArraylength];

					specializationName = Parser.specificationName();

					specializationId = Parser.specificationId();

					pDialog.dismiss();
					showDialog(SPECIALIZATION);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case specializationThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"Sorry, Network error", Toast.LENGTH_LONG).show();

				break;
			case specializationThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(Patient_search.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	// category selection

	protected Dialog onCreateDialog(int id) {

		// Builds a pick list from the current name array for the given id; any other id returns
		// null.
		Dialog dialog = null;

		switch (id) {
		case CATEGORY:

			AlertDialog.Builder con3 = new AlertDialog.Builder(this);
			con3.setTitle("Select your category");
			con3.setItems(categoryName,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Picking "None" empties the box, so searchThread sends the
							// single-space id.
							if (categoryName[item].equals("None")) {
								categorybox.setText("");

							}

							else {
								categorybox.setText(categoryName[item]);

							}

						}
					});
			AlertDialog contactalert4 = con3.create();
			dialog = contactalert4;
			break;
		case SPECIALIZATION:

			AlertDialog.Builder con4 = new AlertDialog.Builder(this);
			con4.setTitle("Select your Specialization");
			System.out.println("reached aftr title");
			con4.setItems(specializationName,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (specializationName[item].equals("None")) {
								specializationbox.setText("");

							}

							else {
								specializationbox.setText(specializationName[item]);

							}

						}
					});
			AlertDialog contactalert5 = con4.create();
			dialog = contactalert5;
			break;

		default:
			break;

		}

		return dialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the reverse slide; returning false reports the key as not
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			return false;

		}

		else
			return super.onKeyDown(keyCode, event);

	}

	/**
	 * Shows the loading dialog and runs the search off the main thread; searchHandler dismisses
	 * the dialog on each outcome the thread posts.
	 */
	public void search(View v) {

		pDialog.show();
		searchThread sthread = new searchThread();
		sthread.start();
	}

	public void error() {
		Toast.makeText(Patient_search.this,
				"select country 1st then state", Toast.LENGTH_LONG).show();

	}

	/**
	 * Looks up one match for the place name and stores its coordinates in lat and longi, not in
	 * the search coordinates. The GeoPoint round trip cuts each value to six decimals, e.g.
	 * 12.3456789 becomes 12345678 microdegrees and then 12.345678. No match, or any exception,
	 * leaves both unchanged.
	 */
	public void getFromLocation(String address) {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder
					.getFromLocationName(address, 1);
			if (addresses.size() > 0) {
				GeoPoint p = new GeoPoint(
						(int) (addresses.get(0).getLatitude() * 1E6),
						(int) (addresses.get(0).getLongitude() * 1E6));
				double latitude = p.getLatitudeE6() / 1E6;
				double longtitude = p.getLongitudeE6() / 1E6;
				lat = String.valueOf(latitude);
				longi = String.valueOf(longtitude);

			}

		}

		catch (Exception e)

		{
		}
	}

	/**
	 * Opens Modeselection with the forward slide animation.
	 */
	public void settings(View v) {
		Intent i = new Intent(Patient_search.this, Modeselection.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Each tab handler highlights its own button, resets the other two and shows only its own
	 * panel.
	 */
	public void locationclick(View v) {
		LocationButton
				.setBackgroundResource(R.drawable.tab_hover);
		CategoryButton
				.setBackgroundResource(R.drawable.tab);
		SpecializationButton
				.setBackgroundResource(R.drawable.tab);

		locationLayout.setVisibility(View.VISIBLE);

		categorybox.setVisibility(View.GONE);
		specializationbox.setVisibility(View.GONE);

	}

	public void specializationclick(View v) {
		LocationButton
				.setBackgroundResource(R.drawable.tab);
		CategoryButton
				.setBackgroundResource(R.drawable.tab);
		SpecializationButton
				.setBackgroundResource(R.drawable.tab_hover);
		locationLayout.setVisibility(View.GONE);

		categorybox.setVisibility(View.GONE);

		specializationbox.setVisibility(View.VISIBLE);

	}

	public void categoryclick(View v) {
		LocationButton
				.setBackgroundResource(R.drawable.tab);
		CategoryButton
				.setBackgroundResource(R.drawable.tab_hover);
		SpecializationButton
				.setBackgroundResource(R.drawable.tab);
		locationLayout.setVisibility(View.GONE);

		categorybox.setVisibility(View.VISIBLE);

		specializationbox.setVisibility(View.GONE);

	}

	@Override
	public void onMapClick(LatLng point) {
		// Removes every marker, including the GPS pin, before drawing the new one.
		map.clear();
		double lat = point.latitude;
		double lng = point.longitude;
		// The search point moves to the tap even if no address is found below; in that case the
		// map stays empty.
		lat_current = String.valueOf(lat);
		longi_current = String.valueOf(lng);
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
			if (addresses != null && addresses.size() > 0) {

				// The heading shows the sub-admin area, while the toast and the marker title use
				// the locality.
				heading.setText(addresses.get(0).getSubAdminArea());
			} else {
				// no address found for the tapped point
				return;
			}
			Toast.makeText(this, addresses.get(0).getLocality(), Toast.LENGTH_SHORT).show();
			MarkerOptions options = new MarkerOptions();
			options.position(point);
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.pin);
			// A fifth of the drawable's size, e.g. 120 px becomes 24 px, slightly larger than the
			// GPS pin.
			Bitmap smallPin = Bitmap.createScaledBitmap(icon,
					icon.getWidth() / 5, icon.getHeight() / 5, false);
			options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));
			options.title(addresses.get(0).getLocality());
			map.addMarker(options);

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	/**
	 * Geocodes the typed place, asking for up to five matches and using the first. It moves the
	 * camera and the search coordinates there without placing a marker; no match leaves both as
	 * they were.
	 */
	public void searchPlace(String value) {

		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
		try {
			List<Address> addresses = geoCoder.getFromLocationName(value, 5);
			if (addresses != null && addresses.size() > 0) {
				// Round trip through microdegrees, cutting each coordinate to six decimals as in
				// getFromLocation.
				GeoPoint p = new GeoPoint(
						(int) (addresses.get(0).getLatitude() * 1E6),
						(int) (addresses.get(0).getLongitude() * 1E6));
				double latitude = p.getLatitudeE6() / 1E6;
				double longtitude = p.getLongitudeE6() / 1E6;
				lat_current = String.valueOf(latitude);
				longi_current = String.valueOf(longtitude);
				origin = new LatLng(latitude, longtitude);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 14f));

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the given dialog, does no background work and dismisses the dialog; the constructor
	 * stores it in the activity's progress field.
	 */
	public class MyTask extends AsyncTask<Void, Void, Void> {

		public MyTask(ProgressDialog progress2) {
			progress = progress2;
		}

		@Override
		public void onPreExecute() { // can use UI thread here
			progress.show();
		}

		@Override
		public Void doInBackground(final Void... params) { // done on a worker thread

			return null;
		}

		@Override
		public void onPostExecute(final Void result) { // can use UI thread here
			progress.dismiss();
		}

	}

	/**
	 * Clicks that reach this listener are ignored.
	 */
	@Override
	public void onClick(View arg0) {
		
	}

}
