/*
 * An activity without a screen that schedules or cancels a daily repeating alarm which broadcasts
 * to AlarmReceiver, then finishes at once. onCreate sets the first trigger time from the saved
 * hour and minute, which default to 12:30. The intent action chooses the step: AlarmOn and Booted
 * schedule, AlarmOff cancels, and any other action follows the saved setting, where "1" schedules
 * and "2" cancels. Both scheduling and cancelling build their PendingIntent through pendingIntent
 * with request code 0 and action "normal", so a cancel matches the alarm that was set.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class notificationManager extends Activity{
	
	public int mHour;
	public int mMinute;
	public static final String GO_DETAIL = "com.ralnelia.rightnow.l10.main.go_detail";
	
	NotificationManager mManager;
	AlarmManager appWidgetRefreshAlarm;
	Calendar c;
	PendingIntent sender;
	Intent intent;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AppStrings.getInstance(this);
		
		mManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		appWidgetRefreshAlarm =(AlarmManager)getSystemService(ALARM_SERVICE);
		c = Calendar.getInstance();
		
		SharedPreferences sh = getSharedPreferences("Set_TimeValue",Activity.MODE_PRIVATE);
		mHour = sh.getInt("SetHour", 12);
		mMinute = sh.getInt("SetMinute", 30);
		
		c.set(Calendar.HOUR_OF_DAY, mHour);
		c.set(Calendar.MINUTE, mMinute);
		c.set(Calendar.SECOND, 1);
		// A time already past today is first due tomorrow.
		if (c.getTimeInMillis() < System.currentTimeMillis())
			c.add(Calendar.DATE, 1);
		
		intent = new Intent(this, AlarmReceiver.class);
		
		if(getIntent().getAction().equals("AlarmOn")){
			setAlarm();
		}else if(getIntent().getAction().equals("AlarmOff")){
			resetAlarm();
		}else if(getIntent().getAction().equals("Booted")){
			setAlarm();
		}else{
			SharedPreferences UnivOpt = getSharedPreferences("N_SettingsValue",Activity.MODE_PRIVATE);
			String nt = UnivOpt.getString("nt_onORoff_value", null);
			
			if(nt!=null){
				if(nt.equals("1")){
					setAlarm();
				}else if(nt.equals("2")){
					resetAlarm();
				}
			}
		}
		finish();
	}

	public void setAlarm(){
		// RTC does not wake the device. With 9:00 saved and the current time 10:00, the first
		// alarm comes tomorrow at 9:00:01 and repeats every day after that.
		appWidgetRefreshAlarm.setRepeating(AlarmManager.RTC, c.getTimeInMillis(),  AlarmManager.INTERVAL_DAY, pendingIntent());
	}
	
	public void resetAlarm(){
		appWidgetRefreshAlarm.cancel(pendingIntent());
	}
	
	/**
	 * Reads the saved time again for the extras instead of using mHour and mMinute.
	 * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
	 */
	public PendingIntent pendingIntent(){
		SharedPreferences sh = getSharedPreferences("Set_TimeValue",Activity.MODE_PRIVATE);
		int shour = sh.getInt("SetHour", 12); 
		int sMinute = sh.getInt("SetMinute", 30);
		
		intent.putExtra("APP_TITLE", AppStrings.APP_TITLE+"("+AppStrings.WIDGET_TITLE+")");
		intent.putExtra("sHour", shour);
		intent.putExtra("sMinute", sMinute);
		intent.setAction("normal");;
		sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return sender;
	}
	

	/**
	 * Changes only the calendar, not the saved preferences.
	 */
	public void onTimeChanged(TimePicker view, int hour, int min) {
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
	}
	

	
	@Override
	public void onResume() {
		// Every time the activity resumes, it clears all notifications this app is showing.
		mManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		mManager.cancelAll();
		super.onResume();
		AppStrings.getInstance(this);
	}
	
	@Override
	protected void onPause() {
    	mManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    	super.onPause();
	}
	
}
