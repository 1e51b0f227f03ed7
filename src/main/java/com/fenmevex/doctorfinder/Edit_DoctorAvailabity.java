package com.fenmevex.doctorfinder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.Adapter.Edit_TimesettingAdapter;

import java.util.Arrays;

/**
 * Availability over the doctor's existing timings, from EditDoctor; the extras START, END, Venue
 * and Days may be null when the doctor has none.
 */
public class Edit_DoctorAvailabity extends Availability {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle selected = getIntent().getExtras();
		if (selected.getStringArray("Days") != null) {
			Starts.addAll(Arrays.asList(selected.getStringArray("START")));
			Ends.addAll(Arrays.asList(selected.getStringArray("END")));
			Venue.addAll(Arrays.asList(selected.getStringArray("Venue")));
			Days.addAll(Arrays.asList(selected.getStringArray("Days")));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	int layout() {
		return R.layout.editdoctoravailabilty;
	}

	@Override
	Class<?> timings() {
		return Edit_SetTimings.class;
	}

	@Override
	BaseAdapter adapter() {
		return new Edit_TimesettingAdapter(this, array(Venue), array(Days), array(Starts), array(Ends));
	}

	@Override
	public void delete(Activity activity) {
		((Availability) activity).remove(Integer.parseInt(Edit_TimesettingAdapter.getPosition()));
	}
}
