/*
 * Shows the signed-in doctor's own profile screen. onCreate starts one thread that fetches the
 * doctor's details by the UDID extra and another that only checks network access. Each thread
 * posts a status code to its own main-thread Handler. The details handler parses the response
 * through Parser's static getters, fills the text views, puts a marker on the map and lists the
 * weekly timings; the location handler reads the GPS fix, hands it to AppUtils and
 * reverse-geocodes it into a label. Fields filled by the details handler are bundled later into
 * the search and edit intents, so those screens get real values only after a successful load.
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.Adapter.ViewDoctorTimings_Adapter;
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

public class DoctorHome extends FragmentActivity {
	/**
	 * Filled from the details response or the GPS fix; each stays null until its handler has run,
	 * and searching and edit copy them into bundles as they are.
	 */
	String UDID, LatCurrent, LngCurrent, User_lat, user_lon,
			Distance, data, Licence_ID, Flag, LatDoc, lngDoc, Doc_id,
			Doc_spec_id, Doc_cat_id, Doc_img, Status,Doctor_id,Specialization,message,Doctor_Image,
Doctor_Lat,Doctor_Lng,Doc_Council,Doc_Council_Id,Doc_Email,Doc_Year;
String MondayTimings,TuesdayTimings,WednesdayTimings,ThursdayTimings,FridayTimings,
SaturdayTimings,SundayTimings;
	Button DrawerHandle, AddressView, Mapview;
	LinearLayout line,line1;
	GPSTracker gps;
	public ImageLoader imageLoader;
	ArrayList<LatLng> markerPoints;
	SlidingDrawer slidingDrawer;
	double latitude, longitude;
	ImageView profilepicture;
	GoogleMap map;
	ListView listview;
	ViewDoctorTimings_Adapter adapter;
	TextView numberofresults, Doctorname, SPecialization, Address, Category,
			Phone, Qualification,Email,MedicalCouncil,Year,Currentlocation;
	ProgressDialog pDialog;
	BroadcastReceiver broadcastReceiver;
	ScrollView Scroll;
RelativeLayout relativenew;
	/**
	 * Parallel arrays from Parser, one entry per timing row: index i of Days, Starts, Ends and
	 * Venue describes the same session. They are null until a status "1" response is handled, so
	 * searching or edit before then put null arrays in the bundle.
	 */
	String[] Days;
	int daysArrayLength,position1,Length,position;
	String[] Starts;String[] Ends;String[] Venue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_home);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("LOADING");
		// Shown before either thread starts; every handler case that runs dismisses it, so the
		// screen stays blocked until at least one result arrives.
		pDialog.show();
		
		Currentlocation=(TextView)findViewById(R.id.currentlocation);
		Scroll = (ScrollView) findViewById(R.id.scroll);
		numberofresults = (TextView) findViewById(R.id.numberofresults);
		AddressView = (Button) findViewById(R.id.address);
		Mapview = (Button) findViewById(R.id.mapview);
		relativenew=(RelativeLayout)findViewById(R.id.relativeLayoutnew);
		line=(LinearLayout)findViewById(R.id.line);
		line1=(LinearLayout)findViewById(R.id.line1);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		DrawerHandle = (Button) findViewById(R.id.slidingdrawerhandle);
		profilepicture = (ImageView) findViewById(R.id.profilepictue);
		Doctorname = (TextView) findViewById(R.id.nameofdoctor);
		SPecialization = (TextView) findViewById(R.id.spec);
		Phone = (TextView) findViewById(R.id.mobile);
		Qualification = (TextView) findViewById(R.id.qualification);
		Address = (TextView) findViewById(R.id.housename);
		Email=(TextView)findViewById(R.id.email);
		MedicalCouncil=(TextView)findViewById(R.id.medical_council);
		Year=(TextView)findViewById(R.id.year);
		Category = (TextView) findViewById(R.id.category);
		listview = (ListView) findViewById(R.id.listview);
		// getExtras() must be non-null and carry "UDID", since the details thread started just
		// below reads this field.
		UDID = getIntent().getExtras().getString("UDID");
		profilepicture.requestFocus();
		// The file cache is cleared on each creation, before the details handler asks ImageLoader
		// for the profile picture.
		FileCache fc = new FileCache(this);
		fc.clear();

		// The network fetch runs off the main thread; its outcome comes back as a message to
		// AddressviewSubHandler, which does all view work.
		AddressViewThread athread = new AddressViewThread();
		athread.start();

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("CLOSE_ALL");
			// Finishes this activity whenever "CLOSE_ALL" is broadcast; logout and the back key
			// send it, so this activity closes on its own broadcast too.
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					finish();
				}
			};
			registerReceiver(broadcastReceiver, intentFilter);
		} catch (Exception e1) {
		}

		// Get Current Location
		gps = new GPSTracker(DoctorHome.this);
		// gps must exist before this thread starts, because the SUCCESS case in finalSubHandler
		// reads it.
		CurrentLocationThread cthread = new CurrentLocationThread();
		cthread.start();

		// Create Map
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// getMap can return null when the map is not ready; the marker code catches
		// NullPointerException, so a null map only skips the marker.
		map = fm.getMap();

		// Sliding Drawer To List
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				DrawerHandle.setBackgroundResource(R.drawable.dsback);
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				DrawerHandle.setBackgroundResource(R.drawable.ds);
			}
		});

	}


	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that was never registered throws IllegalArgumentException,
			// which covers a registration that failed in onCreate.
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {

		}
		super.onDestroy();
	}

	// Search Doctor
	public void searching(View v) {
		// The Parser getters return values from the most recent parse, so these extras match what
		// the details handler last displayed.
		Intent i = new Intent(DoctorHome.this, SearchByDoctor.class);
		Bundle identifier = new Bundle();
		identifier.putString("DOCTOR_NAME", Parser.Doctor_name());
		identifier.putString("ADDRESS", Parser.Doctor_Address());
		identifier.putString("UNAME", "ssss");
		identifier.putString("PASSWORD", "*****");
		identifier.putString("UDID", UDID);
		identifier.putString("CAT_ID", Doc_cat_id);
		identifier.putString("SPEC_ID", Doc_spec_id);
		identifier.putString("CATEGORY", Parser.Doctor_Category());
		identifier.putString("SPECIALIZATION", Parser.Doctor_Specialization());
		identifier.putString("PHONE", Parser.Doctor_PhoneNumber());
		identifier.putString("QUALIFICATION", Parser.Doctor_Qualification());
		identifier.putString("LNO", Licence_ID);
		identifier.putString("IMAGE", Doc_img);
		identifier.putString("LAT", Doctor_Lat);
		identifier.putString("LNG", Doctor_Lng);
		identifier.putString("Doc_Year",Doc_Year);
		identifier.putString("Doc_Email",Doc_Email);
		identifier.putString("Doc_Council_Id",Doc_Council_Id);
		identifier.putString("Doc_Council",Doc_Council);
		identifier.putStringArray("START", Starts);
		identifier.putStringArray("END", Ends);
		identifier.putStringArray("Venue", Venue);
		identifier.putStringArray("Days", Days);

		i.putExtras(identifier);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// Settings
	public void settings(View v) {
		Intent i = new Intent(DoctorHome.this, Modeselection.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Finishing here keeps back navigation from Modeselection from returning to this screen.
		finish();
	}

	public void edit(View v) {
		pDialog.show();
		Intent i = new Intent(DoctorHome.this, EditDoctor.class);
		Bundle identifier = new Bundle();
		identifier.putString("DOCTOR_NAME", Parser.Doctor_name());
		identifier.putString("ADDRESS", Parser.Doctor_Address());
		identifier.putString("UNAME", "ssss");
		identifier.putString("PASSWORD", "*****");
		identifier.putString("UDID", UDID);
		identifier.putString("CAT_ID", Doc_cat_id);
		identifier.putString("SPEC_ID", Doc_spec_id);
		identifier.putString("CATEGORY", Parser.Doctor_Category());
		identifier.putString("SPECIALIZATION", Parser.Doctor_Specialization());
		identifier.putString("PHONE", Parser.Doctor_PhoneNumber());
		identifier.putString("QUALIFICATION", Parser.Doctor_Qualification());
		identifier.putString("LNO", Licence_ID);
		identifier.putString("IMAGE", Doc_img);
		identifier.putString("LAT", Doctor_Lat);
		identifier.putString("LNG", Doctor_Lng);
		identifier.putStringArray("START", Starts);
		identifier.putStringArray("END", Ends);
		identifier.putStringArray("Venue", Venue);
		identifier.putStringArray("Days", Days);
		identifier.putString("Doc_Year",Doc_Year);
		identifier.putString("Doc_Email",Doc_Email);
		identifier.putString("Doc_Council_Id",Doc_Council_Id);
		identifier.putString("Doc_Council",Doc_Council);
		i.putExtras(identifier);
		startActivity(i);
		pDialog.dismiss();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// Logout to login
	public void logout(View v) {
		pDialog.show();
		// Closes every activity listening for "CLOSE_ALL", this one included, before the login
		// screen opens.
		Intent intent = new Intent("CLOSE_ALL");
		sendBroadcast(intent);
		Intent i = new Intent(DoctorHome.this, DoctorLogin.class);
		startActivity(i);
		pDialog.dismiss();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	// Address view
	public void addressview(View v) {
		pDialog.show();
		// The two tab methods are mirror images: this one shows the details scroll view and hides
		// the map container, and mapview does the reverse.
		AddressView.setBackgroundResource(R.drawable.bg_tab_white);
		AddressView.setTextColor(Color.parseColor("#3e75ac"));
		Mapview.setBackgroundResource(R.drawable.doctor_t_tab_selector);
		Mapview.setTextColor(Color.parseColor("#FFFFFF"));
		relativenew.setVisibility(View.GONE);
		Scroll.setVisibility(View.VISIBLE);
		pDialog.dismiss();
	}

	public void mapview(View v) {
		pDialog.show();
		AddressView.setBackgroundResource(R.drawable.doctor_t_tab_selector);
		Mapview.setBackgroundResource(R.drawable.bg_tab_white);
		Mapview.setTextColor(Color.parseColor("#3e75ac"));// blue
		AddressView.setTextColor(Color.parseColor("#FFFFFF"));
		relativenew.setVisibility(View.VISIBLE);
		Scroll.setVisibility(View.GONE);
		pDialog.dismiss();
	}
	
	// LatLng from address
		public void getFromLocation(String address) {

			// Stores the first geocoder match in LatCurrent and LngCurrent, truncated to six
			// decimals through the GeoPoint micro-degree ints: 12.34567891 becomes 12345678 and
			// then 12.345678. When there is no match or an exception occurs, both fields are left
			// unchanged.
			Geocoder geocoder = new Geocoder(DoctorHome.this,
					Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocationName(address, 1);
				if (addresses.size() > 0) {
					GeoPoint p = new GeoPoint(
							(int) (addresses.get(0).getLatitude() * 1E6),
							(int) (addresses.get(0).getLongitude() * 1E6));

					double latitude = p.getLatitudeE6() / 1E6;
					double longtitude = p.getLongitudeE6() / 1E6;

					LatCurrent = String.valueOf(latitude);
					LngCurrent = String.valueOf(longtitude);
				}

			} catch (Exception e) {

			}
		}

	// Threads

	public class CurrentLocationThread extends Thread {

		/**
		 * Codes shared with finalSubHandler's switch; this thread only ever sends SUCCESS or
		 * NO_NETWORK_CONNECTION.
		 */
		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int NO_DATA = 2;
		public static final int NO_NETWORK_CONNECTION = 3;

		@Override
		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(DoctorHome.this)) {
					// Only connectivity is checked here; the GPS read and geocoding run in the
					// handler on the main thread.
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
	private Handler finalSubHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CurrentLocationThread.SUCCESS:

				// Without a usable fix the settings alert is shown and no coordinates are stored
				// or geocoded.
				if (gps.canGetLocation()) {

					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
					Geocoder geocoder = new Geocoder(DoctorHome.this, Locale.ENGLISH);
					// Kept as strings and passed to AppUtils for use outside this activity.
					LatCurrent = String.valueOf(latitude);
					LngCurrent = String.valueOf(longitude);
					// LatLng
					AppUtils utils = new AppUtils(DoctorHome.this);
					utils.setLattitude(LatCurrent);
					utils.setLngitude(LngCurrent);
					//address
					try {
						List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
						if (addresses != null && !addresses.isEmpty()) {

							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder("");
							// getMaxAddressLineIndex is the index of the last line, so the bound
							// is inclusive; when it returns -1 the loop adds nothing. The lines
							// are joined with no separator.
							for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(returnedAddress.getAddressLine(i));
							}
Currentlocation.setText("Your Current Location :"+strReturnedAddress.toString());
						}
						else
						{
							Currentlocation.setText("No Address find!");

						}
					} catch (IOException e) {
						e.printStackTrace();
						Currentlocation.setText("Cannont get Address!");
						
					}

				} else {
					
					gps.showSettingsAlert();

				}
				// Dismissed whether or not a fix was available.
				pDialog.dismiss();
				break;

			case CurrentLocationThread.NO_DATA:

				pDialog.dismiss();

				Toast.makeText(DoctorHome.this, "Sorry! Network Error",

				Toast.LENGTH_LONG).show();

				break;

			case CurrentLocationThread.NO_NETWORK_CONNECTION:

				pDialog.dismiss();

				Toast.makeText(DoctorHome.this, "No Internet Connectivity",

				Toast.LENGTH_LONG).show();

				break;
			}
			super.handleMessage(msg);
		}
	};

  public class AddressViewThread extends Thread {

		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int NO_DATA = 2;
		public static final int NO_NETWORK_CONNECTION = 3;

		@Override
		public void run() {

			try {

				if (NetworkInformation.isNetworkAvailable(DoctorHome.this)) {

					// Blocks this background thread; data is a shared field, and the message below
					// is posted only after it is assigned, so the handler reads the new response.
					data = WebServices.GetDoc_details(UDID);

					// "false" is sent as FAILURE, another non-empty response as SUCCESS and an
					// empty one, or a fetch that throws, as NO_DATA.
					if (data.length() != 0 && !data.equals("false"))

						AddressviewSubHandler.sendEmptyMessage(SUCCESS);
					else if (data.length() != 0 && data.equals("false"))

						AddressviewSubHandler.sendEmptyMessage(FAILURE);

					else
						AddressviewSubHandler.sendEmptyMessage(NO_DATA);

				} else {

					AddressviewSubHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}

			} catch (Exception e) {

				e.printStackTrace();
				// A null response also ends up here, because data.length() throws on it.
				AddressviewSubHandler.sendEmptyMessage(NO_DATA);
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler AddressviewSubHandler = new Handler() {

		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case AddressViewThread.SUCCESS:

				try {
					// Parser keeps the parsed result in static state, and every later Parser
					// getter, including those in searching and edit, reads from it.
					Parser.Get_Doctor_Details(data);
					
					Status = Parser.StatusMessage();
					
					// Only status "1" fills the screen; any other status is a FAILURE.
					if(Status.equals("1"))
					{ daysArrayLength = Parser.DoctorArrayLength();
					Days = new String[daysArrayLength];
					Starts = new String[daysArrayLength];
					Ends = new String[daysArrayLength];
					Venue = new String[daysArrayLength];
					// Get the Array List
					
					Days = Parser.Day();
						// These four arrays are passed to the timings adapter together, so their
						// order and lengths must match.
						Starts = Parser.Start_Time();
						Ends= Parser.End_Time();
						Venue =  Parser.Place();
						Flag=Parser.Flag();
					
					// Details
					Doctorname.setText(Parser.Doctor_name());
					SPecialization.setText(Parser.Doctor_Specialization());
					Address.setText(Parser.Doctor_Address());
					Category.setText(Parser.Doctor_Category());
					Phone.setText(Parser.Doctor_PhoneNumber());
					Qualification.setText(Parser.Doctor_Qualification());
					Doc_cat_id = Parser.Doc_cat_id();
					Doc_spec_id = Parser.Doc_spec_id();
					Doc_img = Parser.Doc_image();
					Doc_id = Parser.Doctor_ID();
					Licence_ID = Parser.Doc_Licence_id();
					Doctor_Lat=Parser.Doctor_lat();
					Doctor_Lng=Parser.Doctor_long();
					Doc_Year=Parser.Doc_Year();
Doc_Email=Parser.Doc_Email();
Doc_Council_Id=Parser.Doc_Council_Id();
Doc_Council=Parser.Doc_Council();
// A null email is taken to mean that email, council and year are all absent, so the three views
// are hidden together.
if (Doc_Email == null) {
	Email.setVisibility(View.GONE);
	MedicalCouncil.setVisibility(View.GONE);
	Year.setVisibility(View.GONE);
	
}
else
{
	
	Email.setText(Doc_Email);
	MedicalCouncil.setText(Doc_Council);
	Year.setText(Doc_Year);
	Email.setVisibility(View.VISIBLE);
	MedicalCouncil.setVisibility(View.VISIBLE);
	Year.setVisibility(View.VISIBLE);

	;}

				
					    try {
					    
					    	
					    	// parseDouble throws NumberFormatException on non-numeric text and
					    	// NullPointerException on null; both are caught, so missing
					    	// coordinates skip only the marker and the rest of the screen still
					    	// fills.
					    	double ulat=Double.parseDouble(Doctor_Lat);
					    	double ulon=Double.parseDouble( Doctor_Lng);


 LatLng origin = new LatLng( ulat, ulon);
 
					    	 MarkerOptions options = new MarkerOptions();
						        options.position(origin);
						    	// Zoom 16 centres the camera on the doctor's coordinates at street
						    	// level.
						    	map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 16));
						    	 Bitmap icon = BitmapFactory.decodeResource(getResources(),
						                 R.drawable.pin);
						         // Integer division shrinks the pin to a fifth of its size: a
						         // 200x250 bitmap becomes 40x50.
						         Bitmap smallPin = Bitmap.createScaledBitmap(icon, icon.getWidth()/5, icon.getHeight()/5, false); 
						         options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));
						          options.title(Parser.Doctor_name());
					                  options.snippet(Parser.Doctor_Address());
						         map.addMarker(options);
					    	
					    	} catch (NumberFormatException | NullPointerException e) {
			
					    	}

					
					// A new ImageLoader is created on each successful load and kept in the public
					// field.
					imageLoader = new ImageLoader(DoctorHome.this);
					imageLoader.DisplayImage(Doc_img, profilepicture);
					

					// The timing list and its divider lines are shown only when Flag is "1". A
					// null Flag throws here and lands in the outer catch, which dismisses the
					// dialog.
					if (Flag.equals("1")) {
						
						line.setVisibility(View.VISIBLE);
						line1.setVisibility(View.VISIBLE);
						adapter = new ViewDoctorTimings_Adapter(DoctorHome.this,Venue,Days,Starts,Ends);
						listview.setAdapter(adapter);
					DoctorDetails.Utility.setListViewHeightBasedOnChildren(listview);
						
					}
					
					pDialog.dismiss();
				
			}
					else
						AddressviewSubHandler.sendEmptyMessage(AddressViewThread.FAILURE);
				}catch (Exception e) {
					e.printStackTrace();
					// Any parsing or view error dismisses the dialog without a toast, so the
					// screen may be only partly filled.
					pDialog.dismiss();
				}
				break;
			// Reached both when the server answers "false" and when the SUCCESS case above
			// re-posts for any status other than "1".
			case AddressViewThread.FAILURE:

				pDialog.dismiss();

				Toast.makeText(DoctorHome.this, " Failed!", Toast.LENGTH_LONG).show();

				break;

			case AddressViewThread.NO_DATA:

				pDialog.dismiss();

				Toast.makeText(DoctorHome.this, "Sorry! Network Error",

				Toast.LENGTH_LONG).show();

				break;

			case AddressViewThread.NO_NETWORK_CONNECTION:

				pDialog.dismiss();

				Toast.makeText(DoctorHome.this, "No Internet Connectivity",

				Toast.LENGTH_LONG).show();

				break;
			}
			super.handleMessage(msg);
		}
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back broadcasts "CLOSE_ALL", which finishes this and other listening activities, then
		// opens the home screen. It returns without calling super, so the default back handling in
		// onKeyDown does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("CLOSE_ALL");
			sendBroadcast(intent);

			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
