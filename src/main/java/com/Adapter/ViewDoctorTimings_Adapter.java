/*
 * Shows a read-only list of availability slots, one row per index of the venue, day, start-time
 * and end-time arrays. Each row gives the place, the days and a "start - end" span. Rows from
 * viewdoctoravailabilitydetails are recycled, and their three text views are cached in a
 * ViewHolder in the row's tag. No click listeners are attached, so the rows only display data.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevex.doctorfinder.ImageLoader;
import com.fenmevex.doctorfinder.R;

public class ViewDoctorTimings_Adapter extends BaseAdapter {

	private Activity Activity;
	/**
	 * The venue array sets the row count; the days, start and end arrays must have at least as
	 * many entries.
	 */
	private String[] Place;
	private String[] Days;
	private String[] sTime;
	private String[] eTime;

	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	public View row;

	/** The Posclicked. */
	static String posClicked;

	public ViewDoctorTimings_Adapter(Activity activity, String[] venue,
			String[] days, String[] stime, String[] etime) {
		this.Activity = activity;
		this.Place = venue;
		this.Days = days;
		this.sTime = stime;
		this.eTime = etime;
		// Each adapter keeps the inflater of its own screen, so a closed screen is not held.
		inflater = (LayoutInflater) Activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(Activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// Zero venues give an empty list.
		return Place.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not row data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaced on each getView call by the holder of the row being bound.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Only a null convertView leads to inflation and view lookups; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.viewdoctoravailabilitydetails,
					parent, false);
			holder = new ViewHolder();
			holder.place = (TextView) vi.findViewById(R.id.venue);
			holder.days = (TextView) vi.findViewById(R.id.days);
			holder.times = (TextView) vi.findViewById(R.id.time);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// All three texts are rewritten each time, so a recycled row shows only its current index.
		holder.place.setText(Place[position]);
		holder.days.setText(Days[position]);
		// A start of "08:00" and an end of "11:00" give "08:00 - 11:00".
		holder.times.setText(sTime[position] + " - " + eTime[position]);
		return vi;
	}

	/**
	 * Caches the three text views of one row; position is not used here.
	 */
	public static class ViewHolder {

		public TextView place;
		public TextView days;
		public int position;
		public TextView times;

	}

	/**
	 * Gets the position.
	 * 
	 * @return the position
	 */
	public static String getPosition() {

		// Returns this class's own static posClicked, which is separate from the fields of the
		// same name in the other adapters.
		return posClicked;
	}
}
