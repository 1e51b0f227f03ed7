package com.fenmevex.doctorfinder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.Adapter.AdvanceSearchListAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The results of Patient_search, passed in the extras: listed, and pinned on the map around the
 * user's position.
 */
public class AdvancedSearchList extends SearchByDoctor {

	@Override
	int layout() {
		return R.layout.advancedsearchlist;
	}

	@Override
	BaseAdapter adapter() {
		return new AdvanceSearchListAdapter(this, imgs_doctors, Doctors_name,
				specialization_doctors, distance_doctors);
	}

	@Override
	String position() {
		return AdvanceSearchListAdapter.getPosition();
	}

	@Override
	void load() {
		Bundle selected = getIntent().getExtras();
		Doctors_id = selected.getStringArray("Doctors_id");
		Doctors_name = selected.getStringArray("Doctors_name");
		specialization_doctors = selected.getStringArray("specialization_doctors");
		imgs_doctors = selected.getStringArray("imgs_doctors");
		distance_doctors = selected.getStringArray("distance_doctors");
		String[] Doctors_Lat = selected.getStringArray("Doctors_Lat");
		String[] Doctors_Lng = selected.getStringArray("Doctors_Lng");
		listview.setAdapter(adapter());

		GoogleMap map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
		Bitmap smallPin = Bitmap.createScaledBitmap(icon, icon.getWidth() / 5,
				icon.getHeight() / 5, false);
		// A position that does not parse skips the rest of the pins and the camera move.
		try {
			for (int k = 0; k < selected.getInt("Length"); k++) {
				map.addMarker(new MarkerOptions()
						.position(new LatLng(Double.parseDouble(Doctors_Lat[k]),
								Double.parseDouble(Doctors_Lng[k])))
						.icon(BitmapDescriptorFactory.fromBitmap(smallPin))
						.title(Doctors_name[k]).snippet(distance_doctors[k] + " Kms"));
			}
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Double.parseDouble(selected.getString("User_Lat")),
					Double.parseDouble(selected.getString("User_Lon"))), 12));
		} catch (NumberFormatException | NullPointerException e) {
		}
	}
}
