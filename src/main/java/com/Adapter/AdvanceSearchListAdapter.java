/*
 * Feeds a ListView with one row per index of four parallel string arrays: a name, a category, a
 * distance shown with " Kms" appended, and an image string handed to ImageLoader. getView inflates
 * list_details only when no row is offered for reuse, and keeps the row's child views in a
 * ViewHolder stored as the row's tag. Each of the five clickable children carries its row index as
 * a decimal string tag and routes clicks to onClick. onClick copies that tag into the static
 * posClicked and then calls AdvancedSearchList.Listview with the owning Activity, and getPosition
 * returns the stored tag to other code.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevex.doctorfinder.AdvancedSearchList;
import com.fenmevex.doctorfinder.ImageLoader;
import com.fenmevex.doctorfinder.R;

public class AdvanceSearchListAdapter extends BaseAdapter implements OnClickListener {

	private Activity Activity;
	/**
	 * Name's length sets the row count, so the image, category and distance arrays need at least
	 * as many entries, or getView throws ArrayIndexOutOfBoundsException.
	 */
	private String[] Name;
	private String[] Category;
	private String[] Image;
	private String[] Distance;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	public View row;

	/** The Posclicked. */
	static String posClicked;

	public AdvanceSearchListAdapter(Activity activity, String[] img,
			String[] name, String[] category, String[] distance) {
		this.Activity = activity;
		this.Name = name;
		this.Image = img;
		this.Category = category;
		this.Distance = distance;
		// Each adapter has its own screen's inflater, held no longer than the adapter itself.
		inflater = (LayoutInflater) Activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader per adapter serves every row, and it is built from the application context
		// rather than from the Activity.
		imageLoader = new ImageLoader(Activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// An empty name array gives an empty list, and the other arrays are then never indexed.
		return Name.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index itself rather than row data, so getItem(3) yields the Integer 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the holder of the row that getView bound last; each call overwrites it, and only
	 * getView reads it.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// children are looked up once. Otherwise the cached holder is read back from the tag and
		// findViewById is skipped.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_details, parent, false);
			holder = new ViewHolder();
			holder.Name = (TextView) vi.findViewById(R.id.name);
			holder.Specialization = (TextView) vi
					.findViewById(R.id.specialization);
			holder.Distanceto = (TextView) vi.findViewById(R.id.radius);
			holder.Imgprofile = (ImageView) vi.findViewById(R.id.profileimage);
			holder.Go = (Button) vi.findViewById(R.id.go);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Every value and tag is set again on each call, so a recycled row keeps nothing from the
		// position it showed before.
		holder.Name.setText(Name[position]);
		holder.Specialization.setText(Category[position]);
		// For example, a distance of "3.2" is shown as "3.2 Kms".
		holder.Distanceto.setText(Distance[position] + " Kms");
		imageLoader.DisplayImage(Image[position], holder.Imgprofile);
		// Tags must be reset here because a recycled row may have belonged to another index; row 4
		// gets the tag "4", which onClick reads back.
		holder.Name.setTag(Integer.toString(position));
		holder.Name.setOnClickListener(this);
		holder.Specialization.setTag(Integer.toString(position));
		holder.Specialization.setOnClickListener(this);
		holder.Imgprofile.setTag(Integer.toString(position));
		holder.Imgprofile.setOnClickListener(this);
		holder.Distanceto.setTag(Integer.toString(position));
		holder.Distanceto.setOnClickListener(this);
		holder.Go.setTag(Integer.toString(position));
		holder.Go.setOnClickListener(this);
		return vi;
	}

	/**
	 * Caches the five child views of one inflated row; this adapter never sets or reads position.
	 */
	public static class ViewHolder {

		public TextView Name;
		public TextView Specialization;
		public TextView Distanceto;
		public Button Go;
		public ImageView Imgprofile;
		public int position;
	}

	public void onClick(View v) {

		// All five cases read the tag, store it and call Listview in the same way, so a click
		// anywhere in a row has the same effect for that row.
		switch (v.getId()) {

		case R.id.name: {
			TextView viewprof = (TextView) v;
			String viewp = (String) viewprof.getTag();
			// The work runs only if the view reports itself pressed. posClicked is written before
			// Listview runs, so getPosition already returns this row's tag during that call.
			if (viewprof.isPressed()) {
				posClicked = viewp;

				AdvancedSearchList list = new AdvancedSearchList();
				list.Listview(Activity);

			}
			break;
		}

		case R.id.specialization: {
			TextView viewprof2 = (TextView) v;
			String viewp2 = (String) viewprof2.getTag();
			if (viewprof2.isPressed()) {
				posClicked = viewp2;

				AdvancedSearchList list = new AdvancedSearchList();
				list.Listview(Activity);

			}
			break;
		}

		case R.id.radius: {
			TextView viewprof1 = (TextView) v;
			String viewp1 = (String) viewprof1.getTag();
			if (viewprof1.isPressed()) {
				posClicked = viewp1;

				AdvancedSearchList list = new AdvancedSearchList();
				list.Listview(Activity);

			}
			break;
		}

		case R.id.profileimage: {
			ImageView viewprof3 = (ImageView) v;
			String viewp3 = (String) viewprof3.getTag();
			if (viewprof3.isPressed()) {
				posClicked = viewp3;

				AdvancedSearchList list = new AdvancedSearchList();
				list.Listview(Activity);

			}
			break;
		}

		case R.id.go: {
			Button viewprof5 = (Button) v;
			String viewp5 = (String) viewprof5.getTag();
			if (viewprof5.isPressed()) {
				posClicked = viewp5;

				AdvancedSearchList list = new AdvancedSearchList();
				list.Listview(Activity);

			}
			break;
		}

		}

	}

	/**
	 * Gets the position.
	 * 
	 * @return the position
	 */
	public static String getPosition() {

		// Returns null until a row has been clicked. The field is static, so all instances of this
		// adapter share one value and it outlives any single list.
		return posClicked;
	}
}
