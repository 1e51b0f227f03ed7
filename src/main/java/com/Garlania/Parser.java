/*
 * Sends a POST to a URL and returns the response body as text, then parses such bodies into static
 * fields that static getters read back. Every parse method first reads "status" and "message" from
 * the top-level object into the shared status and message fields. When status is "1", it fills one
 * group of fields: parallel id/name arrays for countries, states, locations, categories, medical
 * councils or specializations; the doctor list arrays; single doctor details and timings; or a
 * user id. Parse errors are swallowed, so callers must run the matching parse method before
 * reading its getters, and must check status.
 */
package com.Garlania;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {
	/**
	 * Each ...ArrayLength field holds the length last given to its id and name arrays. Any index
	 * below it reaches the same entry in both arrays.
	 */
	static int countryArrayLength = 0;
	static String message;
	/**
	 * Shared by every parse method. Each one overwrites status before message, so both describe
	 * only the most recently parsed response.
	 */
	static String status;
	/**
	 * Set only by GetREgistration, and only when status is "1". Otherwise it keeps the id from an
	 * earlier call.
	 */
	static String UDID;
	static String[] CountryId = null;
	static String[] CoutryName = null;
	static int stateArrayLength = 0;
	static String[] StateId = null;
	static String[] StateName = null;
	static int locationArrayLength = 0;
	static String[] locationId = null;
	static String[] LocationName = null;
	static int categoryArrayLength = 0;
	static String[] CategoryId = null;
	static String[] CategoryName = null;
	static int medicalCouncilArrayLength = 0;
	static String[] medicalCouncilId = null;
	static String[] medicalCouncilName = null;
	static int specificationArrayLength = 0;
	static String[] specificationId = null;
	static String[] specificationName = null;
	
	/**
	 * Filled by Getdoctorlist. The seven arrays share one index per doctor, and
	 * doctorListArrayLength is their common length.
	 */
	static int doctorListArrayLength = 0;
	static String[] doctor_id = null;
	static String[] doctor_name = null;
	static String[] doctor_imgs = null;
	static String[] doctor_specialization = null;
	static String[] distance = null;
	static String[] doctor_Lat = null;
	static String[] doctor_Lng = null;
	/**
	 * Single-doctor fields from the "doctor" object, filled by Get_Doctor_Details.
	 */
	static String Doctor_name;
	static String Doctor_Address;
	static String Doctor_Specialization;
	static String Doctor_Category;
	static String Doctor_PhoneNumber;
	static String Doctor_Qualification;
	static String Doctor_ID;
	
	static String Doc_cat_id;
	static String Doc_spec_id;
	static String Doc_image;
	static String Doc_Licence_id;
	static String Doctor_lat;
	static String Doctor_long;
	static String Doc_Year;
	static String Doc_Council_Id;
	static String Doc_Council;
	static String Doc_Email;
	static String Flag;
	/**
	 * User id from the login response's doctor_info, set by Getdoctorlogin.
	 */
	static String DID;
	
	/**
	 * Timing rows from Get_Doctor_Details. Entry k of Day, Start_Time, End_Time and Place is one
	 * slot, and DoctorArrayLength is their length.
	 */
	static String Day [] = null;
	static String Start_Time [] = null;
	static String End_Time  [] = null;
	static String Place [] = null;
	static String Doctor_country;
	static String Doctor_State;
	static String Doctor_Location;
	static String Doctor_Country_ID;
	static String Doctor_state_id;
	static String Doctor_locain_id;
	static int DoctorArrayLength = 0;
	
	
	// constructor
	public Parser() {

	}
	
	/**
	 * Static, so every Parser instance shares them. Two getJSONFromUrl calls running at once write
	 * the same is and json.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	/**
	 * Does not set any HTTP Header
	 * 
	 * @param url
	 *            any valid URL
	 * @return Response (Hopefully JSON)
	 */
	public String getJSONFromUrl(String url) {
		// The request is sent as a POST with no body and no headers, even though the method is
		// named for fetching. A request or read that fails gives "", not an earlier call's body.
		is = null;
		json = "";
		try {
			// defaultHttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			
			// execute blocks until the server answers. Any I/O failure is caught below and leaves
			// is null.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// When is is still null, building the reader throws. The catch below logs it, so json
		// stays "".
		try {
		// The server's JSON is UTF-8.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) 
		{
		// readLine strips each line ending, so "\n" is put back. A body "a\r\nb" comes out as
		// "a\nb\n", always ending in a newline.
		sb.append(line + "\n");
		}
		// json is set only when the whole body was read; if reading fails, it stays "".
		json = sb.toString();
		// Reached only when every line was read. If reading throws, the stream is not closed here.
		is.close();

		} catch (Exception e) {
		Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		return json;

		}
	
	/**
	 * The user id is read from doctor_info whatever the status is. If that object is absent or the
	 * answer is not JSON, status is cleared, so the answer is not taken as a login with an earlier
	 * DID; message keeps what was read.
	 */
	public static void Getdoctorlogin(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");
			
			// getJSONObject throws when doctor_info is missing or not an object. The catch then
			// clears status, while message keeps the value just read.
			JSONObject dobj = jobj.getJSONObject("doctor_info");
			DID = dobj.getString("user_id");
			

		} catch (Exception e) {
			status = null;
		}
	}
	
	/**
	 * Reads only status and message. If the text is not JSON or lacks a key, the fields keep their
	 * earlier values.
	 */
	public static void GetAvailability(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");
		} catch (Exception e) {
			// TODO: handle exception
		}
	}
	/**
	 * If "message" is missing, status is already updated while message keeps the previous
	 * response's text.
	 */
	public static void Getcountrynames(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				// getJSONArray throws when "countries" is missing or not an array. The catch then
				// leaves the previous arrays and length in place.
				JSONArray CountryArray = jobj.getJSONArray("countries");
				if (!CountryArray.equals(null)) {
					// The length and both arrays are replaced before the loop. If entry k lacks a
					// key, the loop stops there, leaving the full new length with nulls from index
					// k on.
					countryArrayLength = CountryArray.length();

					CountryId = new String[countryArrayLength];
					CoutryName = new String[countryArrayLength];

					for (int k = 0; k < countryArrayLength; k++) {

						// For "countries":[{"country_id":"5","country_name":"N"}], the length
						// becomes 1, CountryId[0] is "5" and CoutryName[0] is "N".
						CountryId[k] = CountryArray.getJSONObject(k).getString(
								"country_id");
						CoutryName[k] = CountryArray.getJSONObject(k).getString(
								"country_name");

					}
				}
			}

		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Same pattern as Getcountrynames, reading state_id and state_name from the "states" array.
	 */
	public static void GetStatesnames(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				JSONArray StatesArray = jobj.getJSONArray("states");
				if (!StatesArray.equals(null)) {
					stateArrayLength = StatesArray.length();

					StateId = new String[stateArrayLength];
					StateName = new String[stateArrayLength];

					for (int k = 0; k < stateArrayLength; k++) {

						StateId[k] = StatesArray.getJSONObject(k).getString(
								"state_id");
						StateName[k] = StatesArray.getJSONObject(k).getString(
								"state_name");

					}
				}
			}

		} catch (Exception e) {
			// TODO: handle exception
		}

	}

	/**
	 * Same pattern, reading location_id and location_name from the "locations" array.
	 */
	public static void GetLocationnames(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				JSONArray LocationArray = jobj.getJSONArray("locations");
				if (!LocationArray.equals(null)) {
					locationArrayLength = LocationArray.length();

					locationId = new String[locationArrayLength];
					LocationName = new String[locationArrayLength];

					for (int k = 0; k < locationArrayLength; k++) {

						locationId[k] = LocationArray.getJSONObject(k)
								.getString("location_id");
						LocationName[k] = LocationArray.getJSONObject(k)
								.getString("location_name");

					}
				}
			}

		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Same pattern, reading doctor_category_id and doctor_category_name from "categories".
	 */
	public static void GetCategory(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				JSONArray categoryArray = jobj.getJSONArray("categories");
				if (!categoryArray.equals(null)) {
					categoryArrayLength = categoryArray.length();

					CategoryId = new String[categoryArrayLength];
					CategoryName = new String[categoryArrayLength];

					for (int k = 0; k < categoryArrayLength; k++) {

						CategoryId[k] = categoryArray.getJSONObject(k)
								.getString("doctor_category_id");
						CategoryName[k] = categoryArray.getJSONObject(k)
								.getString("doctor_category_name");

					}
				}
			}

		} catch (Exception e) {
			// TODO: handle exception
		}

	}

	/**
	 * Same pattern, reading doctor_medical_council_id and doctor_medical_council_name from
	 * "medicalcouncil".
	 */
	public static void GetmedicalCouncil(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				JSONArray medicalCouncilArray = jobj
						.getJSONArray("medicalcouncil");
				if (!medicalCouncilArray.equals(null)) {
					medicalCouncilArrayLength = medicalCouncilArray.length();

					medicalCouncilId = new String[medicalCouncilArrayLength];
					medicalCouncilName = new String[medicalCouncilArrayLength];

					for (int k = 0; k < medicalCouncilArrayLength; k++) {

						medicalCouncilId[k] = medicalCouncilArray
								.getJSONObject(k).getString(
										"doctor_medical_council_id");
						medicalCouncilName[k] = medicalCouncilArray
								.getJSONObject(k).getString(
										"doctor_medical_council_name");

					}
				}
			}

		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Same pattern, reading doctor_spec_id and doctor_spec_name from the "specialization" array
	 * into the specification fields.
	 */
	public static void Getspecification(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				JSONArray specificationArray = jobj
						.getJSONArray("specialization");
				if (!specificationArray.equals(null)) {
					specificationArrayLength = specificationArray.length();

					specificationId = new String[specificationArrayLength];
					specificationName = new String[specificationArrayLength];

					for (int k = 0; k < specificationArrayLength; k++) {

						specificationId[k] = specificationArray
								.getJSONObject(k).getString("doctor_spec_id");
						specificationName[k] = specificationArray
								.getJSONObject(k).getString("doctor_spec_name");

					}
				}

			}
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * user_id is read from the top-level object, not a nested one, and only when status is "1".
	 */
	public static void GetREgistration(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {
				UDID = jobj.getString("user_id");

			}

		} catch (Exception e) {
			// TODO: handle exception
		}

	}

	/**
	 * On status "1", all seven doctor arrays are rebuilt from "doctors". A missing key in entry k
	 * leaves nulls from k onward in every array not yet filled for that entry.
	 */
	public static void Getdoctorlist(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {

				JSONArray doctorsArray = jobj.getJSONArray("doctors");
				if (!doctorsArray.equals(null)) {
					// With three doctors, each array gets length 3, and doctor_name[2],
					// distance[2] and doctor_Lat[2] describe the same third doctor.
					doctorListArrayLength = doctorsArray.length();

					doctor_id = new String[doctorListArrayLength];
					doctor_name = new String[doctorListArrayLength];
					doctor_specialization = new String[doctorListArrayLength];
					doctor_imgs = new String[doctorListArrayLength];
					distance = new String[doctorListArrayLength];
					doctor_Lat = new String[doctorListArrayLength];
					doctor_Lng = new String[doctorListArrayLength];

					for (int k = 0; k < doctorListArrayLength; k++) {

						doctor_id[k] = doctorsArray.getJSONObject(k).getString(
								"doctor_id");
						doctor_name[k] = doctorsArray.getJSONObject(k)
								.getString("doctor_name");
						doctor_specialization[k] = doctorsArray
								.getJSONObject(k).getString("doctor_spec_name");
						doctor_imgs[k] = doctorsArray.getJSONObject(k)
								.getString("doctor_photo_name");
						distance[k] = doctorsArray.getJSONObject(k).getString(
								"distance");
						doctor_Lat[k] = doctorsArray.getJSONObject(k)
								.getString("doctor_lat");
						doctor_Lng[k] = doctorsArray.getJSONObject(k)
								.getString("doctor_lon");

					}
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Fills the single-doctor fields one by one and then the timings. A failure partway leaves
	 * earlier fields holding the new doctor's values and later ones holding the old doctor's.
	 */
	public static void Get_Doctor_Details(String response) throws Exception {
		try {
			JSONObject jobj = new JSONObject(response);

			status = jobj.getString("status");
			message = jobj.getString("message");

			if (status.equals("1")) {

				JSONObject dobj = jobj.getJSONObject("doctor");

				// Each getString throws when its key is missing. Every field after it, including
				// the timings, then keeps the previous doctor's data.
				Doctor_name = dobj.getString("doctor_name");
				Doctor_Address = dobj.getString("doctor_address");
				Doctor_Specialization = dobj.getString("doctor_spec_name");
				Doctor_Category = dobj.getString("doctor_category_name");
				Doctor_PhoneNumber = dobj.getString("doctor_phone");
				Doctor_Qualification = dobj.getString("doctor_qualification");

				Doc_cat_id = dobj.getString("doctor_category_id");
				Doc_spec_id = dobj.getString("doctor_specialization_id");
				Doc_image = dobj.getString("doctor_photo_name");
				Doc_Licence_id = dobj.getString("doctor_license_id");

				Doctor_ID = dobj.getString("doctor_id");
				Doctor_lat = dobj.getString("doctor_lat");
				Doctor_long = dobj.getString("doctor_lon");
				Doc_Year = dobj.getString("doctor_year");
				Doc_Council_Id = dobj.getString("doctor_medical_council_id");
				Doc_Council = dobj.getString("doctor_medical_council_name");
				Doc_Email = dobj.getString("doctor_email");
				// time_availability is read from the top-level object, not from "doctor".
				Flag = jobj.getString("time_availability");
				// Timings are parsed only when the flag is "1". For any other value the doctor
				// has none: Day, Start_Time, End_Time and Place are null.
				DoctorArrayLength = 0;
				Day = Start_Time = End_Time = Place = null;
				if(Flag.equals("1"))
				{
					JSONArray doctor_timingsArray = jobj.getJSONArray("doctor_timings");
					if (!doctor_timingsArray.equals(null)) {
						DoctorArrayLength = doctor_timingsArray.length();
						
						Day = new String[DoctorArrayLength];
						Start_Time = new String[DoctorArrayLength];
						End_Time = new String[DoctorArrayLength];
						Place = new String[DoctorArrayLength];

						for (int k = 0; k < DoctorArrayLength; k++) {
							
							// For doctor_timings
							// [{"day":"Mon","start":"9","end":"12","place":"P"}],
							// DoctorArrayLength becomes 1 and Day[0] is "Mon".
							Day[k] = doctor_timingsArray.getJSONObject(k).getString("day");
							Start_Time[k] = doctor_timingsArray.getJSONObject(k).getString("start");
							End_Time[k] = doctor_timingsArray.getJSONObject(k).getString("end");
							Place[k] = doctor_timingsArray.getJSONObject(k).getString("place");

						}
					}
					
				}
				

			}

		} catch (Exception e) {
			// TODO: handle exception
		}

	}
	
	/**
	 * These getters return the static fields themselves. Array getters hand out the same array, so
	 * a caller's change to an element is seen by every later reader.
	 */
	public static String Doc_Year() {

		return Doc_Year;
	}
	
	public static String Doc_Council_Id() {

		return Doc_Council_Id;
	}
	
	public static String Doc_Council() {

		return Doc_Council;
	}
	

	public static String Doc_Email() {

		return Doc_Email;
	}
	
	public static String Doctor_lat() {

		return Doctor_lat;
	}
	
	public static String Doctor_long() {

		return Doctor_long;
	}
	
	
	public static String Doctor_Country_ID() {

		return Doctor_Country_ID;
	}

	public static String Doctor_country() {

		return Doctor_country;
	}
	
	public static String Doctor_State() {

		return Doctor_State;
	}
	
	public static String Doctor_state_id() {

		return Doctor_state_id;
	}
	
	public static String Doctor_Location() {

		return Doctor_Location;
	}
	
	public static String Doctor_locain_id() {

		return Doctor_locain_id;
	}
	
	
	public static String Flag() {

		return Flag;
	}
	
	
	public static String DID() {

		return DID;
	}
	
	
	/**
	 * 0 when the last parsed details had a flag other than "1".
	 */
	public static int DoctorArrayLength() {
		return DoctorArrayLength;
	}
	
	
	/**
	 * null unless the last Get_Doctor_Details call saw a flag of "1".
	 */
	public static String[] Day() {

		return Day;
	}
	
	public static String[] Place() {

		return Place;
	}


	public static String[] Start_Time() {

		return Start_Time;
	}

	
	public static String[] End_Time() {

		return End_Time;
	}
	
	
	/**
	 * Returns status, not message. StatusMessage, registerstatus, statestatus and status all
	 * return this same field.
	 */
	public static String StatusMessage() {

		return status;
	}
	
	
	public static String Doc_Licence_id() {

		return Doc_Licence_id;
	}
	
	public static String Doc_image() {

		return Doc_image;
	}

	public static String Doc_spec_id() {

		return Doc_spec_id;
	}
	
	public static String Doc_cat_id() {

		return Doc_cat_id;
	}
	
	public static String Doctor_name() {
		
		return Doctor_name;
	}
	
	public static String Doctor_Address() {

		return Doctor_Address;
	}
	
	public static String Doctor_Specialization() {

		return Doctor_Specialization;
	}
	
	public static String Doctor_ID() {

		return Doctor_ID;
	}
	
	public static String Doctor_Category() {

		return Doctor_Category;
	}
	
	public static String Doctor_PhoneNumber() {

		return Doctor_PhoneNumber;
	}
	
	public static String Doctor_Qualification() {

		return Doctor_Qualification;
	}
	
	/**
	 * message_doc, registermessage and message all return the one shared message field.
	 */
	public static String message_doc() {

		return message;
	}

	
	/**
	 * Valid only after Getdoctorlist. Loop with doctorListArrayLength.
	 */
	public static String[] doctor_id() {

		return doctor_id;
	}
	
	public static String[] doctor_name() {

		return doctor_name;
	}
	
	public static String[] doctor_Lat() {

		return doctor_Lat;
	}
	
	public static String[] doctor_Lng() {

		return doctor_Lng;
	}
	
	
	public static String[] doctor_imgs() {

		return doctor_imgs;
	}
	
	public static String[] doctor_specialization() {

		return doctor_specialization;
	}
	
	public static String[] distance() {

		return distance;
	}

	/**
	 * Length shared by the seven doctor list arrays.
	 */
	public static int doctorListArrayLength() {

		return doctorListArrayLength;
	}
	
	/**
	 * Returns whatever the last parse set, not only a registration status.
	 */
	public static String registerstatus() {

		return status;
	}

	public static String statestatus() {

		return status;
	}

	public static String registermessage() {

		return message;
	}

	/**
	 * Valid only after Getspecification. Pair it with specificationArrayLength.
	 */
	public static String[] specificationName() {

		return specificationName;
	}

	public static String[] specificationId() {

		return specificationId;
	}

	public static int specificationArrayLength() {

		return specificationArrayLength;
	}

	/**
	 * Valid only after GetmedicalCouncil.
	 */
	public static String[] medicalCouncilName() {

		return medicalCouncilName;
	}

	public static String[] medicalCouncilId() {

		return medicalCouncilId;
	}

	public static int medicalCouncilArrayLength() {

		return medicalCouncilArrayLength;
	}

	/**
	 * Valid only after GetCategory.
	 */
	public static String[] CategoryName() {

		return CategoryName;
	}

	public static String[] CategoryId() {

		return CategoryId;
	}

	public static int categoryArrayLength() {

		return categoryArrayLength;
	}

	/**
	 * Valid only after GetLocationnames.
	 */
	public static String[] LocationName() {

		return LocationName;
	}

	public static String[] locationId() {

		return locationId;
	}

	public static int locationArrayLength() {

		return locationArrayLength;
	}

	/**
	 * Valid only after GetStatesnames. Index it together with StateID below StateArraylength.
	 */
	public static String[] StateName() {

		return StateName;
	}

	public static String[] StateID() {

		return StateId;
	}

	public static int StateArraylength() {

		return stateArrayLength;
	}

	/**
	 * Valid only after Getcountrynames.
	 */
	public static String[] CoutryName() {

		return CoutryName;
	}

	public static String[] CountryId() {

		return CountryId;
	}

	public static int CountryArraylength() {

		return countryArrayLength;
	}

	/**
	 * null before any parse, and after a Getdoctorlogin failure.
	 */
	public static String status() {

		return status;
	}

	public static String message() {

		return message;
	}

	/**
	 * Holds the id from the last successful GetREgistration.
	 */
	public static String UDID() {

		return UDID;
	}
}
