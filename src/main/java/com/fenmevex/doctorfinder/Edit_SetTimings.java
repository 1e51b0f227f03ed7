/*
 * Collects a start time, an end time, a venue of "home" or "hospital" and a set of weekdays, then
 * hands them back to the calling activity as text extras. Times come from two TimePickerDialog
 * instances opened through showDialog; venue and days come from popup windows whose buttons call
 * the public View handlers here. The handlers share state in fields: the venue string, the day
 * list and the day flags, and the text fields read by save. The venue popup must be opened before
 * homeclick or hospitalclick, and the days popup before all or any day handler, because those
 * methods use button fields that are only assigned when the popup is inflated.
 */
package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class Edit_SetTimings extends Activity {
	
	/**
	 * Buttons on the main layout, assigned in onCreate; their labels show the current choices and
	 * days_button also serves as the buffer that donedays builds the day text in.
	 */
	private Button start_button;
	private Button end_button;
	private Button venue_button;
	private Button days_button;
	 
	/**
	 * popupWindow1 holds the venue popup and popupWindow2 the days popup; both stay null until
	 * their popup is first opened, and the fields let a reopen dismiss the old window and let the
	 * Done handlers close it.
	 */
	PopupWindow popupWindow1,popupWindow2;
	 
	/**
	 * Assigned from the venue popup's view each time venueselect runs, so homeclick and
	 * hospitalclick reach a null field if called before it.
	 */
	private Button home;
	private Button hospital;
	
	/**
	 * Assigned from the days popup each time dayspick runs; all and the seven day handlers use
	 * these fields and need that popup to have been opened first.
	 */
	private Button All;
	private Button sun;
	private Button mon;
	private Button tue;
	private Button wed;
	private Button thu;
	private Button fri;
	private Button sat;
	 
	/**
	 * The clock reading taken in onCreate, used only as the time the pickers open on.
	 */
	private int hour = 0;
	private int minute = 0;
	private int Endhour = 0;
	private int Endminute = 0;
	/**
	 * Last 24-hour values chosen in each picker, 0 to 23 for hours; they feed the text built for
	 * the button and the START or END extra.
	 */
	private int Starthour = 0;
	private int Startminute = 0;
	 
	/**
	 * A single space marks "no venue chosen"; save compares against exactly this value, so any
	 * other initial value would let save pass the venue check.
	 */
	String venue = " ";
	/**
	 * Chosen day codes. Each code appears at most once, and a code is in the list exactly when its
	 * day flag is 1, since every handler updates both together.
	 */
	ArrayList<String> daysArrayList = new ArrayList<String>();
	
	 
	 /**
	  * flag is 1 while All is selected, meaning the list holds all seven days; the seven day flags
	  * are 1 for each day currently selected.
	  */
	 int flag = 0;
	 int flagsun = 0;
	 int flagmon = 0;
	 int flagtue = 0;
	 int flagwed = 0;
	 int flagthu = 0;
	 int flagfri = 0;
	 int flagsat = 0;
	 
	 
	 /**
	  * Texts handed back by save. Each is set only when its picker or Done step is used.
	  */
	 String startTimeText,endTimeText,place,days;
	 
	 /**
	  * Shared by both time listeners, each of which recomputes it before use, so a value left by
	  * the other picker never leaks into a label.
	  */
	 String am_pm = "AM";
	 
	 
	 @Override
	 protected void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    setContentView(R.layout.timesettings);
	 	
	 	
	    // These ids must exist in the timesettings layout, or the fields stay null and later
	    // setText calls fail.
	    start_button = (Button)findViewById(R.id.starttime);
	    end_button = (Button)findViewById(R.id.endtime);
	 	venue_button = (Button)findViewById(R.id.Venue);
	 	days_button = (Button)findViewById(R.id.days);
	 	
	 	
	 	// HOUR_OF_DAY gives 0 to 23, so the pickers open on the current time in 24-hour terms, for
	 	// example 14:05.
	 	final Calendar cal = Calendar.getInstance();
	 	hour = cal.get(Calendar.HOUR_OF_DAY);
	 	minute = cal.get(Calendar.MINUTE);
	 
	}
	 
	 
	 /**
	  * Opens the start picker. Activity builds a dialog through onCreateDialog the first time its
	  * id is shown and reuses it after, so the open time is fixed when first built.
	  */
	 public void starttime(View view1) {
	    	
		 showDialog(TIME_DIALOG_ID);
	    	
	    }

	 
	 /**
	  * Opens the end picker with id 2, which onCreateDialog pairs with the end listener.
	  */
	 public void endtime(View view) {
		 
		 showDialog(TIME_DIALOG_ID1);
		 	
		}
	 
	 
	 
	 /**
	  * The two ids must differ, since the id alone decides which listener the built dialog reports
	  * to.
	  */
	 static final int TIME_DIALOG_ID = 1;
	 static final int TIME_DIALOG_ID1 = 2;
	 
	 
	 @Override
	 protected Dialog onCreateDialog(int id) {
	    // Both pickers open on the same hour and minute, and the false argument asks for the
	    // 12-hour view with an AM/PM control.
	    switch (id) {
	        case TIME_DIALOG_ID:
	            return new TimePickerDialog(this, timePickerListener, hour, minute,false);
	        case TIME_DIALOG_ID1:
	        	return new TimePickerDialog(this, timePickerListener1, hour, minute,false);
	    }
	    // Any other id gets no dialog.
	    return null;
	}

	 
	 
	 /**
	  * Reports the start time: stores the raw values, derives AM/PM and the 12-hour text, and
	  * writes it both to the button and to startTimeText, whose being non-null is what save
	  * checks.
	  */
	 private TimePickerDialog.OnTimeSetListener timePickerListener =
		        new TimePickerDialog.OnTimeSetListener() {
		            public void onTimeSet(TimePicker view, int selectedHour,
		                    int selectedMinute) {
		            	
		            	Starthour = selectedHour;
		            	Startminute = selectedMinute;
		            	
		            	// Takes AM/PM from the 24-hour selectedHour, whatever the picker's layout:
		            	// selectedHour / 12 is 1 for PM and 0 for AM.
		            	    String v =  String.valueOf(selectedHour / 12);
		            	    if(v.equals("1")) {
		            	        am_pm = "PM";
		            	    }
		            	    else{
		            	    	 am_pm = "AM";
		            	    }
		            	
		            	// hour12 folds the 24-hour value into 12-hour form, parseInt turns it back
		            	// into an int, and pad zero-fills it. For 15:07 this gives "03:07 PM", and
		            	// for 0:30 it gives "12:30 AM".
		            	start_button.setText("StartTime : "+pad(Integer.parseInt(hour12(Starthour))) + ":" + pad(Startminute)+" "+am_pm);
		            	startTimeText = pad(Integer.parseInt(hour12(Starthour)))+":"+pad(Startminute)+" "+am_pm;
		            }
		    };
		    
		    
		    
			 /**
			  * Same steps as the start listener, for the end time; for 23:45 it gives "11:45 PM"
			  * on the button and in endTimeText.
			  */
			 private TimePickerDialog.OnTimeSetListener timePickerListener1 =
				        new TimePickerDialog.OnTimeSetListener() {
				            public void onTimeSet(TimePicker view, int selectedHour,
				                    int selectedMinute) {
				            	
				            	Endhour = selectedHour;
				            	Endminute = selectedMinute;
				            	
				            	    // Hours 12 to 23 divide to 1 and give PM, hours 0 to 11 give
				            	    // AM.
				            	    String v =  String.valueOf(selectedHour / 12);
				            	    if(v.equals("1")) {
				            	        am_pm = "PM";
				            	    }
				            	    else{
				            	    	am_pm = "AM";
				            	    }
				            	
				            	// The button shows the "EndTime : " prefix, while endTimeText
				            	// keeps only the time so the END extra has no label.
				            	end_button.setText("EndTime : "+pad(Integer.parseInt(hour12(Endhour))) + ":" + pad(Endminute)+" "+am_pm);
				            	endTimeText = pad(Integer.parseInt(hour12(Endhour)))+":"+pad(Endminute)+" "+am_pm;
				            }
				    };
			
			
				    
				    
				    
				    
				    
			/**
			 * Folds a 24-hour value into 12-hour form. 1 to 12 come back unchanged, 13 to 23
			 * drop by 12 and 0 becomes 12, so 12 stays "12", 15 becomes "3" and 0 gives "12".
			 */
			private static String hour12(int c) {
						if(c < 13)
							return String.valueOf(c == 0 ? 12 : c);
						else
							return String.valueOf(c-12);
					}
					
					/**
					 * Zero-fills to two digits: 7 becomes "07", 0 becomes "00", 10 and above come
					 * back as is.
					 */
					private static String pad(int c) {
						if (c >= 10)
							return String.valueOf(c);
						else
							return "0" + String.valueOf(c);
					}

					@SuppressLint("InlinedApi")
					public void venueselect(View view) {
	 		
					
					// Builds the venue popup afresh each time, so home and hospital point at the
					// new popup's buttons; their backgrounds start from the layout, not from the
					// current venue.
					LayoutInflater layoutInflater 
					= (LayoutInflater)getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);  
					View popupView = layoutInflater.inflate(R.layout.placepopup, null);  
					 if(popupWindow1 != null) popupWindow1.dismiss(); // one still showing
					 popupWindow1 = new PopupWindow(
					 popupView, 
					 ViewGroup.LayoutParams.WRAP_CONTENT,  
					 ViewGroup.LayoutParams.WRAP_CONTENT);  
					 
					 // getContentView returns the view just inflated, so these lookups search the
					 // placepopup layout.
					 home = (Button)popupWindow1.getContentView().findViewById(R.id.homebutton);
					 hospital = (Button)popupWindow1.getContentView().findViewById(R.id.hospital);
					 
					 // Anchored below venue_button and shifted 20 across and 155 up.
					 popupWindow1.showAsDropDown(venue_button, 20,-155);

					 
					}
					
					/**
					 * Builds a new days popup and repaints each button from the flags, so the
					 * popup reopens showing the earlier selection.
					 */
					@SuppressLint("InlinedApi")
					public void dayspick(View view) {
						
						LayoutInflater layoutInflater 
						   = (LayoutInflater)getBaseContext()
						    .getSystemService(LAYOUT_INFLATER_SERVICE);  
						View popupView = layoutInflater.inflate(R.layout.dayspopup, null);  
						 if(popupWindow2 != null) popupWindow2.dismiss(); // one still showing
						 popupWindow2 = new PopupWindow(
						   popupView, 
						   ViewGroup.LayoutParams.WRAP_CONTENT,  
						   ViewGroup.LayoutParams.WRAP_CONTENT);  
						
						 All = (Button)popupWindow2.getContentView().findViewById(R.id.all);
						 sun = (Button)popupWindow2.getContentView().findViewById(R.id.sunday);
						 mon = (Button)popupWindow2.getContentView().findViewById(R.id.monday);
						 tue = (Button)popupWindow2.getContentView().findViewById(R.id.tuesday);
						 wed = (Button)popupWindow2.getContentView().findViewById(R.id.wednesday);
						 thu= (Button)popupWindow2.getContentView().findViewById(R.id.thursday);
						 fri = (Button)popupWindow2.getContentView().findViewById(R.id.friday);
						 sat = (Button)popupWindow2.getContentView().findViewById(R.id.saturday);
						 
						 
						 // Only this branch colours the All button; with flag 1 it is lit and the
						 // day flags are set to 1 to match the full list.
						 if(flag == 1)
						 {
							 All.setBackgroundResource(R.drawable.popupcheck_hover);
							 sun.setBackgroundResource(R.drawable.popupcheck_hover);
							 mon.setBackgroundResource(R.drawable.popupcheck_hover);
							 tue.setBackgroundResource(R.drawable.popupcheck_hover);
							 wed.setBackgroundResource(R.drawable.popupcheck_hover);
							 thu.setBackgroundResource(R.drawable.popupcheck_hover);
							 fri.setBackgroundResource(R.drawable.popupcheck_hover);
							 sat.setBackgroundResource(R.drawable.popupcheck_hover);
							 
							 flagsun = 1;
							 flagmon = 1;
							 flagtue = 1;
							 flagwed = 1;
							 flagthu = 1;
							 flagfri = 1;
							 flagsat = 1;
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
						 
						 // These per-day checks run after the block above and set each day button
						 // from its own flag, whichever branch ran.
						 if(flagsun == 1)
						 sun.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
						 sun.setBackgroundResource(R.drawable.popupcheck);
						 
						 if(flagmon == 1)
							 mon.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 mon.setBackgroundResource(R.drawable.popupcheck);
						 
						 if(flagtue == 1)
							 tue.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 tue.setBackgroundResource(R.drawable.popupcheck);
						
						 if(flagwed == 1)
							 wed.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 wed.setBackgroundResource(R.drawable.popupcheck);
						 
						 if(flagthu == 1)
							 thu.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 thu.setBackgroundResource(R.drawable.popupcheck);
							 
						 if(flagfri == 1)
							 fri.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 fri.setBackgroundResource(R.drawable.popupcheck);
						 
						 if(flagsat == 1)
							 sat.setBackgroundResource(R.drawable.popupcheck_hover);
						 else
							 sat.setBackgroundResource(R.drawable.popupcheck);
							 
						 // Shown anchored to venue_button, 20 across and 270 up.
						 popupWindow2.showAsDropDown(venue_button, 20,-270);
					}
					
					/**
					 * Turns the day list into comma-joined text in list order, stores it in days
					 * and shows it on days_button; it needs the days popup to have been opened,
					 * since it dismisses popupWindow2.
					 */
					public void donedays(View v)
					{
						popupWindow2.dismiss();
						// Clearing first makes the loop below build the text from scratch rather
						// than adding to an earlier label.
						days_button.setText("");


						 // Each code gets a trailing comma, so [MON, WED] builds "MON,WED,".
						 for(int j=0;j<daysArrayList.size();j++)
						 {
							 days_button.append(daysArrayList.get(j)+",");
						 }
						 // save runs this too, so the DAYS extra holds the days chosen when save
						 // is tapped, whether or not Done was.
						 days = days_button.getText().toString();
						 
						 // An empty list leaves days as an empty string, so the substring call is
						 // skipped; otherwise the last comma is cut, turning "MON,WED," into
						 // "MON,WED".
						 if(days.length() != 0)
						 {
							 days = days.substring(0, days.length()-1);
							 days_button.setText(days);
						 }
					}
					
					
					
					/**
					 * save checks venue but returns place, and place is copied from venue only
					 * here; save runs this first.
					 */
					public void doneplace(View v)
					{
						popupWindow1.dismiss();
						venue_button.setText("Place : "+venue);
						place = venue;
					}
					
					/**
					 * Records the venue and lights home while greying hospital, so only one venue
					 * button looks chosen.
					 */
					public void homeclick(View view) 
					{
						venue = "home";
						home.setBackgroundResource(R.drawable.popupcheck_hover);
						hospital.setBackgroundResource(R.drawable.popupcheck);
					}
					
					/**
					 * Mirror of homeclick for "hospital".
					 */
					public void hospitalclick(View view) 
					{
						venue = "hospital";
						home.setBackgroundResource(R.drawable.popupcheck);
						hospital.setBackgroundResource(R.drawable.popupcheck_hover);
					}
					
					
					
					
					/**
					 * Toggles the whole week: from off it fills the list in SUN to SAT order and
					 * lights every button; from on it clears the list, the flags and all
					 * backgrounds.
					 */
					public void all(View view) 
					{
						
						 if(flag == 0)
						 {
							 // Clearing before adding keeps each code once even if some days were
							 // already chosen; picking MON then All gives seven entries, not
							 // eight.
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
							 
							 flag = 1;
							 flagsun = 1;
							 flagmon = 1;
							 flagtue = 1;
							 flagwed = 1;
							 flagthu = 1;
							 flagfri = 1;
							 flagsat = 1;
						 }
						 else
						 {
							 flagsun = 0;
							 flagmon = 0;
							 flagtue = 0;
							 flagwed = 0;
							 flagthu = 0;
							 flagfri = 0;
							 flagsat = 0;
							 
							 // Leaves no day chosen, so save will stop at the day check until a
							 // day is picked again.
							 daysArrayList.clear();
							 
							 All.setBackgroundResource(R.drawable.popupcheck);
							 sun.setBackgroundResource(R.drawable.popupcheck);
							 mon.setBackgroundResource(R.drawable.popupcheck);
							 tue.setBackgroundResource(R.drawable.popupcheck);
							 wed.setBackgroundResource(R.drawable.popupcheck);
							 thu.setBackgroundResource(R.drawable.popupcheck);
							 fri.setBackgroundResource(R.drawable.popupcheck);
							 sat.setBackgroundResource(R.drawable.popupcheck);
							 
							
							 flag = 0;
						 }

					}
					
					
					/**
					 * Toggles Sunday. For example, with All on a tap on Sunday resets everything
					 * and then adds SUN, so the result is only Sunday chosen rather than Sunday
					 * dropped.
					 */
					public void sun(View view) 
					{
						 
						// While All is on, a tap on a single day first clears the list and the
						// day flags, greys every button and drops flag to 0 before the toggle
						// below runs.
						if(flag == 1)
						{
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
							
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							// Adds the code on the off state and removes it on the on state,
							// keeping list and flag in step.
							if(flagsun==0)
							{
								daysArrayList.add("SUN");
								sun.setBackgroundResource(R.drawable.popupcheck_hover);
								flagsun = 1;
							}
							else
							{
								flagsun=0;
								// Removes the first matching code, and the list never holds it
								// twice.
								daysArrayList.remove("SUN");
								sun.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							// When this tap completes the week, the list is rebuilt in SUN to SAT
							// order and All is lit; tapping MON then the other six in any order
							// ends as "SUN,MON,TUE,WED,THU,FRI,SAT" rather than in tap order.
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								 
								
							 }	

					}
					
					/**
					 * Same toggle as sun, for Monday: an All reset first, then the MON toggle,
					 * then the full-week check.
					 */
					public void mon(View view) 
					{

						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagmon==0)
							{
								daysArrayList.add("MON");
								mon.setBackgroundResource(R.drawable.popupcheck_hover);
								flagmon = 1;
							}
							else
							{
								flagmon=0;
								daysArrayList.remove("MON");
								mon.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }	
					}
					/**
					 * Same toggle as sun, for Tuesday and the TUE code.
					 */
					public void tue(View view) 
					{

						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagtue==0)
							{
								daysArrayList.add("TUE");
								tue.setBackgroundResource(R.drawable.popupcheck_hover);
								flagtue = 1;
							}
							else
							{
								flagtue=0;
								daysArrayList.remove("TUE");
								tue.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }

					}
					
					/**
					 * Same toggle as sun, for Wednesday and the WED code.
					 */
					public void wed(View view) 
					{

						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagwed==0)
							{
								daysArrayList.add("WED");
								wed.setBackgroundResource(R.drawable.popupcheck_hover);
								flagwed = 1;
							}
							else
							{
								flagwed=0;
								daysArrayList.remove("WED");
								wed.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }

					}
					
					/**
					 * Same toggle as sun, for Thursday and the THU code.
					 */
					public void thu(View view) {

						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagthu==0)
							{
								daysArrayList.add("THU");
								thu.setBackgroundResource(R.drawable.popupcheck_hover);
								flagthu = 1;
							}
							else
							{
								flagthu=0;
								daysArrayList.remove("THU");
								thu.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }

					}
					
					/**
					 * Same toggle as sun, for Friday and the FRI code.
					 */
					public void fri(View view) {
						 
						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagfri==0)
							{
								daysArrayList.add("FRI");
								fri.setBackgroundResource(R.drawable.popupcheck_hover);
								flagfri = 1;
							}
							else
							{
								flagfri=0;
								daysArrayList.remove("FRI");
								fri.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }	

					}
					
					/**
					 * Same toggle as sun, for Saturday and the SAT code.
					 */
					public void sat(View view) {

						 if(flag == 1)
						 {
							daysArrayList.clear();
							flagsun = flagmon = flagtue = flagwed = flagthu = flagfri = flagsat = 0;
								
							All.setBackgroundResource(R.drawable.popupcheck);
							sun.setBackgroundResource(R.drawable.popupcheck);
							mon.setBackgroundResource(R.drawable.popupcheck);
							tue.setBackgroundResource(R.drawable.popupcheck);
							wed.setBackgroundResource(R.drawable.popupcheck);
							thu.setBackgroundResource(R.drawable.popupcheck);
							fri.setBackgroundResource(R.drawable.popupcheck);
							sat.setBackgroundResource(R.drawable.popupcheck); 
							 
							flag = 0;
						 }	
								
						
							if(flagsat==0)
							{
								daysArrayList.add("SAT");
								sat.setBackgroundResource(R.drawable.popupcheck_hover);
								flagsat = 1;
							}
							else
							{
								flagsat=0;
								daysArrayList.remove("SAT");
								sat.setBackgroundResource(R.drawable.popupcheck);
							}	
							
							if(flagsun == 1 && flagmon == 1 && flagtue == 1 && flagwed == 1 && flagthu == 1 && flagfri == 1 && flagsat == 1 )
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
								 flag = 1;
								
							 }	

					}
					
					
					/**
					 * Validates the four choices with a short toast for the first one missing, and
					 * only when all are present finishes with a result.
					 */
					public void save(View v)
					{
						// Checks run in order (start, end, venue, days), and only the first one
						// that fails shows its prompt. A time counts as not chosen while its
						// text is still null.
						if(startTimeText == null)
						 {
							 Toast.makeText(Edit_SetTimings.this, "please choose StartTime", Toast.LENGTH_SHORT).show();
						 }
						 else if(endTimeText == null)
						 {
							 Toast.makeText(Edit_SetTimings.this, "please choose EndTime", Toast.LENGTH_SHORT).show();
						 }
						 else if(venue.equals(" "))
						 {
							 Toast.makeText(Edit_SetTimings.this, "please choose a Venue", Toast.LENGTH_SHORT).show();
						 }
						 else if(daysArrayList.size() == 0)
						 {
							 Toast.makeText(Edit_SetTimings.this, "please choose Day", Toast.LENGTH_SHORT).show();
						 }
						 else
						 {
						      // Returns RESULT_OK with START, END, PLACE and DAYS extras. Each
						      // holds the text from the last picker or Done tap that set it; the
						      // Done steps run here first, so PLACE and DAYS are the current choice.
						      doneplace(v);
						      donedays(v);
						      // A new empty Intent carries only the extras; the caller reads them
						      // under these four keys.
						      Intent returnIntent = new Intent();
						      returnIntent.putExtra("START",startTimeText);
						      returnIntent.putExtra("END",endTimeText);
						      returnIntent.putExtra("PLACE",place);
						      returnIntent.putExtra("DAYS",days);
						      // Must come before finish so the result is delivered to the caller.
						      setResult(RESULT_OK,returnIntent);
						      finish();
						 }
					}
					
					/**
					 * Closes without setting a result, so the caller receives RESULT_CANCELED and
					 * no extras.
					 */
					public void cancel(View v)
					{
				  	  finish();
				  	  // Called right after finish so the closing transition uses these slide
				  	  // animations.
				  	  overridePendingTransition (R.anim.in_from_left,R.anim.out_to_right);
					}
					
		
}
