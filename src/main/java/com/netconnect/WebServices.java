package com.netconnect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.Garlania.Parser;

/**
 * Calls of the doctor finder server. Each one sends a form-encoded POST and returns the JSON answer
 * as text; they block, so they run on the screens' worker threads. The server's base URL is the
 * system property doctorfinder.server.
 */
public class WebServices {

	static String server() {
		return System.getProperty("doctorfinder.server", "http://127.0.0.1:8080/");
	}

	static String post(String path, List<NameValuePair> params)
			throws ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(server() + path);
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	}

	/** Form fields from names and values given in pairs, name first. */
	static List<NameValuePair> form(String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		return params;
	}

	public static String GetDoctorLogin(String username, String password)
			throws ClientProtocolException, IOException {
		return post("login", form("username", username, "password", password));
	}

	public static String GetDoctorRegister(String name, String address,
			String phone, String category_id, String spec_id,
			String qualification, String lat, String lon, String image,
			String username, String password, String licence,
			String council_id, String year, String email)
			throws ClientProtocolException, IOException {
		return post("register", form("name", name, "address", address, "phone",
				phone, "category_id", category_id, "spec_id", spec_id,
				"qualification", qualification, "lat", lat, "lon", lon,
				"image", image, "username", username, "password", password,
				"licence", licence, "council_id", council_id, "year", year,
				"email", email));
	}

	public static String Doctor_update(String id, String name, String address,
			String phone, String category_id, String spec_id,
			String qualification, String lat, String lon, String image,
			String licence, String year, String council_id, String email)
			throws ClientProtocolException, IOException {
		return post("update", form("id", id, "name", name, "address", address,
				"phone", phone, "category_id", category_id, "spec_id", spec_id,
				"qualification", qualification, "lat", lat, "lon", lon,
				"image", image, "licence", licence, "year", year,
				"council_id", council_id, "email", email));
	}

	public static String GetDoc_details(String id)
			throws ClientProtocolException, IOException {
		return post("details", form("id", id));
	}

	/** One day, start, end and place per timing, sent in list order. */
	public static String SetAvailability(String id, String[] days,
			String[] starts, String[] ends, String[] places)
			throws ClientProtocolException, IOException {
		List<NameValuePair> params = form("id", id);
		for (int i = 0; i < days.length; i++) {
			params.addAll(form("day", days[i], "start", starts[i], "end",
					ends[i], "place", places[i]));
		}
		return post("availability", params);
	}

	public static String SearchWebservice(String lat, String lon,
			String radius, String category_id, String spec_id)
			throws ClientProtocolException, IOException {
		return post("search", form("lat", lat, "lon", lon, "radius", radius,
				"category_id", category_id, "spec_id", spec_id));
	}

	public static String Getcategorywebservice() {
		return new Parser().getJSONFromUrl(server() + "categories");
	}

	public static String Getspecificationwebservice() {
		return new Parser().getJSONFromUrl(server() + "specializations");
	}

	public static String GetMedicalCouncilwebservice() {
		return new Parser().getJSONFromUrl(server() + "councils");
	}
}
