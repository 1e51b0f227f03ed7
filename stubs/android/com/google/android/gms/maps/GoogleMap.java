// Stand-in for Google Play services' GoogleMap, which can't be had here: keeps its camera and markers so they
// can be read back; no tiles.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private LatLng cameraTarget;
	private float cameraZoom;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private OnMapClickListener onMapClickListener;

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void clear() {
		markers.clear();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public OnMapClickListener getOnMapClickListener() {
		return onMapClickListener;
	}
}
