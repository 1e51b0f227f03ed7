/*
 * Lists availability slots, one row per index of the venue, day, start-time and end-time arrays.
 * Each row shows the place, the days, a "start - end" span and a minus button. getView recycles
 * doctoravailabilitydetails rows through a ViewHolder kept in the row tag, and tags the button
 * with its index. A click on the button stores that index in the static posClicked and then calls
 * Edit_DoctorAvailabity.delete with the owning Activity, and getPosition returns the index to
 * other code.
 */
package com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenmevex.doctorfinder.Edit_DoctorAvailabity;
import com.fenmevex.doctorfinder.ImageLoader;
import com.fenmevex.doctorfinder.R;

public class Edit_TimesettingAdapter extends BaseAdapter implements OnClickListener {

	private Activity Activity;
	/**
	 * The venue array sets the row count, so the days, start and end arrays need at least as many
	 * entries.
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

	public Edit_TimesettingAdapter(Activity activity, String[] venue,
			String[] days, String[] stime,String[] etime) {
		this.Activity = activity;
		this.Place = venue;
		this.Days= days;
		this.sTime = stime;
		this.eTime = etime;
		// Each adapter keeps the inflater of its own screen, so a closed screen is not held.
		inflater = (LayoutInflater) Activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(Activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// Empty venue data gives an empty list.
		return Place.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Only a fresh row is inflated and has its four children looked up; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.doctoravailabilitydetails, parent, false);
			holder = new ViewHolder();
			holder.place = (TextView) vi.findViewById(R.id.venue);
			holder.days = (TextView) vi.findViewById(R.id.days);
			holder.times = (TextView) vi.findViewById(R.id.time);
			holder.minus = (Button) vi.findViewById(R.id.minus);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		holder.place.setText(Place[position]);
		holder.days.setText(Days[position]);
		// A start of "09:00" and an end of "13:00" are shown as "09:00 - 13:00".
		holder.times.setText(sTime[position]+" - "+eTime[position]);
		// The tag is reset on every bind so that a recycled button reports its current row; index
		// 2 becomes "2".
		holder.minus.setTag(Integer.toString(position));
		holder.minus.setOnClickListener(this);
		return vi;
	}

	public static class ViewHolder {

		public TextView place;
		public TextView days;
		public int position;
		public TextView times;
		public Button minus;
	}

	public void onClick(View v) {

		// Only the minus button registers this listener, so there is just one case.
		switch (v.getId()) {

		case R.id.minus:
			// The cast to TextView works because Button is a subclass of TextView.
			TextView viewprof = (TextView) v;
			String viewp = (String) viewprof.getTag();
			// A click by touch, keyboard or accessibility stores the position and calls delete.
			posClicked = viewp;

			// A new Edit_DoctorAvailabity is created on each click. By the time delete runs,
			// getPosition already returns the clicked row's index.
			Edit_DoctorAvailabity obj = new Edit_DoctorAvailabity();
			obj.delete(Activity);

			break;

		}

	}

	/**
	 * Gets the position.
	 * 
	 * @return the position
	 */
	public static String getPosition() {

		// Returns null before any click; the value is static and shared by all instances of this
		// adapter.
		return posClicked;
	}
}
