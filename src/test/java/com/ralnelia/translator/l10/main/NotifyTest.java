/*
 * Tests the daily sentence notification and the home-screen widget, using Robolectric shadows of
 * the alarm, notification and widget managers. The first-start prompt on the main screen stores
 * "1" or "2" under nt_onORoff_value in N_SettingsValue and schedules or cancels a daily repeating
 * alarm. The time for that alarm comes from Set_TimeValue. Firing the alarm's PendingIntent under
 * a controlled wall clock should post a notification whose tap opens StartMain with the sentence
 * id. A boot broadcast re-arms the alarm only when the stored value is "1", and the widget follows
 * the language pair chosen in the app.
 */
package com.ralnelia.translator.l10.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.widget.TodaySentenceWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AlarmReceiver reads the wall clock; robolectric.properties instruments it to put that clock under the tests' control. */
public class NotifyTest extends AppTest {

	/**
	 * Fetches a new shadow on each call, so every assertion sees the alarms scheduled at that
	 * moment.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
	}

	/** Answers the main screen's first-start prompt, then runs the screen it starts. */
	private void answerPrompt(String button) throws Exception {
		// The flag is written before every start so that each later call in the same test meets
		// the prompt again; the second and third answerPrompt calls depend on this.
		app.getSharedPreferences("N_SettingsValue", 0).edit().putBoolean("isFirstStart", true).commit();
		start(SentenceTabMain.class, new Intent());
		click(dialog(), button);
		next();
	}

	@Test
	public void thePromptSchedulesAndCancelsTheDailyAlarm() throws Exception {
		chosen(1, 2);
		// This button turns notifications on, as the "1" stored just below shows.
		answerPrompt("알림 켜기");
		assertEquals("1", app.getSharedPreferences("N_SettingsValue", 0).getString("nt_onORoff_value", null));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// No Set_TimeValue has been written yet, so the alarm must fall at 12:30 local time. Both
		// sides are compared as minutes since midnight: 12 * 60 + 30 = 750.
		assertEquals(12 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

		answerPrompt("알림 끄기");
		assertEquals("2", app.getSharedPreferences("N_SettingsValue", 0).getString("nt_onORoff_value", null));
		// Turning notifications off must leave no alarm at all, not just a disabled one.
		assertEquals(0, alarms().getScheduledAlarms().size());

		// a time already past today is first due tomorrow
		app.getSharedPreferences("Set_TimeValue", 0).edit().putInt("SetHour", 0).putInt("SetMinute", 0).commit();
		// 00:00 has already passed today, so the first trigger must fall after now and within one
		// day.
		answerPrompt("알림 켜기");
		long due = alarms().getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(due > 0 && due <= AlarmManager.INTERVAL_DAY);
	}

	/** Moves the wall clock AlarmReceiver reads to today's hour:minute:second. */
	private static void clockAt(int hour, int minute, int second) {
		// Takes today's date from the same controlled clock that AlarmReceiver reads.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(SystemClock.uptimeMillis());
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		// Keeps the clock moving forward. If the requested time is already behind the clock, the
		// same time tomorrow is used: from 12:30:07, asking for 12:30:08 stays today, but asking
		// for 12:30:07 again lands tomorrow.
		if (c.getTimeInMillis() < SystemClock.uptimeMillis())
			c.add(Calendar.DATE, 1);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	@Test
	public void theAlarmPostsTodaysSentenceInTheSetMinuteOnly() throws Exception {
		chosen(1, 2);
		answerPrompt("알림 켜기");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();

		// 12:30:07 falls inside the set minute 12:30, so this firing must post.
		clockAt(12, 30, 7);
		alarm.operation.send();
		idle();
		Notification posted = notifications().getAllNotifications().get(0);
		assertEquals("바로쓰는 회화(오늘의 회화)", posted.extras.getString(Notification.EXTRA_TITLE));
		// The content intent carries the sentence id that the notification text was drawn for.
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		DatabaseHelper db = new DatabaseHelper(app, 1, 2, false);
		db.openDataBase();
		// The posted text must equal the database's notification text for that id under languages
		// 1 and 2.
		assertEquals(db.getSentenceTodayNoti(tap.getIntExtra(SentenceDetail.SENTENCE_ID, 0)), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		db.close();

		posted.contentIntent.send();
		idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(StartMain.class.getName(), opened.getComponent().getClassName());
		assertEquals(tap.getIntExtra(SentenceDetail.SENTENCE_ID, 0), opened.getIntExtra(SentenceDetail.SENTENCE_ID, -1));

		((NotificationManager) app.getSystemService(NotificationManager.class)).cancelAll();
		clockAt(12, 30, 8);
		alarm.operation.send();
		clockAt(12, 31, 0);
		alarm.operation.send();
		// Neither the firing at 12:30:08 nor the one at 12:31:00 may post anything.
		idle();
		assertEquals(0, notifications().getAllNotifications().size());
	}

	@Test
	public void bootRearmsTheAlarmWhenTurnedOn() throws Exception {
		chosen(1, 2);
		app.getSharedPreferences("N_SettingsValue", 0).edit().putString("nt_onORoff_value", "1").commit();
		// With the stored value "1", boot must start an activity whose action is "Booted". Running
		// that activity through next() is what schedules the single alarm.
		new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals("Booted", shadowOf(app).peekNextStartedActivity().getAction());
		next();
		assertEquals(1, alarms().getScheduledAlarms().size());

		app.getSharedPreferences("N_SettingsValue", 0).edit().putString("nt_onORoff_value", "2").commit();
		new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With the stored value "2", boot must start nothing.
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	/**
	 * Reads the notification text for id under one language pair, opening and closing its own
	 * helper.
	 */
	private String target(int user, int other, int id) {
		DatabaseHelper db = new DatabaseHelper(app, user, other, false);
		db.openDataBase();
		String text = db.getSentenceTodayNoti(id);
		db.close();
		return text;
	}

	@Test
	public void theWidgetShowsASentenceInTheAppsLanguagesAndOpensIt() throws Exception {
		chosen(1, 2);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widget = shadowOf(manager).createWidget(TodaySentenceWidget.class, R.layout.today_widget);
		// Keeps the sentence id the widget shows, so the refresh below can be checked against it.
		int id = TodaySentenceWidget.get_id();
		// The widget's texts, each followed by a newline, are a header in the user's language and
		// then the sentence.
		assertEquals("오늘의 회화\n" + target(1, 2, id) + "\n", texts(shadowOf(manager).getViewFor(widget)));

		chosen(3, 5);
		LanguageSelectDialog.widgetRefresh(app);
		// Refreshing after a language change keeps the same sentence id and only redraws the
		// header and text in the new pair.
		assertEquals(id, TodaySentenceWidget.get_id());
		View view = shadowOf(manager).getViewFor(widget);
		assertEquals("今日の会話\n" + target(3, 5, id) + "\n", texts(view));

		// Tapping the widget root must open StartMain with the same sentence id.
		view.findViewById(R.id.widget_root).performClick();
		idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(StartMain.class.getName(), opened.getComponent().getClassName());
		assertEquals(id, opened.getIntExtra(SentenceDetail.SENTENCE_ID, -1));
	}
}
