package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralnelia.rightnow.l10.main.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app as on a fresh install, from the launcher to the main screen,
 * answered as a user would. -Dlangs=user,target picks the languages (kor,eng by default; kor eng jap
 * chi fra deu esp tha vnm idn). Each screen's and dialog's visible texts are printed, and the last
 * screen is saved as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	private static final String CODES = "kor eng jap chi fra deu esp tha vnm idn";

	@Test
	public void start() throws Exception {
		String[] langs = System.getProperty("langs", "kor,eng").split(",");
		int user = code(langs[0]);
		int other = code(langs[1]);

		show(start(StartMain.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
		show(next());
		AlertDialog languages = (AlertDialog) show(dialog());
		pick(languages, R.id.user_language_selection, user - 1);
		pick(languages, R.id.user_language_selection1, other - (other > user ? 2 : 1));
		System.out.println("> confirm");
		languages.findViewById(R.id.langsel_confirm).performClick();
		idle();

		click(show(dialog()), AppStrings.OK_STRING);
		System.out.println("> download");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity main = show(next());
		Dialog notice = show(dialog());
		System.out.println("> " + AppStrings.NOTIFI_OFF);
		click(notice, AppStrings.NOTIFI_OFF);
		show(next());
		System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + texts(main));
		save(main, new File(System.getProperty("project.dir", "."), "target/start-screen.png"));
	}

	private static int code(String lang) {
		return Arrays.asList(CODES.split(" ")).indexOf(lang) + 1;
	}

	private static Activity show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : "") + " ==\n" + texts(screen));
		return screen;
	}

	private static Dialog show(Dialog dialog) {
		System.out.println("-- dialog --\n" + texts(dialog));
		return dialog;
	}

	/** Opens a language list from its button and picks the row at position. */
	private static void pick(AlertDialog languages, int button, int position) {
		languages.findViewById(button).performClick();
		idle();
		AlertDialog list = (AlertDialog) dialog();
		System.out.println("> " + list.getListView().getAdapter().getItem(position));
		list.getListView().performItemClick(null, position, position);
		idle();
	}

	private static void save(Activity screen, File file) throws Exception {
		DisplayMetrics size = screen.getResources().getDisplayMetrics();
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, size.widthPixels, size.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}
}
