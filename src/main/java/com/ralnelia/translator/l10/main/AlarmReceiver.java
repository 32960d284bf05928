/*
 * Handles alarm and boot broadcasts for a daily sentence notification. Each receipt loads the
 * language pair into DTO, then takes the target hour and minute from intent extras, falling back
 * to the "Set_TimeValue" preferences. On BOOT_COMPLETED with the notification setting "1" it
 * restarts a component from the incoming intent. If the clock matches the target minute it opens
 * DatabaseHelper, picks a random sentence through getSentenceData and posts a notification. The
 * db, get_id and other_Sentence fields carry state between onReceive and getSentenceData, so the
 * database must be opened before that call and closed after it.
 */
package com.ralnelia.translator.l10.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

	static final boolean DEBUG = false;
	public static final String REFRESH = "com.ralnelia.rightnow.l10.main.widgetRefresh";
	/**
	 * Action of the broadcast the notification fires when a sentence id other than 0 is available.
	 */
	public static final String GO_DETAIL_NOTI = "com.ralnelia.rightnow.l10.main.go_detail_noti";
	/**
	 * Set by getSentenceData and read by onReceive when building the notification text and target.
	 */
	public int get_id;
	public String other_Sentence;
	Calendar c;
	public int mHour, mMinute;
	private DatabaseHelper db;
	PendingIntent pi;

	 public static final String WIDGET_PREFERENCE_KEY      = "widget_prefs";
	 public static final String WIDGET_TARGET_TEXT_KEY     = "widget_target_text";
	 public static final String WIDGET_SENTENCE_ID_KEY     = "widget_sentence_id";

	 public SharedPreferences prefs;
	 
	 Intent i;

	/**
	 * Copies the saved language pair into DTO; both default to 0 when unset, and onReceive treats
	 * a user language of 0 as not yet chosen and falls back to SettingConfigue.initailizeLangs.
	 */
	public static void initailizeLangs(Context context) {
		SharedPreferences pref = context.getSharedPreferences("LANGUAGE",
				Context.MODE_PRIVATE);
		int user_lang = pref.getInt("user_lang", 0);
		int other_lang = pref.getInt("other_lang", 0);
		DTO.setUser_lang(user_lang);
		DTO.setOther_lang(other_lang);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		prefs = context.getSharedPreferences(WIDGET_PREFERENCE_KEY, context.MODE_PRIVATE);
		AppStrings.getInstance(context.getApplicationContext());
		
		initailizeLangs(context.getApplicationContext());
		if(DTO.getUser_lang() == 0) SettingConfigue.initailizeLangs(context);
		
		// Hour, minute and second are formatted from one Date, so they describe the same instant;
		// "HH" gives 0 to 23 in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		SimpleDateFormat sdf1 = new SimpleDateFormat("mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("ss");
		Date dd = new Date(System.currentTimeMillis());
		int H = Integer.parseInt(sdf.format(dd));
		int M = Integer.parseInt(sdf1.format(dd));
		int S = Integer.parseInt(sdf2.format(dd));

		c = Calendar.getInstance();
		SharedPreferences sh = context.getSharedPreferences("Set_TimeValue", 0);
		// Default target is 12:30 when nothing is saved; "sHour" and "sMinute" extras on the
		// intent override the saved values.
		int shour = sh.getInt("SetHour", 12);
		int sMinute = sh.getInt("SetMinute", 30);

		mHour = intent.getIntExtra("sHour", shour);
		mMinute = intent.getIntExtra("sMinute", sMinute);

		String action = intent.getAction();
		// Only the value "1" re-arms notifications after boot; "2" or a missing value does
		// nothing, and the boot broadcast still goes on to the time check below.
		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			SharedPreferences prefs1 = context.getApplicationContext()
					.getSharedPreferences(
							"N_SettingsValue",
							context.MODE_PRIVATE);

			String nt = prefs1.getString("nt_onORoff_value",
					null);
			if (nt != null) {
				if (nt.equals("1")) {
					setAgainNoti(context, intent);
				} else if (nt.equals("2")) {
				}
			}
		}

		// Posts only during the first 8 seconds of the target minute: with a 12:30 target, a
		// broadcast at 12:30:05 posts and one at 12:30:09 does not.
		if (H == mHour && M == mMinute) {
			if (S < 8) {
				db = new DatabaseHelper(context, DTO.getUser_lang(),
						DTO.getOther_lang(), DEBUG);
				db.openDataBase();
				get_id = getSentenceData();
				db.close();
			 
				String APP_TITLE = intent.getStringExtra("APP_TITLE");

				NotificationManager mManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
				// cancelAll clears this app's existing notifications, and the new one always uses
				// id 0.
				mManager.cancelAll();
				Notification n = new Notification();
				n.icon = R.drawable.icon_02;
				n.tickerText = AppStrings.t_text;
				n.when = System.currentTimeMillis();
				n.number = 0;
				n.defaults = Notification.DEFAULT_VIBRATE;
				n.flags = Notification.FLAG_AUTO_CANCEL;

				String contentTitle = APP_TITLE + "";
				String contentText = other_Sentence + "";
				
				if(contentTitle.equals("null(null)")){
					
					contentTitle = context.getApplicationContext().getResources().getString(R.string.title_eng)+
							"("+context.getApplicationContext().getResources().getString(R.string.widget_title_eng)+")";
				}

				// get_id is 0 only when getRandomID returns 0, since getSentenceData never passes
				// 0 in; then the main screen opens, otherwise the sentence id rides on a
				// broadcast, and FLAG_UPDATE_CURRENT replaces the extra of any earlier matching
				// pending intent.
				if (get_id == 0) {
					i = new Intent(context.getApplicationContext(),
							StartMain.class);
					pi = PendingIntent.getActivity(context, 0, i, 0);
				} else {
		
					i = new Intent(GO_DETAIL_NOTI);
					i.putExtra("com.ralnelia.translator.l10.main.sentenceId",
							get_id);
					pi = PendingIntent.getBroadcast(context, 0, i,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}
				n.setLatestEventInfo(context.getApplicationContext(),
						contentTitle, contentText, pi);
				mManager.notify(0, n);
			}
		}
		
	}

	/**
	 * Draws values from 0 to 9999 until one falls below the pool size (610 lite, 4002 full), so
	 * the result lies in 0 to amount-1, and 0 is turned into 2; e.g. in lite mode a draw of 7231
	 * is rejected and 415 is kept. Requires db to be open. If getRandomID throws, the drawn number
	 * is returned as the id; if the sentence lookup throws, other_Sentence keeps its previous
	 * value.
	 */
	public int getSentenceData() {
		int amount;
		if (DTO.isIS_LITE_VERSION()) {
			amount = 610;
		} else {
			amount = 4002;
		}

		int random = 10000;
		while (random >= amount) {
			random = (int) (Math.random() * 10000);
		}

		if (random == 0) {
			random = 2;
		}

		int _id = random;
		try {
			_id = db.getRandomID(random);
		} catch (Exception e) {
		}

		try {
			other_Sentence = db.getSentenceTodayNoti(_id);
		} catch (Exception e) {
		}
		return _id;

	}

	/**
	 * Reuses the incoming boot intent, retargeting it to the component with action "Booted";
	 * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
	 */
	private void setAgainNoti(Context context, Intent intent) {

		String packageName = context.getPackageName();

		intent.setComponent(new ComponentName(packageName,
				"com.ralnelia.translator.l10.main.notificationManager"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("Booted");

		context.startActivity(intent);

	}

}
