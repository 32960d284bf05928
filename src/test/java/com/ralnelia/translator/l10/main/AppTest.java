package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.rightnow.l10.main.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh app state, the stand-in server, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void resetApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The app keeps screens and choices in static fields, which outlive one test.
		DTO.currentActivitis.clear();
		DTO.setUser_lang(0);
		DTO.setOther_lang(0);
		DTO.setIdList(null);
		DTO.setDetailActivity(null);
		DTO.setProvider(null);
		DTO.setRecentChanged(false);
		DTO.setBookMarkChanged(false);
		StandInServer.setLatestVersion("1.0");
		StandInServer.start();
	}

	/** The state after a first start that chose these languages and downloaded no voice pack. */
	protected void chosen(int user, int other) {
		app.getSharedPreferences("LANGUAGE", 0).edit().putInt("user_lang", user).putInt("other_lang", other).commit();
		SettingConfigue.setFirstStart(app);
		app.getSharedPreferences("N_SettingsValue", 0).edit().putBoolean("isFirstStart", false).commit();
		DTO.setUser_lang(user);
		DTO.setOther_lang(other);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds, for work done on other threads. */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue("timed out", cond.getAsBoolean());
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the app started, started as Android would. */
	protected Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** From the main screen, a theme and then its category at position: the sentence list. */
	protected static Activity sentenceList(SentenceTabMain tabs, int theme, int category) {
		ActivityGroup group = (ActivityGroup) tabs.getCurrentActivity();
		idle();
		group.getCurrentActivity().findViewById(theme).performClick();
		idle();
		ListView rows = (ListView) group.getCurrentActivity().findViewById(R.id.list);
		rows.performItemClick(rows.getChildAt(category), category, category);
		idle();
		return group.getCurrentActivity();
	}

	/** The visible texts under view, one a line. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	public static String texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	public static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the view with this text in the dialog. */
	protected static void click(Dialog dialog, String text) {
		View v = find(dialog.getWindow().getDecorView(), text);
		assertTrue("no " + text + " in " + texts(dialog), v != null);
		v.performClick();
		idle();
	}

	protected static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
