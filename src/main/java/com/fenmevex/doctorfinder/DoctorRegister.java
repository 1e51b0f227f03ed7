/*
 * Runs a three-page doctor sign-up screen. It collects personal details, qualification details, a
 * map position and an optional photo, then sends them in one WebServices.GetDoctorRegister call.
 * Category, specialization and medical-council lists are each fetched by a worker thread, which
 * posts a result code to a Handler; on SUCCESS the handler parses the shared data string with
 * Parser into parallel name and id arrays and opens a pick-list dialog through showDialog. next()
 * checks the fields in a fixed order, turns the chosen names back into ids through those arrays
 * and starts FinalSubmissionThread. Its handler opens Availability with the returned UDID when the
 * status is "1". The "000" value in User_Lat and User_Long blocks submission until a position is
 * stored or the map is tapped.
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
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
import com.google.android.maps.MapController;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;
import net.iharder.Base64;
import com.tani.app.ui.IconContextMenu;
import com.priletec.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the map-click listener and the View click listener. Its public methods that take a
 * View act as button handlers for the tabs, the pickers and submission.
 */
@SuppressLint("HandlerLeak")
public class DoctorRegister extends FragmentActivity implements
		GoogleMap.OnMapClickListener, View.OnClickListener {
	/**
	 * Gallery request code. It is a compile-time constant because onActivityResult uses it as a
	 * switch label.
	 */
	static final int idIntentID = 2;
	static final String LOG_TAG = "PhotoPicker";
	/**
	 * Base64 text of the current photo's JPEG bytes. It stays null until a photo is picked or
	 * taken, and while it is null or empty FinalSubmissionThread sends "noimage" in the image
	 * slot.
	 */
	String imageBase64;
	Bitmap yourSelectedImage;
	private IconContextMenu iconContextMenu = null;
	/**
	 * Dialog id passed to showDialog for the camera/gallery chooser. It must differ from CATEGORY,
	 * SPECIALIZATION, YEARS and COUNCIL (4 to 7), because onCreateDialog switches on all of them
	 * together.
	 */
	private final int CONTEXT_MENU_ID = 15;
	/**
	 * Item ids given to the chooser's two entries and matched in its click listener. Camera leads
	 * to request 33 and Gallery to request idIntentID.
	 */
	private final int MENU_ITEM_1_ACTION = 16;
	private final int MENU_ITEM_2_ACTION = 17;
	byte[] imageData = null;
	String imageText;
	boolean success = false;
	GoogleMap map;
	MapController mc;
	URL url = null;
	TextView place, ChangePhoto;
	ImageView Photo;
	LatLng origin;
	SupportMapFragment fm;
	LinearLayout personalinformation, qualification, location;
	RelativeLayout layout3;
	LinearLayout layout1, layout2;
	WindowManager wm;
	Integer Height, Width;
	/**
	 * Filled from the parsed registration reply on FinalSubmissionThread before it posts SUCCESS,
	 * and read by finalSubHandler on the main thread.
	 */
	String RegisterMessage, RegisterStatus, UDID;
	ScrollView Scrolllayout1, Scrolllayout2;

	EditText Username, Password, DesiredUname, Phonenumber, Qualification,
			Address;

	EditText yearBox, licenceBox, categorybox, specializationbox, medicalCouncilBox,
			Email;
	/**
	 * data holds the raw reply of whichever fetch thread wrote it last, and each fetch handler
	 * parses it when its SUCCESS message arrives. response holds the registration reply.
	 * LatCurrent and LngCurrent hold the last searched position.
	 */
	String LatCurrent, LngCurrent, data, response,
			categoryselectedid;
	ArrayList<String> listspecialization = new ArrayList<String>();
	ArrayList<String> listcategory = new ArrayList<String>();
	String USER_name, Do_Password, IDENTIFICATION_No, Phone_Number,
			Doc_Qualification, Doc_Address, NameofDoctor, Categoryname,
			SpecializationName;
	/**
	 * Coordinates sent with the registration. "000" means no position yet, and next() refuses to
	 * submit while either one still holds it.
	 */
	private String User_Lat = "000", User_Long = "000";
	/**
	 * Dialog ids for the category, specialization, year and medical-council pick lists built in
	 * onCreateDialog.
	 */
	private final int CATEGORY = 4;
	private final int SPECIALIZATION = 5;
	private final int YEARS = 6;
	private final int COUNCIL = 7;
	String userEmail;
	String userMedicalCouncil;
	String userYear;

	/**
	 * Parallel arrays filled by the fetch handlers: entry i of a name array belongs with entry i
	 * of the matching id array. next() relies on this pairing to turn a chosen name into the id
	 * that is sent.
	 */
	String categoryName[], categoryId[], specializationName[],
			specializationId[], medicalCouncilName[], medicalCouncilId[],
			specializationidselected;
	/**
	 * Counts reported by Parser. next() uses them only as starting capacities for the lookup
	 * lists.
	 */
	int categoryArraylength, specializationArraylength,
			medicalCouncilArraylength;
	Button save;
	ProgressDialog pDialog;
	ArrayList<LatLng> markerPoints;
	/**
	 * The twenty year labels yearselect builds just before it shows the YEARS dialog.
	 */
	private String[] years;
	private String medicalCouncilSelectedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_flipper);
		// One progress dialog serves setup, every list fetch and the final submission. Each path
		// that shows it must dismiss it, either directly or from a handler case.
		pDialog = new ProgressDialog(DoctorRegister.this);
		pDialog.setMessage("LOADING");
		pDialog.setCancelable(false);
		pDialog.show();

		ChangePhoto = (TextView) findViewById(R.id.changephoto);
		Photo = (ImageView) findViewById(R.id.uploadimage);
		Username = (EditText) findViewById(R.id.username);
		Password = (EditText) findViewById(R.id.password);
		DesiredUname = (EditText) findViewById(R.id.yourname);
		Phonenumber = (EditText) findViewById(R.id.mobilenumber);
		Qualification = (EditText) findViewById(R.id.qualification);
		Address = (EditText) findViewById(R.id.address);
		yearBox = (EditText) findViewById(R.id.year);
		licenceBox = (EditText) findViewById(R.id.medicallicence);
		LocationSearch = (EditText) findViewById(R.id.searchlocation);
		Email = (EditText) findViewById(R.id.email);
		medicalCouncilBox = (EditText) findViewById(R.id.medicalcouncil);
		categorybox = (EditText) findViewById(R.id.category);
		specializationbox = (EditText) findViewById(R.id.specialization);

		personalinformation = (LinearLayout) findViewById(R.id.personal);
		qualification = (LinearLayout) findViewById(R.id.quali);
		location = (LinearLayout) findViewById(R.id.locationtab);

		Photo.requestFocus();

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		place = (TextView) findViewById(R.id.place);
		Scrolllayout1 = (ScrollView) findViewById(R.id.scrolllayout1);
		Scrolllayout2 = (ScrollView) findViewById(R.id.scrolllayout2);

		save = (Button) findViewById(R.id.save);

		// The personal page starts visible, so its tab starts highlighted. next() later decides
		// between the hover and plain error backgrounds by checking which page is visible.
		personalinformation.setBackgroundResource(R.drawable.tab_hover);

		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The display width is split into three equal tabs, each one eighth of the width high. For
		// example, a 720-pixel-wide screen gives tabs of 240 by 90.
		Height = wm.getDefaultDisplay().getHeight();
		Width = wm.getDefaultDisplay().getWidth();

		personalinformation.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width
				/ (8)));
		qualification.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width / (8)));
		location.setLayoutParams(new LinearLayout.LayoutParams(Width / 3, Width / (8)));

		// Reads the position AppUtils has stored. The map start point and the initial
		// User_Lat/User_Long come from it.
		AppUtils u = new AppUtils(DoctorRegister.this);
		LatDoc = u.getLattitude();
		lngDoc = u.getLngitude();
		// A position never stored ("") leaves "000", so next() marks the Location tab.
		if (LatDoc.length() != 0) {
			User_Lat = LatDoc;
			User_Long = lngDoc;
		}
		// Pressing Done on the search field geocodes its trimmed text through searchPlace.
		// Returning false lets the keyboard still run its default Done handling.
		LocationSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {

							String location = LocationSearch.getText()
									.toString().trim();

							searchPlace(location);
						}
						return false;
					}
				});
		// A stored position that does not parse, such as an empty string, centres the map at 0,0
		// instead.
		try {
			double ulat = Double.parseDouble(LatDoc);
			double ulon = Double.parseDouble(lngDoc);
			origin = new LatLng(ulat, ulon);
		} catch (Exception e1) {
			double ulat = 0;
			double ulon = 0;
			origin = new LatLng(ulat, ulon);
		}

		// If the fragment or its map is null, the NullPointerException is caught here. map then
		// stays without a click listener, so no tap can set the location.
		try {
			fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			map = fm.getMap();
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 14));

			map.setOnMapClickListener(this);
		} catch (NullPointerException e) {
		}

		Resources res = getResources();

		this.iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		iconContextMenu.addItem(res, "Camera", R.drawable.camera,
				MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Gallery", R.drawable.gallery,
				MENU_ITEM_2_ACTION);

		iconContextMenu
				.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {
						Intent photoPickerIntent;
						switch (menuId) {
						case (MENU_ITEM_1_ACTION):

							Intent cameraIntent = new Intent(
									android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(cameraIntent, 33);
							break;
						case (MENU_ITEM_2_ACTION):
							photoPickerIntent = new Intent(
									Intent.ACTION_GET_CONTENT);
							photoPickerIntent.setType("image/*");
							startActivityForResult(photoPickerIntent, idIntentID);
							break;
						default:
							break;
						}
					}
				});

		// The photo and the "change photo" text both open the same chooser. onCreateDialog builds
		// it on the first showDialog call for CONTEXT_MENU_ID.
		Photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(CONTEXT_MENU_ID);

			}
		});

		ChangePhoto.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(CONTEXT_MENU_ID);

			}
		});

		pDialog.dismiss();

	}

	// current location
	String LatDoc, lngDoc;
	EditText LocationSearch;

	/**
	 * Each tap replaces the single pin. The tapped coordinates are stored as strings first, for
	 * example 12.9716 becomes "12.9716", so a geocoder IOException still leaves a usable location,
	 * although no pin is drawn.
	 */
	public void onMapClick(LatLng point) {

		map.clear();

		double lat = point.latitude;
		double lng = point.longitude;
		User_Lat = String.valueOf(lat);

		User_Long = String.valueOf(lng);

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		List<Address> addresses;
		try {
			// Reverse geocodes at most one address. Only its locality is shown, both in a toast
			// and in the place label.
			addresses = geocoder.getFromLocation(lat, lng, 1);

			if (addresses != null && addresses.size() > 0) {
				Toast.makeText(this, addresses.get(0).getLocality(),
						Toast.LENGTH_SHORT).show();

				place.setText(addresses.get(0).getLocality());
			}

			MarkerOptions options = new MarkerOptions();
			options.position(point);

			// The pin drawable is scaled to a fifth of its size. For example, a 200 by 250 image
			// becomes 40 by 50.
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.pin);
			Bitmap smallPin = Bitmap.createScaledBitmap(icon,
					icon.getWidth() / 5, icon.getHeight() / 5, false);
			options.icon(BitmapDescriptorFactory.fromBitmap(smallPin));

			map.addMarker(options);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows page 1 and highlights its tab. These steps are the same as gotopage1;
	 * gotopage2/qualitab and gotopage3/locationtab are paired the same way, so any change to one
	 * should go to its pair.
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
	 * The location page uses neither scroll view, so both are hidden along with layouts 1 and 2.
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

	/**
	 * Same view and tab changes as personaltab.
	 */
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

	/**
	 * Same view and tab changes as qualitab.
	 */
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

	/**
	 * Same view and tab changes as locationtab.
	 */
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// Request codes 2 (idIntentID, gallery) and 33 (camera) must match the codes passed to
		// startActivityForResult in the photo menu.
		switch (requestCode) {

		case idIntentID:
			if (resultCode == RESULT_OK) {

				try {
					// A cancelled pick skips this block through the RESULT_OK check, so the
					// previous photo and its Base64 text stay as they were.
					Uri selectedImage = imageReturnedIntent.getData();
					// The gallery image is decoded from its URI, scaled down. Any failure while
					// decoding or compressing ends in the "too large" toast.
					yourSelectedImage = decodeUri(selectedImage);

					// The photo is kept both as full-quality JPEG bytes and as Base64 text in
					// imageBase64, and FinalSubmissionThread sends the Base64 text.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100,
							baos);
					imageData = baos.toByteArray();
					imageBase64 = Base64.encodeBytes(imageData);
					Photo.setImageBitmap(yourSelectedImage);
					success = true;

				} catch (Exception e) {
					Toast.makeText(this, "Sorry! Image is too large",
							Toast.LENGTH_LONG).show();
				}
			}

			break;
		// The camera result is read without checking resultCode. A cancelled capture has no
		// extras, and the NullPointerException that follows is caught, so the previous photo
		// stays.
		case 33:
			if (requestCode == 33) {
				try {
					// The "data" extra holds the small bitmap the capture activity returns. It is
					// encoded exactly like the gallery image.
					Bitmap photo = (Bitmap) imageReturnedIntent.getExtras()
							.get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					imageData = baos.toByteArray();
					imageBase64 = Base64.encodeBytes(imageData);
					Photo.setImageBitmap(photo);
					success = true;
				} catch (NullPointerException e) {
				}

			}
		}
	}

	/**
	 * Decodes in two passes. The first reads only the image size; the second decodes with a
	 * power-of-two sample size, so memory use drops before any pixels are loaded.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, o);

		// The new size we want to scale to
		final int REQUIRED_SIZE = 140;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves while both halves would still be at least 140. For example, 1000 by 800 becomes
		// 500 by 400 (scale 2), then 250 by 200 (scale 4), and stops there because 125 is below
		// 140. An image under 280 in either dimension keeps scale 1.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// The URI is opened a second time because the first stream was used up by the size pass.
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, o2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Shows the progress dialog and fetches categories off the main thread. categoryHandler
	 * dismisses the dialog and opens the CATEGORY list.
	 */
	public void categoryselect(View v) {
		pDialog.show();
		categoryThread cthread = new categoryThread();
		cthread.start();
	}

	/**
	 * Same flow as categoryselect, for specializations through specializationHandler.
	 */
	public void specialityselect(View v) {
		pDialog.show();
		specializationThread sthread = new specializationThread();
		sthread.start();
	}

	/**
	 * Validation stops at the first failing check and shows only that one. The personal fields are
	 * checked first, then the qualification fields, then the location sentinel. Each failure
	 * dismisses the progress dialog, resets the save button and marks that page's tab, using the
	 * hover error background if the page is visible and the plain one if it is not.
	 */
	public void next(View v) {
		pDialog.show();
		save.setBackgroundResource(R.drawable.save_hover);
		if (Username.getText().length() == 0) {
			pDialog.dismiss();
			Username.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);

			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}
			else {
				personalinformation.setBackgroundResource(R.drawable.tab_validate);		
				}
		} else if (Password.getText().length() == 0) {
			pDialog.dismiss();
			Password.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}
			else {
			personalinformation.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if (DesiredUname.getText().length() == 0) {
			pDialog.dismiss();
			DesiredUname.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}
			else{
			personalinformation.setBackgroundResource(R.drawable.tab_validate);
			}

		} else if (Phonenumber.getText().length() == 0) {
			pDialog.dismiss();
			Phonenumber.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else{
			personalinformation.setBackgroundResource(R.drawable.tab_validate);
			}

		} else if (Email.getText().length() == 0) {
			pDialog.dismiss();
			Email.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			personalinformation.setBackgroundResource(R.drawable.tab_validate);
			}

		} else if (Address.getText().length() == 0) {
			pDialog.dismiss();
			Address.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout1.getVisibility() == View.VISIBLE)) {
				personalinformation
						.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else
			{
			personalinformation.setBackgroundResource(R.drawable.tab_validate);
			}

		} else if (Qualification.getText().length() == 0) {
			pDialog.dismiss();
			Qualification.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else{
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}

		} else if (licenceBox.getText().length() == 0) {
			pDialog.dismiss();
			licenceBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if (medicalCouncilBox.getText().length() == 0) {
			pDialog.dismiss();
			medicalCouncilBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if (yearBox.getText().length() == 0) {
			pDialog.dismiss();
			yearBox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if (categorybox.getText().length() == 0) {
			pDialog.dismiss();
			categorybox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if (specializationbox.getText().length() == 0) {
			pDialog.dismiss();
			specializationbox.setError("Field cannot be left blank.");
			save.setBackgroundResource(R.drawable.save);
			if ((layout2.getVisibility() == View.VISIBLE)) {
				qualification.setBackgroundResource(R.drawable.tab_hovervalidate);
			}else {
			qualification.setBackgroundResource(R.drawable.tab_validate);
			}
		} else if ((User_Lat.equals("000"))) {
			pDialog.dismiss();

			if ((layout3.getVisibility() == View.VISIBLE)) {
				location.setBackgroundResource(R.drawable.tab_hovervalidate);
				save.setBackgroundResource(R.drawable.save);
			}
			else {
				location.setBackgroundResource(R.drawable.tab_validate);
				save.setBackgroundResource(R.drawable.save);
			}

		} else if ((User_Long.equals("000"))) {
			pDialog.dismiss();
			save.setBackgroundResource(R.drawable.save);
			if ((layout3.getVisibility() == View.VISIBLE)) {
				location.setBackgroundResource(R.drawable.tab_hovervalidate);
				
			}
			else {
				location.setBackgroundResource(R.drawable.tab_validate);
				
			}
		} else {

			pDialog.show();

			// Trimmed copies of the inputs are kept in fields so that FinalSubmissionThread can
			// read them after this method returns.
			NameofDoctor = Username.getText().toString().trim();
			Do_Password = Password.getText().toString().trim();
			USER_name = DesiredUname.getText().toString().trim();
			Phone_Number = Phonenumber.getText().toString().trim();
			Doc_Qualification = Qualification.getText().toString().trim();
			IDENTIFICATION_No = licenceBox.getText().toString().trim();
			userEmail = Email.getText().toString().trim();
			userYear = yearBox.getText().toString().trim();
			userMedicalCouncil = medicalCouncilBox.getText().toString().trim();

			Doc_Address = Address.getText().toString().trim();

			Categoryname = categorybox.getText().toString().trim();

			SpecializationName = specializationbox.getText().toString()
					.trim();

			// look up the ids of the selected category, specialization and council
			listcategory = new ArrayList<String>(categoryArraylength);
			for (String s : categoryName) {
				listcategory.add(s);
			}

			int i1 = listcategory.indexOf(categorybox.getText().toString().trim());
			categoryselectedid = categoryId[i1];

			listspecialization = new ArrayList<String>(
					specializationArraylength);
			for (String s1 : specializationName) {
				listspecialization.add(s1);
			}

			i1 = listspecialization.indexOf(specializationbox.getText()
					.toString().trim());
			specializationidselected = specializationId[i1];

			listMedicalCouncil = new ArrayList<String>(medicalCouncilArraylength);
			for (String s2 : medicalCouncilName) {
				listMedicalCouncil.add(s2);
			}

			i1 = listMedicalCouncil.indexOf(medicalCouncilBox.getText()
					.toString().trim());
			medicalCouncilSelectedId = medicalCouncilId[i1];

			 // The email format is checked only after all three ids are resolved. A failure here
			 // flags the Email field and the personal tab the same way an empty field does.
			 if (userEmail.matches(emailPattern)) {
			FinalSubmissionThread fthread = new FinalSubmissionThread();
			fthread.start(); 
			 }else{
			 pDialog.dismiss(); 
			 Email.setError("Please Enter valid email address");
			 save.setBackgroundResource(R.drawable.save); 
			 if((layout1.getVisibility() ==View.VISIBLE)) 
				 {
				 personalinformation.setBackgroundResource(R.drawable.tab_hovervalidate);
				 }
			 else 
				 {
				 personalinformation.setBackgroundResource(R.drawable.tab_validate);
				  }
			  }
			 
		}
	}

	/**
	 * Fetches the category list text. The codes 0 to 2 are the cases categoryHandler switches on.
	 */
	public class categoryThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(DoctorRegister.this)) {

					data = WebServices.Getcategorywebservice();

					// A reply of the literal text "null" or an empty reply counts as NO_DATA. Any
					// exception, including one from the network call, also ends in NO_DATA.
					if (data.equals("null") || data.length() <= 0) {
						categoryHandler.sendEmptyMessage(NO_DATA);
					} else {

						categoryHandler.sendEmptyMessage(SUCCESS);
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
	 * Created during activity construction on the main thread, so handleMessage runs where toasts
	 * and showDialog are allowed. The worker thread only posts codes to it.
	 */
	private Handler categoryHandler = new Handler() { // Handle UI events
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case categoryThread.SUCCESS:

				try {

					// Parser keeps the parsed lists itself; the handler copies the name and id
					// arrays out of it and then opens the CATEGORY dialog.
					Parser.GetCategory(data);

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
				Toast.makeText(DoctorRegister.this, "Sorry, Network error",
						Toast.LENGTH_LONG).show();

				break;
			case categoryThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(DoctorRegister.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Same pattern as categoryThread, for the specialization list. It writes into the same shared
	 * data field.
	 */
	public class specializationThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(DoctorRegister.this)) {

					data = WebServices.Getspecificationwebservice();

					if (data.equals("null") || data.length() <= 0) {
						specializationHandler.sendEmptyMessage(NO_DATA);
					} else {

						specializationHandler.sendEmptyMessage(SUCCESS);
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
	 * Fills specializationName and specializationId from data, then opens the SPECIALIZATION
	 * dialog.
	 */
	private Handler specializationHandler = new Handler() { // Handle UI events
		@Override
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
				Toast.makeText(DoctorRegister.this, "Sorry, Network error",
						Toast.LENGTH_LONG).show();

				break;
			case specializationThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(DoctorRegister.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Same pattern as categoryThread, for the medical-council list. getMedicalCouncil starts it.
	 */
	public class medicalCouncilThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(DoctorRegister.this)) {

					data = WebServices.GetMedicalCouncilwebservice();
					if (data.equals("null") || data.length() <= 0) {
						medialCouncilHandler.sendEmptyMessage(NO_DATA);
					} else {

						medialCouncilHandler.sendEmptyMessage(SUCCESS);
					}
				} else {
					medialCouncilHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				medialCouncilHandler.sendEmptyMessage(NO_DATA);
			}
		}
	}

	/**
	 * Fills medicalCouncilName and medicalCouncilId from data, then opens the COUNCIL dialog.
	 */
	private Handler medialCouncilHandler = new Handler() { // Handle UI events
		@Override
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
				Toast.makeText(DoctorRegister.this, "Sorry, Network error",
						Toast.LENGTH_LONG).show();

				break;
			case medicalCouncilThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(DoctorRegister.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends the registration. The codes 0 to 3 are the cases finalSubHandler switches on.
	 */
	public class FinalSubmissionThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int NO_DATA = 2;
		public static final int NO_NETWORK_CONNECTION = 3;

		public void run() {

			try {
				if (NetworkInformation.isNetworkAvailable(DoctorRegister.this)) {
					// With no photo, the literal "noimage" takes the image argument's place. The
					// other fields come from the values next() stored.
					if ((imageBase64 == null) || (imageBase64.length() == 0)) {
						response = WebServices
								.GetDoctorRegister(NameofDoctor, Doc_Address,
										Phone_Number, categoryselectedid,
										specializationidselected,
										Doc_Qualification, User_Lat, User_Long,
										"noimage", USER_name, Do_Password,
										IDENTIFICATION_No,
										medicalCouncilSelectedId, userYear,
										userEmail);
					} else {
						// Backslashes in the Base64 text become spaces before sending.
						imageText = imageBase64.replace("\\", " ");
						System.out.println("imageText=" + imageText);

						// Re-reads these six inputs from their EditTexts on this thread,
						// overwriting next()'s copies. The address, year and email keep the values
						// next() stored.
						NameofDoctor = Username.getText().toString().trim();
						Do_Password = Password.getText().toString().trim();
						USER_name = DesiredUname.getText().toString().trim();
						Phone_Number = Phonenumber.getText().toString().trim();
						Doc_Qualification = Qualification.getText().toString()
								.trim();
						IDENTIFICATION_No = licenceBox.getText().toString().trim();

						response = WebServices.GetDoctorRegister(NameofDoctor,
								Doc_Address, Phone_Number, categoryselectedid,
								specializationidselected, Doc_Qualification,
								User_Lat, User_Long, imageText, USER_name,
								Do_Password, IDENTIFICATION_No,
								medicalCouncilSelectedId, userYear, userEmail);

					}

					System.out.println("response=" + response);
					// "false" is reported as FAILURE. Any other non-empty response is parsed and
					// reported as SUCCESS, and the real outcome is then decided by RegisterStatus
					// in finalSubHandler. An empty response, or a call that throws, is NO_DATA.
					if (response.length() != 0 && !response.equals("false")) {
						Parser.GetREgistration(response);
						RegisterStatus = Parser.registerstatus();
						RegisterMessage = Parser.registermessage();
						UDID = Parser.UDID();
						finalSubHandler.sendEmptyMessage(SUCCESS);
					} else if ((response.length() != 0)
							&& response.equals("false")) {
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

	@SuppressLint("HandlerLeak")
	private Handler finalSubHandler = new Handler() { // Handle UI events
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FinalSubmissionThread.SUCCESS:

				// Status "1" shows the server message, opens Availability with the UDID in its
				// extras under "UDID", plays the slide-left animation and finishes, so Back does
				// not return here.
				if (RegisterStatus.equals("1")) {
					pDialog.dismiss(); // dismiss the dialog
					Toast.makeText(DoctorRegister.this, RegisterMessage,
							Toast.LENGTH_LONG).show();

					Intent i = new Intent(DoctorRegister.this,
							Availability.class);
					Bundle identifier = new Bundle();
					identifier.putString("UDID", UDID);
					i.putExtras(identifier);
					startActivity(i);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					finish();
				} else if (RegisterStatus.equals("3")) {
					pDialog.dismiss();
					DesiredUname.setText("");
					DesiredUname.setError("Field cannot be left blank.");
					save.setBackgroundResource(R.drawable.save);
					if ((layout1.getVisibility() == View.VISIBLE)) {
						personalinformation
								.setBackgroundResource(R.drawable.tab_hovervalidate);
					}
					else {
						personalinformation
								.setBackgroundResource(R.drawable.tab_validate);		
						}
					Toast.makeText(DoctorRegister.this, RegisterMessage,
							Toast.LENGTH_LONG).show();
				} else {
					pDialog.dismiss();
					 save.setBackgroundResource(R.drawable.save);
					Toast.makeText(DoctorRegister.this, RegisterMessage,
							Toast.LENGTH_LONG).show();
				}

				break;
			case FinalSubmissionThread.FAILURE:

				pDialog.dismiss();
				save.setBackgroundResource(R.drawable.save);
				Toast.makeText(DoctorRegister.this, "Register Failed!",
						Toast.LENGTH_LONG).show();

				break;
			case FinalSubmissionThread.NO_DATA:
				pDialog.dismiss();
				save.setBackgroundResource(R.drawable.save);
				Toast.makeText(DoctorRegister.this,
						"Sorry! Network Error", Toast.LENGTH_LONG).show();

				break;
			case FinalSubmissionThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				save.setBackgroundResource(R.drawable.save);
				Toast.makeText(DoctorRegister.this,
						"No Internet Connectivity", Toast.LENGTH_LONG).show();

				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Rebuilt by next() from medicalCouncilName each time before the id lookup.
	 */
	ArrayList<String> listMedicalCouncil = new ArrayList<String>();
	EditText Landlinenumber;
	private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

	/**
	 * showDialog calls this only the first time an id is used and reuses that dialog afterwards.
	 * Each list is therefore built from the array its field held at that first call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d;

		switch (id) {

		case CONTEXT_MENU_ID:
			d = iconContextMenu.createMenu("Choose");
			break;

		case CATEGORY:

			AlertDialog.Builder conDialog3 = new AlertDialog.Builder(
					DoctorRegister.this);
			conDialog3.setTitle("Select your category");
			System.out.println("reached aftr title");

			conDialog3.setItems(categoryName,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// On item clicked logic
							if (categoryName[item].equals("None")) {
								categorybox.clearComposingText();
							}

							else {

								categorybox.setText(categoryName[item]);
							}

						}
					});

			AlertDialog contactalert3 = conDialog3.create();
			d = contactalert3;

			break;

		case SPECIALIZATION:

			AlertDialog.Builder conDialog4 = new AlertDialog.Builder(
					DoctorRegister.this);
			conDialog4.setTitle("Select your Specialization");
			System.out.println("reached aftr title");

			conDialog4.setItems(specializationName,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// On item clicked logic
							if (specializationName[item].equals("None")) {
								specializationbox.clearComposingText();
							}

							else {

								specializationbox.setText(specializationName[item]);
							}

						}
					});

			AlertDialog contactalert4 = conDialog4.create();
			d = contactalert4;

			break;

		case YEARS:

			AlertDialog.Builder conDialog6 = new AlertDialog.Builder(
					DoctorRegister.this);
			conDialog6.setTitle("Select your year");

			conDialog6.setItems(years, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// On item clicked logic
					if (years[item].equals("None")) {
						yearBox.clearComposingText();
					}

					else {
						yearBox.setText(years[item]);
					}

				}
			});

			AlertDialog contactalert6 = conDialog6.create();
			d = contactalert6;

			break;

		case COUNCIL:

			AlertDialog.Builder conDialog7 = new AlertDialog.Builder(
					DoctorRegister.this);
			conDialog7.setTitle("Select your Medical Council");

			conDialog7.setItems(medicalCouncilName,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// On item clicked logic
							if (medicalCouncilName[item].equals("None")) {
								medicalCouncilBox.clearComposingText();
							}

							else {

								medicalCouncilBox
										.setText(medicalCouncilName[item]);
							}

						}
					});

			AlertDialog contactalert7 = conDialog7.create();
			d = contactalert7;

			break;

		default:
			d = null;
			break;
		}
		return d;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide-right animation, the reverse of the one used when moving on
		// to Availability. Returning false leaves the key event unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the current year and the nineteen before it, newest first. For example, if the
	 * current year is Y, the labels run from "Y" down to "Y-19" as numbers.
	 */
	public void yearselect(View v) {
		Calendar myCalender1 = Calendar.getInstance();
		int Year = myCalender1.get(Calendar.YEAR);
		years = new String[20];
		for (int t = 0; t < 20; t++) {
			years[t] = (Year - t) + "";
		}

		showDialog(YEARS);
	}

	/**
	 * Same flow as categoryselect, for the medical-council list.
	 */
	public void getMedicalCouncil(View v) {
		pDialog.show();
		medicalCouncilThread mthread = new medicalCouncilThread();
		mthread.start();
	}

	@Override
	public void onClick(View v) {
	}

	public void error() {
		Toast.makeText(this, "select country 1st then state", Toast.LENGTH_LONG)
				.show();
	}

	public void searchPlace(String value) {
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
		try {
			// Asks for up to five matches but uses only the first.
			List<Address> addresses = geoCoder.getFromLocationName(value, 5);

			if (addresses != null && addresses.size() > 0) {
				// The round trip through GeoPoint microdegrees cuts the coordinates to six
				// decimals, truncating toward zero. For example, 12.97159876 becomes 12971598 and
				// then 12.971598.
				GeoPoint p = new GeoPoint(
						(int) (addresses.get(0).getLatitude() * 1E6),
						(int) (addresses.get(0).getLongitude() * 1E6));

				double latitude = p.getLatitudeE6() / 1E6;
				double longtitude = p.getLongitudeE6() / 1E6;
				LatCurrent = String.valueOf(latitude);
				LngCurrent = String.valueOf(longtitude);

				// Only the camera moves to the found place. User_Lat and User_Long stay unchanged,
				// so next() accepts the location only after a map tap or a stored position.
				origin = new LatLng(latitude, longtitude);

				map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 14));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
