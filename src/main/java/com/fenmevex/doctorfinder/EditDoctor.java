/*
 * Lets a doctor edit a stored profile and map location, then sends it to a web service. onCreate
 * fills the form, photo and map from intent extras, and onActivityResult swaps in a camera or
 * gallery picture. Category, specialization and council lists are fetched on worker threads. These
 * store the raw reply in the shared data field and post a code to a Handler, which parses it
 * through Parser into paired name and id arrays and opens a picker dialog. next() validates the
 * form, maps chosen names to ids and starts FinalSubmissionThread. finalSubHandler then opens the
 * availability screen when the server returns status "1".
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import net.iharder.Base64;
import com.tani.app.ui.IconContextMenu;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

// Screen where the doctor edits his/her profile, including the profile picture
@SuppressLint("HandlerLeak")
public class EditDoctor extends FragmentActivity implements GoogleMap.OnMapClickListener {
	ScrollView Scrolllayout1;
	ScrollView Scrolllayout2;
	Button location;
	String LocationName, Statename, Countryname;
	ImageView Photo;
	TextView ChangePhoto;
	EditText Username, Address, Phonenumber, Qualification, licenceBox, Email,
			categorybox, specializationbox, medicalCouncilBox, yearBox;
	WindowManager wm;
	/**
	 * Window size in pixels, read once in onCreate; only Width is used, to size the three tab
	 * buttons.
	 */
	Integer Height, Width;
	Bitmap yourSelectedImage;
	/**
	 * Holds the values next() copies from the form for FinalSubmissionThread to send, and data,
	 * the raw reply of the latest list fetch, which a worker thread writes before posting to its
	 * handler.
	 */
	String imageBase64, imageText, RegisterMessage, RegisterStatus, NameofDoctor,
			Doc_Address, Phone_Number, Doc_Qualification, IDENTIFICATION_No, lat,
			longi, Categoryname, SpecializationName, data, userEmail, userYear,
			userMedicalCouncil, response, Doctor_Lat, Doctor_Lng;
	/**
	 * The three tab pages: layout1 holds personal details, layout2 qualifications and layout3 the
	 * map. Each tab method shows exactly one of them.
	 */
	LinearLayout layout1, layout2;
	RelativeLayout layout3;
	Button personalinformation, qualification;
	ProgressDialog pDialog;
	/**
	 * Icon menu offering Camera and Gallery, built once in onCreate and returned by onCreateDialog
	 * for CONTEXT_MENU_ID.
	 */
	private IconContextMenu iconContextMenu = null;
	/**
	 * Dialog id for the photo menu. It must differ from CATEGORY, SPECIALIZATION, YEARS and
	 * COUNCIL because onCreateDialog switches on all five.
	 */
	private final int CONTEXT_MENU_ID = 15;
	private final int MENU_ITEM_1_ACTION = 16;
	private final int MENU_ITEM_2_ACTION = 17;
	String DOC_id;
	public ImageLoader imageLoader;
	/**
	 * Request code for the gallery pick; the camera uses 33, and onActivityResult tells the two
	 * apart by these values.
	 */
	static final int idIntentID = 2;
	/**
	 * JPEG bytes of the last picked photo, rewritten again when FinalSubmissionThread encodes the
	 * shown picture.
	 */
	byte[] imageData = null;
	boolean success = false;
	static final String LOG_TAG = "PhotoPicker";
	URL url = null;
	private final int CATEGORY = 4;
	private final int SPECIALIZATION = 5;
	/**
	 * Zero until the matching list has been fetched. While zero, next() keeps the id that came
	 * with the intent extras.
	 */
	int categoryArraylength, specializationArraylength;
	// Category and Specialization
	String[] categoryName, specializationName, categoryId, specializationId,
			medicalCouncilId, medicalCouncilName, years;
	/**
	 * Ids sent on submit. They start from the intent extras, and next() replaces them by looking
	 * up the box text once a list has been fetched.
	 */
	String categoryselectedid, specializationidselected, medicalCouncilSelectedId;
	ArrayList<String> listspecialization = new ArrayList<String>();
	ArrayList<String> listcategory = new ArrayList<String>();
	/**
	 * The "000" text marks "no location chosen". next() refuses to submit while either coordinate
	 * still equals it. onCreate replaces both with the doctor's saved place, and onMapClick
	 * replaces them with the tapped point.
	 */
	String User_Lat = "000";
	String User_Long = "000";
	/**
	 * Dialog ids for the year and council pickers, handled in onCreateDialog next to CATEGORY (4)
	 * and SPECIALIZATION (5).
	 */
	private final int YEARS = 6;
	private final int COUNCIL = 7;
	SupportMapFragment fm;
	GoogleMap map;
	LatLng origin;
	/**
	 * Used with String.matches, so the whole text must fit. A value with no dot-separated part
	 * after the host fails, as does any space.
	 */
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	Button save;
	int medicalCouncilArraylength;
	ArrayList<String> listMedicalCouncil = new ArrayList<String>();
	/**
	 * Availability schedule from the extras, passed on unchanged to the availability screen after
	 * a successful save.
	 */
	String[] START, END, VENUE, DAYS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_doctor);
		// Progress Dialog
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("LOADING");
		pDialog.setCancelable(false);
		pDialog.show();
		// Initializing views
		ChangePhoto = (TextView) findViewById(R.id.changephoto);
		Photo = (ImageView) findViewById(R.id.uploadimage);
		Username = (EditText) findViewById(R.id.username);
		Phonenumber = (EditText) findViewById(R.id.mobilenumber);
		Qualification = (EditText) findViewById(R.id.qualification);
		Address = (EditText) findViewById(R.id.address);
		yearBox = (EditText) findViewById(R.id.year);
		licenceBox = (EditText) findViewById(R.id.medicallicence);
		Email = (EditText) findViewById(R.id.email);
		medicalCouncilBox = (EditText) findViewById(R.id.medicalcouncil);
		categorybox = (EditText) findViewById(R.id.category);
		specializationbox = (EditText) findViewById(R.id.specialization);
		save = (Button) findViewById(R.id.save);
		// Getting intent values
		Bundle selected = getIntent().getExtras();
		Username.setText(selected.getString("DOCTOR_NAME"));
		Address.setText(selected.getString("ADDRESS"));
		categorybox.setText(selected.getString("CATEGORY"));
		specializationbox.setText(selected.getString("SPECIALIZATION"));
		medicalCouncilBox.setText(selected.getString("Doc_Council"));
		yearBox.setText(selected.getString("Doc_Year"));
		Email.setText(selected.getString("Doc_Email"));
		Phonenumber.setText(selected.getString("PHONE"));
		Qualification.setText(selected.getString("QUALIFICATION"));
		licenceBox.setText(selected.getString("LNO"));
		categoryselectedid = selected.getString("CAT_ID");
		specializationidselected = selected.getString("SPEC_ID");
		medicalCouncilSelectedId = selected.getString("Doc_Council_Id");
		DOC_id = selected.getString("UDID");
		Doctor_Lat = selected.getString("LAT");
		Doctor_Lng = selected.getString("LNG");
		DAYS = selected.getStringArray("Days");
		START = selected.getStringArray("START");
		END = selected.getStringArray("END");
		VENUE = selected.getStringArray("Venue");
		// Getting the image from the server and displaying it
		imageLoader = new ImageLoader(this);
		// Whatever picture ends up in Photo is what FinalSubmissionThread re-encodes and sends,
		// even if the doctor never changes it.
		imageLoader.DisplayImage(selected.getString("IMAGE"), Photo);
		personalinformation = (Button) findViewById(R.id.personal);
		qualification = (Button) findViewById(R.id.quali);
		location = (Button) findViewById(R.id.locationtab);
		Photo.requestFocus();
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		Scrolllayout1 = (ScrollView) findViewById(R.id.scrolllayout1);
		Scrolllayout2 = (ScrollView) findViewById(R.id.scrolllayout2);
		save = (Button) findViewById(R.id.save);
		// Highlighting the first tab at the beginning
		personalinformation.setBackgroundResource(R.drawable.tab_hover);
		// Getting the window size
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Height = wm.getDefaultDisplay().getHeight();
		Width = wm.getDefaultDisplay().getWidth();
		// Setting layout parameters of top tab buttons
		personalinformation.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, (Width / 8)));
		qualification.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width / 8));
		location.setLayoutParams(new LinearLayout.LayoutParams(Width / 3,Width / 8));
		// The doctor's saved place is kept until the map is tapped
		User_Lat = Doctor_Lat;
		User_Long = Doctor_Lng;
		fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map = fm.getMap();
		// LAT and LNG must be numeric text. Double.parseDouble throws on null or non-numbers,
		// which stops onCreate.
		double ulat = Double.parseDouble(Doctor_Lat);
		double ulon = Double.parseDouble(Doctor_Lng);
		origin = new LatLng(ulat, ulon);
		fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map = fm.getMap();
		MarkerOptions options = new MarkerOptions();
		options.position(origin);
		// Zoom level 15 centred on the saved place.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 15));
		Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.drawable.pin);
		// The pin is cut to a fifth in each direction, for example 100 x 150 to 20 x 30, with
		// filtering off.
		Bitmap smallPin = Bitmap.createScaledBitmap(icon, icon.getWidth() / 5,icon.getHeight() / 5, false);
		options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));
		// The marker title comes from Parser's static state, not from the DOCTOR_NAME extra.
		options.title(Parser.Doctor_name());
		map.addMarker(options);
		// Each tap reaches onMapClick, which replaces the marker and the coordinates to be
		// submitted.
		map.setOnMapClickListener(this);
		Resources res = getResources();
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		iconContextMenu.addItem(res, "Camera", R.drawable.camera,MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Gallery", R.drawable.gallery,MENU_ITEM_2_ACTION);
		iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
			@Override
			public void onClick(int menuId) {
				// The ids here are the ones given to addItem above; other values do nothing.
				switch (menuId) {
				case MENU_ITEM_1_ACTION: {
					// camera
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Without an output URI, the camera app returns only a small thumbnail in the
					// "data" extra, read back under request code 33.
					startActivityForResult(cameraIntent, 33);
					break;
				}

				case MENU_ITEM_2_ACTION: {
					// gallery
					Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
					// ACTION_GET_CONTENT limited to images returns a content URI, decoded in
					// onActivityResult under idIntentID.
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent, EditDoctor.idIntentID);
					break;
				}

				}

			}
		});
		Photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the photo and the "change photo" text open the same menu dialog.
				showDialog(CONTEXT_MENU_ID);

			}

		});
		ChangePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(CONTEXT_MENU_ID);
			}
		});
		pDialog.dismiss();
	}

	// After getting the image from gallery or camera
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);			
		// Results with any other request code fall through both cases and are ignored.
		switch (requestCode) {
			case idIntentID:
				// A cancelled or failed gallery pick leaves the current photo and imageBase64
				// untouched.
				if (resultCode == RESULT_OK) {
					try {
						Uri selectedImage = imageReturnedIntent.getData();
						// The image is decoded from the URI, scaled down. If the URI cannot be
						// opened, the exception thrown here skips the rest and shows the "too
						// large" toast.
						yourSelectedImage = decodeUri(selectedImage);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// JPEG quality 100. imageData and its Base64 text, imageBase64, are
						// replaced on every successful pick.
						yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						imageData = baos.toByteArray();
						imageBase64 = Base64.encodeBytes(imageData);
						Photo.setImageBitmap(yourSelectedImage);
						success = true;
					} catch (Exception e) {

						Toast.makeText(this, "Sorry! Image is too large", Toast.LENGTH_LONG).show();
					}

				}
				break;
			case 33:
				if (requestCode == 33) {
					try {
						// A cancelled capture brings no intent or extras. The resulting
						// NullPointerException is caught, and the photo stays as it was.
						Bitmap photo = (Bitmap) imageReturnedIntent.getExtras().get("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						imageData = baos.toByteArray();
						System.out.println("Reached Here");
						imageBase64 = Base64.encodeBytes(imageData);
						System.out.println("Reached After Here");
						Photo.setImageBitmap(photo);
						success = true;
					} catch (NullPointerException e) {

					}

				}
				break;
		}
	}

	// DECODING THE IMAGE FROM THE URI
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// First pass with inJustDecodeBounds reads only the dimensions, without allocating pixels.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// The stream is opened again for the real decode below, because this one has been
		// consumed.
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage),null, o);
		final int REQUIRED_SIZE = 140;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves while both halves stay at least 140. For example, 1000 x 800 gives scale 2 (500 x
		// 400), then scale 4 (250 x 200), then stops because 125 < 140. If the bounds could not be
		// read, the width is -1 and the scale stays 1.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// inSampleSize 4 decodes every fourth pixel in each direction, so the example image loads
		// at about 250 x 200.
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver()
				.openInputStream(selectedImage), null, o2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onMapClick(LatLng point) {
		// Removes every marker, including the one placed from the saved location, so only the
		// tapped point is shown.
		map.clear();
		double lat = point.latitude;
		double lng = point.longitude;
		// The coordinates are stored as decimal text before geocoding. An IOException below still
		// leaves them updated, but the map stays cleared with no new marker.
		User_Lat = String.valueOf(lat);
		User_Long = String.valueOf(lng);

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

			// The geocoder may return null or an empty list; then no place name is shown, but the
			// marker is still placed.
			if (addresses != null && addresses.size() > 0) {
				// Only the first geocoder result is shown.
				Toast.makeText(this, addresses.get(0).getLocality(), Toast.LENGTH_SHORT).show();

			}
			MarkerOptions options = new MarkerOptions();
			options.position(point);
			Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.drawable.pin);
			Bitmap smallPin = Bitmap.createScaledBitmap(icon,icon.getWidth() / 5, icon.getHeight() / 5, false);
			options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));
			map.addMarker(options);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows page 1 and highlights its tab. gotopage1 does the same thing.
	 */
	public void personaltab(View v) {

		personalinformation.setBackgroundResource(R.drawable.tab_hover);
		qualification.setBackgroundResource(R.drawable.tab);
		location.setBackgroundResource(R.drawable.tab);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		Scrolllayout1.setVisibility(View.VISIBLE);
		Scrolllayout2.setVisibility(View.GONE);
	}

	/**
	 * Shows page 2 and highlights its tab. gotopage2 does the same thing.
	 */
	public void qualitab(View v) {

		personalinformation.setBackgroundResource(R.drawable.tab);
		qualification.setBackgroundResource(R.drawable.tab_hover);
		location.setBackgroundResource(R.drawable.tab);
		layout2.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		Scrolllayout2.setVisibility(View.VISIBLE);
		Scrolllayout1.setVisibility(View.GONE);
	}

	/**
	 * Shows the map page. Both scroll views are hidden because the map page has none of its own.
	 */
	public void locationtab(View v) {
		
		personalinformation.setBackgroundResource(R.drawable.tab);
		qualification.setBackgroundResource(R.drawable.tab);
		location.setBackgroundResource(R.drawable.tab_hover);
		layout3.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout1.setVisibility(View.GONE);
		Scrolllayout2.setVisibility(View.GONE);
		Scrolllayout1.setVisibility(View.GONE);
	}

	public void gotopage1(View v) {

		personalinformation.setBackgroundResource(R.drawable.tab_hover);
		qualification.setBackgroundResource(R.drawable.tab);
		location.setBackgroundResource(R.drawable.tab);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		Scrolllayout1.setVisibility(View.VISIBLE);
		Scrolllayout2.setVisibility(View.GONE);
	}

	public void gotopage2(View v) {

		personalinformation.setBackgroundResource(R.drawable.tab);
		qualification.setBackgroundResource(R.drawable.tab_hover);
		location.setBackgroundResource(R.drawable.tab);
		layout2.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		Scrolllayout2.setVisibility(View.VISIBLE);
		Scrolllayout1.setVisibility(View.GONE);
	}

	public void gotopage3(View v) {
		
		personalinformation.setBackgroundResource(R.drawable.tab);
		qualification.setBackgroundResource(R.drawable.tab);
		location.setBackgroundResource(R.drawable.tab_hover);
		layout3.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout1.setVisibility(View.GONE);
		Scrolllayout2.setVisibility(View.GONE);
		Scrolllayout1.setVisibility(View.GONE);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first empty one. It flags that field and
	 * paints its page's tab with the validate background, using the hover variant when that page
	 * is open. Only when every check passes does it copy the fields, resolve the ids, check the
	 * email and start the submission thread.
	 */
	public void next(View v) {
		save.setBackgroundResource(R.drawable.save_hover);
		
		// Length counts raw characters, so text of only spaces passes here but becomes empty after
		// the trim below.
		if (Username.getText().length() == 0) {

			Username.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout1.getVisibility() == View.VISIBLE) {

				personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				personalinformation.setBackgroundResource(R.drawable.tab_validate);

			}
		} else if (Phonenumber.getText().length() == 0) {

			Phonenumber.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout1.getVisibility() == View.VISIBLE) {

				personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				personalinformation.setBackgroundResource(R.drawable.tab_validate);

			}
		}

		else if (Email.getText().length() == 0) {

			pDialog.dismiss();
			Email.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout1.getVisibility() == View.VISIBLE) {

				personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				personalinformation.setBackgroundResource(R.drawable.tab_validate);

			}
		}

		else if (Address.getText().length() == 0) {

			pDialog.dismiss();
			Address.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout1.getVisibility() == View.VISIBLE) {

				personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				personalinformation.setBackgroundResource(R.drawable.tab_validate);

			}

		} else if (Qualification.getText().length() == 0) {

			Qualification.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);

			}
		}

		else if (licenceBox.getText().length() == 0) {

			licenceBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);

			}

		} else if (categorybox.getText().length() == 0) {

			categorybox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);

			}
		}

		else if (specializationbox.getText().length() == 0) {

			specializationbox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);

			}

		} else if (medicalCouncilBox.getText().length() == 0) {

			pDialog.dismiss();
			medicalCouncilBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);

			}
		}

		else if (yearBox.getText().length() == 0) {

			pDialog.dismiss();
			yearBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if (layout2.getVisibility() == View.VISIBLE) {

				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);

			} else {
				qualification.setBackgroundResource(R.drawable.tab_validate);
			}

			
		} else if (User_Lat.equals("000")) {
			if (layout3.getVisibility() == View.VISIBLE) {
				location.setBackgroundResource(R.drawable.tab_hovervalidate);
				save.setBackgroundResource(R.drawable.save);
			} else {
				location.setBackgroundResource(R.drawable.tab_validate);
				save.setBackgroundResource(R.drawable.save);
			}
		} else if (User_Long.equals("000")) {
			save.setBackgroundResource(R.drawable.save);
			if (layout3.getVisibility() == View.VISIBLE) {
				location.setBackgroundResource(R.drawable.tab_hovervalidate);
			} else {
				location.setBackgroundResource(R.drawable.tab_validate);
			}

		} else {
			// Stays up until the email check fails below or finalSubHandler dismisses it.
			pDialog.show();
			NameofDoctor = Username.getText().toString().trim();
			Phone_Number = Phonenumber.getText().toString().trim();
			Doc_Qualification = Qualification.getText().toString().trim();
			IDENTIFICATION_No = licenceBox.getText().toString().trim();
			Doc_Address = Address.getText().toString().trim();
			Categoryname = categorybox.getText().toString().trim();
			SpecializationName = specializationbox.getText().toString().trim();
			userEmail = Email.getText().toString().trim();
			userYear = yearBox.getText().toString().trim();
			userMedicalCouncil = medicalCouncilBox.getText().toString().trim();
			// getFromLocation geocodes this text into lat and longi. The values sent are still
			// User_Lat and User_Long from the map.
			String address = LocationName+","+Statename+","+Countryname;
			getFromLocation(address);
			// Turns the chosen name into its id by position, with an exact, case-sensitive match
			// on the trimmed text. For example, names ["None","Cardiology"] with ids ["0","7"]
			// turn "Cardiology" into index 1 and id "7".
			if (categoryArraylength > 0) {
				listcategory = new ArrayList<String>(categoryArraylength);

				for (String s : categoryName) {
					listcategory.add(s);
				}
				int j = listcategory.indexOf(categorybox.getText().toString()
						.trim());
				categoryselectedid = categoryId[j];
			}

			if (specializationArraylength > 0) {
				listspecialization = new ArrayList<String>(
						specializationArraylength);

				for (String s : specializationName) {
					listspecialization.add(s);
				}

				int s = listspecialization.indexOf(specializationbox.getText()
						.toString().trim());
				specializationidselected = specializationId[s];
			}
			if (medicalCouncilArraylength > 0) {
				listMedicalCouncil = new ArrayList<String>(
						medicalCouncilArraylength);

				for (String m : medicalCouncilName) {
					listMedicalCouncil.add(m);
				}

				int m = listMedicalCouncil.indexOf(medicalCouncilBox.getText()
						.toString().trim());
				medicalCouncilSelectedId = medicalCouncilId[m];

			}

			// The email is checked last, after the ids have been resolved. A failure here
			// dismisses the progress dialog shown above.
			if (userEmail.matches(emailPattern)) {

				// The network call runs off the main thread, and its outcome comes back through
				// finalSubHandler.
				FinalSubmissionThread fthread = new FinalSubmissionThread();
				fthread.start();
			} else {

				pDialog.dismiss();
				Email.setError("Please Enter valid email address");
				save.setBackgroundResource(R.drawable.save);
				if (layout1.getVisibility() == View.VISIBLE) {

					personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);

				} else {
					personalinformation.setBackgroundResource(R.drawable.tab_validate);

				}
			}
		}
	}

	// To logout the application
	public void logout(View v) {
		// Sends the CLOSE_ALL broadcast, then opens login; finish() keeps Back from returning to
		// this screen.
		Intent intent = new Intent("CLOSE_ALL");
		sendBroadcast(intent);

		Intent i = new Intent(EditDoctor.this, DoctorLogin.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	// To get location from the passed String
	public void getFromLocation(String address) {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			// Only the first match is used. Any exception is swallowed, so lat and longi keep
			// their earlier values.
			List<Address> addresses = geocoder.getFromLocationName(address, 1);
			if (addresses != null && addresses.size() > 0) {

				// Going through GeoPoint micro-degrees truncates to six decimals, for example
				// 12.3456789 to 12345678 and back to 12.345678.
				GeoPoint p = new GeoPoint((int) (addresses.get(0).getLatitude() * 1E6), (int) (addresses.get(0).getLongitude() * 1E6));
				double latitude = p.getLatitudeE6() / 1E6;
				double longtitude = p.getLongitudeE6() / 1E6;
				lat = String.valueOf(latitude);
				longi = String.valueOf(longtitude);

			}
		} catch (Exception e) {
		}

	}

	// To get categories
	public class categoryThread extends Thread {
		/**
		 * Codes read by categoryHandler. The other threads reuse the same numbers, but each posts
		 * to its own handler.
		 */
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(EditDoctor.this)) {

					data = WebServices.Getcategorywebservice();
					if (!data.equals("null") && data.length() > 0) {

						categoryHandler.sendEmptyMessage(SUCCESS);
					}

					else {
						categoryHandler.sendEmptyMessage(NO_DATA);

					}
				} else {
					categoryHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				categoryHandler.sendEmptyMessage(NO_DATA);
			}

		}
	}

	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread, where
	 * the views and dialogs can be touched.
	 */
	private Handler categoryHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case categoryThread.SUCCESS:
				try {
					Parser.GetCategory(data);
					// The length is read after parsing; the name and id arrays then come from
					// Parser and pair by index.
					categoryArraylength = Parser.categoryArrayLength();
					categoryId = new String[categoryArraylength];
					categoryName = new String[categoryArraylength];
					categoryName = Parser.CategoryName();
					categoryId = Parser.CategoryId();

					pDialog.dismiss();
					showDialog(CATEGORY);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case categoryThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "Sorry, Network error", Toast.LENGTH_LONG)
						.show();
				break;
			case categoryThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG)
						.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows progress before the fetch; categoryHandler dismisses it on a network error or once the
	 * list is parsed.
	 */
	public void categoryselect(View v) {

		pDialog.show();

		categoryThread cthread = new categoryThread();
		cthread.start();

	}

	// To get specializations
	public class specializationThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(EditDoctor.this)) {

					data = WebServices.Getspecificationwebservice();
					if (!data.equals("null") && data.length() > 0) {

						specializationHandler.sendEmptyMessage(SUCCESS);
					}

					else {
						specializationHandler.sendEmptyMessage(NO_DATA);

					}
				} else {
					specializationHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				specializationHandler.sendEmptyMessage(NO_DATA);
			}

		}
	}

	/**
	 * Parses the specialization reply into the paired arrays next() uses for id lookup, then opens
	 * the picker.
	 */
	private Handler specializationHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case specializationThread.SUCCESS:
				try {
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
				Toast.makeText(EditDoctor.this, "Sorry, Network error", Toast.LENGTH_LONG)
						.show();
				break;
			case specializationThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG)
						.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows progress and starts the specialization fetch; specializationHandler opens the picker
	 * or shows an error.
	 */
	public void specialityselect(View v) {

		pDialog.show();

		specializationThread sthread = new specializationThread();
		sthread.start();
	}

	/**
	 * Activity-managed dialogs are created here only the first time an id is shown, and later
	 * showDialog calls reuse that dialog. The item arrays are therefore the ones present when each
	 * picker first opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		final AlertDialog.Builder con3, con4, con6, con7;
		switch (id) {

		case CATEGORY:
			con3 = new AlertDialog.Builder(this);
			con3.setTitle("Select your category");
			System.out.println("reached aftr title");

			con3.setItems(categoryName, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int item) {
					// Picking "None" does not set the text. clearComposingText only drops
					// input-method composing state, so the earlier text stays.
					if (categoryName[item].equals("None")) {
						categorybox.clearComposingText();
					} else {

						categorybox.setText(categoryName[item]);

					}
				}
			});
			dialog = con3.create();
			return dialog;

		case SPECIALIZATION:
			con4 = new AlertDialog.Builder(this);
			con4.setTitle("Select your Specialization");
			con4.setItems(specializationName,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int item) {

							if (specializationName[item].equals("None")) {
								specializationbox.clearComposingText();
							} else {
								specializationbox.setText(specializationName[item]);

							}
						}
					});
			AlertDialog contactalert4 = con4.create();
			return contactalert4;

		case YEARS:
			con6 = new AlertDialog.Builder(this);
			con6.setTitle("Select your year");
			con6.setItems(years, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int item) {

					if (years[item].equals("None")) {
						yearBox.clearComposingText();
					} else {
						yearBox.setText(years[item]);

					}
				}
			});
			AlertDialog contactalert6 = con6.create();
			return contactalert6;

		case COUNCIL:
			con7 = new AlertDialog.Builder(this);
			con7.setTitle("Select your Medical Council");
			con7.setItems(medicalCouncilName,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int item) {

							if (medicalCouncilName[item].equals("None")) {
								medicalCouncilBox.clearComposingText();
							} else {
								medicalCouncilBox.setText(medicalCouncilName[item]);

							}
						}
					});
			AlertDialog contactalert7 = con7.create();
			return contactalert7;

		case CONTEXT_MENU_ID:
			dialog = iconContextMenu.createMenu("Choose");

			return dialog;

		}
		// Ids not handled above produce no dialog.
		return null;
	}

	// To enable back button functionality
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here so the screen can finish with the reverse slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void yearselect(View v) {

		// Lists the 20 years counting down from the current one, Y, Y-1, and so on down to Y-19.
		int Year = Calendar.getInstance().get(Calendar.YEAR);
		years = new String[20];

		for (int t = 0; t < 20; t++)
			years[t] = "" + (Year - t);

		showDialog(YEARS);
	}

	/**
	 * Same flow as categoryThread, but it fetches medical councils and posts to
	 * medialCouncilHandler.
	 */
	public class medicalCouncilThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(EditDoctor.this)) {

					data = WebServices.GetMedicalCouncilwebservice();
					if (!data.equals("null") && data.length() > 0) {

						medialCouncilHandler.sendEmptyMessage(SUCCESS);
					}

					else {
						medialCouncilHandler.sendEmptyMessage(NO_DATA);

					}
				} else {
					medialCouncilHandler
							.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				medialCouncilHandler.sendEmptyMessage(NO_DATA);
			}

		}
	}

	private Handler medialCouncilHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case medicalCouncilThread.SUCCESS:
				try {
					Parser.GetmedicalCouncil(data);
					medicalCouncilArraylength = Parser
							.medicalCouncilArrayLength();
					medicalCouncilId = new String[medicalCouncilArraylength];
					medicalCouncilName = new String[medicalCouncilArraylength];

					medicalCouncilName = Parser.medicalCouncilName();
					medicalCouncilId = Parser.medicalCouncilId();

					pDialog.dismiss();
					showDialog(COUNCIL);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case medicalCouncilThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "Sorry, Network error", Toast.LENGTH_LONG)
						.show();
				break;
			case medicalCouncilThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG)
						.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Unlike the other selectors, this shows no progress dialog first; the handler still calls
	 * dismiss.
	 */
	public void getMedicalCouncil(View v) {

		medicalCouncilThread mthread = new medicalCouncilThread();
		mthread.start();
	}

	// To submit the updated profile details
	public class FinalSubmissionThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int NO_DATA = 2;
		public static final int NO_NETWORK_CONNECTION = 3;

		public void run() {
			try {
				if (NetworkInformation
						.isNetworkAvailable(EditDoctor.this)) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Re-encodes whatever bitmap Photo shows, from the loader or a pick, replacing
					// imageBase64. A drawable that is not a BitmapDrawable throws here, and the
					// catch turns that into NO_DATA.
					BitmapDrawable drawable = (BitmapDrawable) Photo
							.getDrawable();
					yourSelectedImage = drawable.getBitmap();
					yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100,
							baos);
					imageData = baos.toByteArray();
					imageBase64 = Base64.encodeBytes(imageData);
					System.out.println("DOC_id==============" + DOC_id);
					// "noimage" is sent only when encoding gives no text.
					if (imageBase64 == null || imageBase64.length() == 0) {

						response = WebServices.Doctor_update(DOC_id,
								NameofDoctor, Doc_Address, Phone_Number, 
								categoryselectedid,
								specializationidselected, Doc_Qualification,
								User_Lat, User_Long, "noimage",
								IDENTIFICATION_No, userYear,
								medicalCouncilSelectedId, userEmail);
					}

					else {
						imageText = imageBase64.replace("\\", " ");

						NameofDoctor = Username.getText().toString().trim();
						Phone_Number = Phonenumber.getText().toString().trim();
						Doc_Qualification = Qualification.getText().toString()
								.trim();
						IDENTIFICATION_No = licenceBox.getText().toString().trim();
						response = WebServices.Doctor_update(DOC_id,
								NameofDoctor, Doc_Address, Phone_Number, 
								categoryselectedid,
								specializationidselected, Doc_Qualification,
								User_Lat, User_Long, imageText,
								IDENTIFICATION_No, userYear,
								medicalCouncilSelectedId, userEmail);
					}

					System.out.println("response=" + response);

					// "false" is posted as FAILURE, any other non-empty response is parsed and
					// posted as SUCCESS, and the handler then decides on RegisterStatus. An empty
					// response, or a call that throws, is NO_DATA.
					if (response.length() != 0 && !response.equals("false")) {
						Parser.GetREgistration(response);
						RegisterStatus = Parser.registerstatus();
						RegisterMessage = Parser.registermessage();
						finalSubHandler.sendEmptyMessage(SUCCESS);

					}

					else if (response.length() != 0
							&& response.equals("false"))

					{
						finalSubHandler.sendEmptyMessage(FAILURE);

					} else {
						finalSubHandler.sendEmptyMessage(NO_DATA);

					}
				} else {
					finalSubHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				finalSubHandler.sendEmptyMessage(NO_DATA);
			}

		}
	}

	/**
	 * RegisterStatus and RegisterMessage are assigned before SUCCESS is posted, so they are set
	 * when this runs.
	 */
	private Handler finalSubHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case FinalSubmissionThread.SUCCESS:
				// Status "1" opens the availability editor with the doctor id and the unchanged
				// schedule, and closes this screen. Any other status shows the server's message
				// and keeps the form open.
				if (RegisterStatus.equals("1")) {
					pDialog.dismiss();
					Toast.makeText(EditDoctor.this, RegisterMessage, Toast.LENGTH_LONG).show();
					Intent i = new Intent(EditDoctor.this,
							Edit_DoctorAvailabity.class);
					Bundle identifier = new Bundle();
					identifier.putString("UDID", DOC_id);
					identifier.putStringArray("START", START);
					identifier.putStringArray("END", END);
					identifier.putStringArray("Venue", VENUE);
					identifier.putStringArray("Days", DAYS);
					i.putExtras(identifier);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);

				} else {
					pDialog.dismiss();
					Toast.makeText(EditDoctor.this, RegisterMessage, Toast.LENGTH_LONG).show();
				}
				break;

			// The reply was exactly "false".
			case FinalSubmissionThread.FAILURE:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "Register Failed!", Toast.LENGTH_LONG).show();
				break;

			case FinalSubmissionThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "Sorry! Network Error", Toast.LENGTH_LONG)
						.show();
				break;
			case FinalSubmissionThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(EditDoctor.this, "No Internet Connectivity", Toast.LENGTH_LONG)
						.show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
