/*
 * Home-screen widget that shows one sentence's target-language text and opens the app on that
 * sentence when tapped. Every redraw goes through draw. onUpdate asks for a new random sentence,
 * the REFRESH broadcast redraws the stored one, and any other action falls through to the
 * platform's dispatch. The chosen id and its text are kept in shared preferences under
 * AlarmReceiver's widget keys and in the static s_id. The tap is a broadcast back to this class,
 * which turns it into a StartMain launch carrying the id.
 */
package com.ralnelia.translator.l10.main.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.AlarmReceiver;
import com.ralnelia.translator.l10.main.AppStrings;
import com.ralnelia.translator.l10.main.DTO;
import com.ralnelia.translator.l10.main.SettingConfigue;
import com.ralnelia.translator.l10.main.StartMain;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;

/**
 * The home-screen widget of today's sentence, in the target language. An update draws a new
 * sentence, REFRESH draws the same one in the current languages, and a tap, like the daily
 * notification's GO_DETAIL_NOTI, opens the app on that sentence.
 */
public class TodaySentenceWidget extends AppWidgetProvider {

	private static final String SENTENCE_ID = "com.ralnelia.translator.l10.main.sentenceId";

	private static int s_id = 0;

	/** The id of the sentence the widget shows; 0 before it first shows one. */
	public static int get_id() {
		return s_id;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DTO.setProvider(this);
		if (AlarmReceiver.GO_DETAIL_NOTI.equals(intent.getAction())) {
			Intent start = new Intent(context, StartMain.class);
			start.setAction(AlarmReceiver.GO_DETAIL_NOTI);
			// A tap intent without the extra gives id 0.
			start.putExtra(SENTENCE_ID, intent.getIntExtra(SENTENCE_ID, 0));
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(start);
		} else if (AlarmReceiver.REFRESH.equals(intent.getAction())) {
			draw(context, false);
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		draw(context, true);
	}

	private void draw(Context context, boolean newSentence) {
		// A user language of 0 is taken as languages not yet set in this process, so they are set
		// up before the helper picks its columns.
		if (DTO.getUser_lang() == 0)
			SettingConfigue.initailizeLangs(context);
		// Called before AppStrings.WIDGET_TITLE is read below.
		AppStrings.getInstance(context);
		SharedPreferences prefs = context.getSharedPreferences(AlarmReceiver.WIDGET_PREFERENCE_KEY, Context.MODE_PRIVATE);
		int id = prefs.getInt(AlarmReceiver.WIDGET_SENTENCE_ID_KEY, 0);

		DatabaseHelper db = new DatabaseHelper(context, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		// A stored id of 0 means no sentence was ever chosen, so even a REFRESH draws a new one
		// then.
		if (newSentence || id == 0)
			id = db.getRandomID(1 + (int) (Math.random() * 4001));
		String text = db.getSentenceTodayNoti(id);
		db.close();
		// commit writes synchronously, so the id and text are stored before the views are built.
		prefs.edit().putInt(AlarmReceiver.WIDGET_SENTENCE_ID_KEY, id).putString(AlarmReceiver.WIDGET_TARGET_TEXT_KEY, text).commit();
		s_id = id;

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_widget);
		views.setTextViewText(R.id.widget_title, AppStrings.WIDGET_TITLE);
		views.setTextViewText(R.id.widget_text, text);
		Intent tap = new Intent(AlarmReceiver.GO_DETAIL_NOTI);
		tap.setClass(context, TodaySentenceWidget.class);
		tap.putExtra(SENTENCE_ID, id);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and swaps in the latest
		// id extra, so a tap opens the sentence now shown.
		views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getBroadcast(context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT));
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Every placed instance of this widget gets the same views.
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, TodaySentenceWidget.class)), views);
	}
}
