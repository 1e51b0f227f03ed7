/*
 * Lets the user pick a start time, an end time, a venue and a set of weekdays, then returns them
 * to the calling activity as four strings. Public handlers that take a View open two time picker
 * dialogs and two popups. The picker listeners format each chosen time as zero-padded 12-hour text
 * with AM or PM. The popup handlers update the venue field and a day list kept in step with one
 * flag per day. Because each popup is rebuilt on every opening, the selection lives in shared
 * fields between taps, and save checks every choice before building the result and finishing.
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class SetTimings extends Activity 
{
	
	/**
	 * Buttons on the main layout; their labels are rewritten to show the chosen start time, end
	 * time, place and days.
	 */
	private Button start_button;
	private Button end_button;
	private Button venue_button;
	private Button days_button;
	/**
	 * The current time, read once in onCreate and used only as the initial value of both pickers.
	 */
	private int hour=0;
	private int minute=0;
	/**
	 * The last picked end and start times in 24-hour form, as delivered by the picker listeners.
	 */
	private int Endhour=0;
	private int Endminute=0;
	private int Starthour=0;
	private int Startminute=0;
	/**
	 * A single space means no venue is chosen yet; save tests for exactly this value.
	 */
	String venue=" ";
	/**
	 * popupWindow1 holds the venue popup and popupWindow2 the days popup; each stays null until
	 * its popup is first opened.
	 */
	PopupWindow popupWindow1;
	PopupWindow popupWindow2;
	/**
	 * Buttons inside the popups, bound again each time a popup is built, so they always point at
	 * the views of the latest popup.
	 */
	private Button home,hospital,All,sun,mon,tue,wed,thu,fri,sat;
	/**
	 * Selected day codes in tap order, except that the list is rebuilt in SUN to SAT order
	 * whenever all seven are on; save needs it to be non-empty.
	 */
	ArrayList<String> daysArrayList = new ArrayList<String>();
	/**
	 * 1 while the All button is on and 0 otherwise.
	 */
	int flag=0;
	/**
	 * One flag per day, 1 when that day is selected; the flags mirror membership in daysArrayList
	 * and let dayspick restore highlights in a fresh popup.
	 */
	int flagsun=0;
	int flagmon=0;
	int flagtue=0;
	int flagwed=0;
	int flagthu=0;
	int flagfri=0;
	int flagsat=0;
	/**
	 * Shared by both picker listeners, and each one sets it before reading it.
	 */
	String am_pm="AM";
	/**
	 * The values save sends back; the two time texts stay null until a time is picked, while
	 * placeText and daysText are filled by doneplace and donedays.
	 */
	String startTimeText;
	String endTimeText;
	String placeText;
	String daysText;

	@Override
	protected void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.timesettings);

		start_button=(Button)findViewById(R.id.starttime);
		end_button=(Button)findViewById(R.id.endtime);
		venue_button=(Button)findViewById(R.id.Venue);
		days_button=(Button)findViewById(R.id.days);

		// Only the hour and minute are taken from this calendar, and only to seed the pickers.
		final Calendar cal = Calendar.getInstance();
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
	}

	/**
	 * Dialog ids passed to showDialog. The activity keeps the dialog it built for each id, so
	 * onCreateDialog runs only when an id is first shown.
	 */
	static final int TIME_DIALOG_ID=1;
	static final int TIME_DIALOG_ID1=2;

	public void starttime(View v)
	{
		showDialog(TIME_DIALOG_ID);

	}

	public void endtime(View v)
	{
		showDialog(TIME_DIALOG_ID1);
	}


	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Each id gets its own listener, so the start picker and the end picker write to separate
		// fields.
		switch (id)
		{
		case TIME_DIALOG_ID:
			// The false argument selects the 12-hour view, which has the am/pm picker.
			return new TimePickerDialog(this,timePickerListener, hour, minute,false);

		case TIME_DIALOG_ID1:
			// The end picker is seeded with the same current time, not with the picked start time.
			return new TimePickerDialog(this,timePickerListener1, hour, minute,false);
		}
		// Any other id gets no dialog.
		return null;
	}

	/**
	 * Receives the start time and writes both the button label and the text sent back by save.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener =new TimePickerDialog.OnTimeSetListener() 
	{

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,int minute)
		{
			// Kept in 24-hour form; the conversion to 12-hour form happens only in the displayed
			// text.
			Starthour = hourOfDay;
			Startminute = minute;

			// hourOfDay is in 24-hour form whatever the picker's layout, so hourOfDay / 12 is 1 for
			// PM and 0 for AM. A value of 1 is taken as PM and anything else as AM.
			String am_pm_string = String.valueOf(hourOfDay / 12);

			if (am_pm_string.equals("1"))
			{
				am_pm = "PM";
			}
			else
			{
				am_pm = "AM";
			}

			// hour12 turns the 24-hour value into a 12-hour value and pad zero-fills it. For
			// example, 15:05 gives hour12(15) = "3", then pad(3) = "03", so the text is "03:05 PM".
			start_button.setText("StartTime : " + pad(Integer.parseInt(hour12(Starthour))) + ":" + pad(Startminute)+ " " + am_pm);
			// The same formatted time without the label, sent by save under START.
			startTimeText = pad(Integer.parseInt(hour12(Starthour))) + ":" + pad(Startminute)+ "  " + am_pm;
		}
	}; 

	/**
	 * Receives the end time, in the same way the start listener handles the start.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener1 =new TimePickerDialog.OnTimeSetListener() 
	{

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,int minute) 
		{
			// Stored in 24-hour form, like the start values.
			Endhour = hourOfDay;
			Endminute = minute;

			// This repeats the start-time step: 1 means PM.
			String am_pm_string = String.valueOf(hourOfDay / 12);

			if (am_pm_string.equals("1"))
			{
				am_pm = "PM";
			}
			else
			{
				am_pm = "AM";
			}

			end_button.setText("EndTime : " + pad(Integer.parseInt(hour12(Endhour))) + ":" + pad(Endminute)+ " " + am_pm);
			// Sent by save under END.
			endTimeText = pad(Integer.parseInt(hour12(Endhour))) + ":" + pad(Endminute)+ " " + am_pm;
		}
	};

	/**
	 * This maps 13..23 to 1..11 and 0 to 12 and leaves 1..12 unchanged, so 12 stays "12". The
	 * result is a String, so callers parse it back to an int before padding.
	 */
	private static String hour12(int c)
	{
		if (c < 13) return String.valueOf(c == 0 ? 12 : c);
		else return String.valueOf(c-12);
	}

	/**
	 * Zero-fills values below 10, so 7 gives "07" and 45 stays "45"; it is used for hours 1 to 12
	 * and for minutes 0 to 59.
	 */
	private static String pad(int c)
	{
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@SuppressLint("InlinedApi")
	public void venueselect(View v)
	{
		// A new popup is built on each call, and popupWindow1 always refers to the latest one,
		// which doneplace dismisses. One still showing from an earlier call is dismissed first.
		LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, since the view becomes the content of a PopupWindow and not of
		// the activity layout.
		View popupView = layoutInflater.inflate(R.layout.placepopup, null);

		if(popupWindow1!=null) popupWindow1.dismiss();
		// The popup takes the size of its content.
		popupWindow1 = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// homeclick and hospitalclick change the backgrounds of these two views, so they must come
		// from the popup now being shown.
		home=(Button)popupWindow1.getContentView().findViewById(R.id.homebutton);
		hospital=(Button)popupWindow1.getContentView().findViewById(R.id.hospital);
		// Placed relative to venue_button, 20 px to the right and 155 px up from its bottom edge.
		popupWindow1.showAsDropDown(venue_button, 20, -155);	
	}

	/**
	 * Builds a fresh days popup and paints every button from the saved flags, so the earlier
	 * selection shows again.
	 */
	public void dayspick(View v)
	{
		LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.dayspopup, null);

		if(popupWindow2!=null) popupWindow2.dismiss();
		popupWindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		All=(Button)popupWindow2.getContentView().findViewById(R.id.all);
		sun=(Button)popupWindow2.getContentView().findViewById(R.id.sunday);
		mon=(Button)popupWindow2.getContentView().findViewById(R.id.monday);
		tue=(Button)popupWindow2.getContentView().findViewById(R.id.tuesday);
		wed=(Button)popupWindow2.getContentView().findViewById(R.id.wednesday);
		thu=(Button)popupWindow2.getContentView().findViewById(R.id.thursday);
		fri=(Button)popupWindow2.getContentView().findViewById(R.id.friday);
		sat=(Button)popupWindow2.getContentView().findViewById(R.id.saturday);

		// With All on, every button is highlighted and every day flag is set to 1; otherwise every
		// button starts unchecked and the checks below repaint each day.
		if(flag==1)
		{
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flagsun=1;
			flagmon=1;
			flagtue=1;
			flagwed=1;
			flagthu=1;
			flagfri=1;
			flagsat=1;
		}
		else
		{
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);
		}
		// Each day's own flag decides its final look. For example, with All off and only flagmon
		// set to 1, everything is reset and then only Monday is highlighted.
		if(flagsun==1)
		{
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			sun.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagmon==1)
		{
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			mon.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagtue==1)
		{
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			tue.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagwed==1)
		{
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			wed.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagthu==1)
		{
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			thu.setBackgroundResource(R.drawable.popupcheck);
		}		
		if(flagfri==1)
		{
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			fri.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsat==1)
		{
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
		}
		else
		{
			sat.setBackgroundResource(R.drawable.popupcheck);
		}
		// Also anchored to venue_button, but 270 px up so the taller day list fits.
		popupWindow2.showAsDropDown(venue_button, 20, -270);	
	}

	/**
	 * Closes the days popup and writes the selected days into the days button as a comma-separated
	 * label.
	 */
	public void donedays(View v)
	{
		popupWindow2.dismiss();
		days_button.setText("");
		for(int i=0;i<daysArrayList.size();i++)
		{
			// Each day is followed by a comma, so [MON, WED] first gives "MON,WED,".
			days_button.append(daysArrayList.get(i) + ",");
		}

		// save runs this too, so it sends the days chosen when it is tapped, confirmed or not.
		daysText=days_button.getText().toString();

		if(daysText.length()!=0)		// condition to remove comma after the last selected element
		{
			// Drops the final comma: "MON,WED," becomes "MON,WED". The length check above keeps an
			// empty list away from substring(0, -1), which would throw.
			daysText=daysText.substring(0, daysText.length()-1);
			days_button.setText(daysText);
		}
	}

	/**
	 * Closes the venue popup and copies the chosen venue into placeText; choosing home gives the
	 * label "Place : home".
	 */
	public void doneplace(View v)
	{
		popupWindow1.dismiss();
		venue_button.setText("Place : " + venue);
		placeText=venue;
	}

	/**
	 * Sets the venue and swaps the two highlights so that only the chosen button looks selected.
	 */
	public void homeclick(View v)
	{
		venue="home";
		home.setBackgroundResource(R.drawable.popupcheck_hover);
		hospital.setBackgroundResource(R.drawable.popupcheck);
	}

	/**
	 * The mirror of homeclick for the hospital choice.
	 */
	public void hospitalclick(View v)
	{
		venue="hospital";
		home.setBackgroundResource(R.drawable.popupcheck);
		hospital.setBackgroundResource(R.drawable.popupcheck_hover);
	}

	/**
	 * Toggles every day at once. Turning it on rebuilds the list as SUN to SAT and sets all eight
	 * flags to 1; turning it off empties the list and sets them all to 0.
	 */
	public void all(View v)
	{
		if(flag==0)
		{
			// Cleared first, so days that were already selected are not added twice.
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
			flagsun=1;
			flagmon=1;
			flagtue=1;
			flagwed=1;
			flagthu=1;
			flagfri=1;
			flagsat=1;
		}
		else
		{
			flagsun=0;
			flagmon=0;
			flagtue=0;
			flagwed=0;
			flagthu=0;
			flagfri=0;
			flagsat=0;
			daysArrayList.clear();
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
	}

	/**
	 * Toggles Sunday. Each of the other day handlers below repeats these steps for its own day.
	 */
	public void sun(View v)
	{
		// When All is on, tapping a single day first empties the list and clears every day flag
		// and every highlight, including All's, before the day is toggled.
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		// Adds or removes the day code and flips the flag, keeping the flag and the list in step.
		if(flagsun==0)
		{
			daysArrayList.add("SUN");
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			flagsun=1;
		}
		else
		{
			flagsun=0;
			// remove(Object) drops the matching entry; the flag guarantees it is in the list at
			// most once.
			daysArrayList.remove("SUN");
			sun.setBackgroundResource(R.drawable.popupcheck);
		}
		// When this tap makes all seven flags 1, the list is rebuilt in fixed order and All is
		// switched on. For example, tapping SUN after MON to SAT gives SUN,MON,…,SAT rather than
		// MON,…,SAT,SUN.
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Monday.
	 */
	public void mon(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagmon==0)
		{
			daysArrayList.add("MON");
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			flagmon=1;
		}
		else
		{
			flagmon=0;
			daysArrayList.remove("MON");
			mon.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Tuesday.
	 */
	public void tue(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagtue==0)
		{
			daysArrayList.add("TUE");
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			flagtue=1;
		}
		else
		{
			flagtue=0;
			daysArrayList.remove("TUE");
			tue.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Wednesday.
	 */
	public void wed(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagwed==0)
		{
			daysArrayList.add("WED");
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			flagwed=1;
		}
		else
		{
			flagwed=0;
			daysArrayList.remove("WED");
			wed.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Thursday.
	 */
	public void thu(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagthu==0)
		{
			daysArrayList.add("THU");
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			flagthu=1;
		}
		else
		{
			flagthu=0;
			daysArrayList.remove("THU");
			thu.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Friday.
	 */
	public void fri(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagfri==0)
		{
			daysArrayList.add("FRI");
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			flagfri=1;
		}
		else
		{
			flagfri=0;
			daysArrayList.remove("FRI");
			fri.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Same steps as sun, for Saturday.
	 */
	public void sat(View v)
	{
		if(flag==1)
		{
			daysArrayList.clear();
			flagsun=flagmon=flagtue=flagwed=flagthu=flagfri=flagsat=0;
			All.setBackgroundResource(R.drawable.popupcheck);
			sun.setBackgroundResource(R.drawable.popupcheck);
			mon.setBackgroundResource(R.drawable.popupcheck);
			tue.setBackgroundResource(R.drawable.popupcheck);
			wed.setBackgroundResource(R.drawable.popupcheck);
			thu.setBackgroundResource(R.drawable.popupcheck);
			fri.setBackgroundResource(R.drawable.popupcheck);
			sat.setBackgroundResource(R.drawable.popupcheck);			
			flag=0;
		}
		if(flagsat==0)
		{
			daysArrayList.add("SAT");
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flagsat=1;
		}
		else
		{
			flagsat=0;
			daysArrayList.remove("SAT");
			sat.setBackgroundResource(R.drawable.popupcheck);
		}
		if(flagsun==1 && flagmon==1 && flagtue==1 && flagwed==1 && flagthu==1 && flagfri==1 && flagsat==1)
		{
			daysArrayList.clear();
			daysArrayList.add("SUN");
			daysArrayList.add("MON");
			daysArrayList.add("TUE");
			daysArrayList.add("WED");
			daysArrayList.add("THU");
			daysArrayList.add("FRI");
			daysArrayList.add("SAT");
			All.setBackgroundResource(R.drawable.popupcheck_hover);
			sun.setBackgroundResource(R.drawable.popupcheck_hover);
			mon.setBackgroundResource(R.drawable.popupcheck_hover);
			tue.setBackgroundResource(R.drawable.popupcheck_hover);
			wed.setBackgroundResource(R.drawable.popupcheck_hover);
			thu.setBackgroundResource(R.drawable.popupcheck_hover);
			fri.setBackgroundResource(R.drawable.popupcheck_hover);
			sat.setBackgroundResource(R.drawable.popupcheck_hover);
			flag=1;
		}
	}

	/**
	 * Checks the start time, end time, venue and days in that order; the first missing one shows a
	 * toast and the activity stays open.
	 */
	public void save(View v)
	{
		// The time texts stay null until a time is picked, so null is read as no choice.
		if(startTimeText==null)
		{
			Toast.makeText(this,"please choose StartTime", Toast.LENGTH_SHORT).show();
		}
		else if(endTimeText==null)
		{
			Toast.makeText(this,"please choose EndTime", Toast.LENGTH_SHORT).show();
		}
		else if(venue.equals(" "))
		{
			Toast.makeText(this,"please choose a Venue", Toast.LENGTH_SHORT).show();
		}
		else if(daysArrayList.size()==0)
		{
			Toast.makeText(this,"please choose Day", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// These fill placeText and daysText from the current choices. Both popups exist by
			// now, because a venue other than " " and a non-empty day list can only come from taps
			// inside them.
			doneplace(v);
			donedays(v);
			// The caller reads the four values under the keys START, END, PLACE and DAYS.
			Intent returnIntent = new Intent();
			
			returnIntent.putExtra("START",startTimeText);
			returnIntent.putExtra("END",endTimeText);
			returnIntent.putExtra("PLACE",placeText);
			returnIntent.putExtra("DAYS",daysText);
			// The result is set before finish so that the caller receives RESULT_OK with these
			// extras.
			setResult(RESULT_OK,returnIntent);
			finish();
		}
	}
	
	/**
	 * Finishes without setting a result, so the caller gets RESULT_CANCELED, and slides the screen
	 * out to the right.
	 */
	public void cancel(View v)
	{
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back acts the same as cancel; every other key goes to the default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
