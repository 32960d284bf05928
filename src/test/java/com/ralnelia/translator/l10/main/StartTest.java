/*
 * Drives the first start from StartMain to the SettingConfigue gate, through the language dialog
 * and the voice download, to SentenceTabMain. It also checks the id draw for notifications,
 * numeric version comparison, locale-based language defaults and the licence gate. Several tests
 * assert on the DTO language codes that the app keeps.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.updateapi.VersionInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void firstStartAsksLanguagesThenEndsOnTheMainScreen() throws Exception {
		start(StartMain.class, new Intent(Intent.ACTION_MAIN));
		Activity gate = next();
		assertTrue(gate instanceof SettingConfigue);
		AlertDialog languages = (AlertDialog) dialog();
		languages.findViewById(R.id.user_language_selection).performClick();
		((AlertDialog) dialog()).getListView().performItemClick(null, 2, 2); // Japanese
		languages.findViewById(R.id.user_language_selection1).performClick();
		((AlertDialog) dialog()).getListView().performItemClick(null, 3, 3); // French, Japanese left out
		languages.findViewById(R.id.langsel_confirm).performClick();
		idle();
		assertEquals(3, DTO.getUser_lang());
		assertEquals(5, DTO.getOther_lang());

		// With Japanese as the user language, the download prompt's confirm button is labelled in
		// Japanese.
		click(dialog(), "確認"); // download the two voice packs
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity main = next();
		assertTrue(main instanceof SentenceTabMain);
		String texts = texts(main);
		for (String name : app.getResources().getStringArray(R.array.themes_jap))
			assertTrue(name, texts.contains(name));
		// The tab labels come first, ahead of the theme names.
		assertTrue(texts.startsWith("ホーム\nお気に入り\n最近見た文\n"));
	}

	@Test
	public void everyNotificationDrawMapsToASentence() {
		DatabaseHelper db = new DatabaseHelper(app, 1, 2, false);
		db.openDataBase();
		HashSet<Integer> ids = new HashSet<Integer>();
		// Over 4001 draws, getRandomID yields exactly 22 distinct ids. Each of them must have
		// non-empty notification text.
		for (int n = 1; n <= 4001; n++)
			ids.add(db.getRandomID(n));
		for (int id : ids)
			assertTrue(db.getSentenceTodayNoti(id).length() > 0);
		assertEquals(22, ids.size());
		db.close();
	}

	@Test
	public void versionsCompareByNumber() {
		// Versions compare part by part as numbers, and a missing part counts as zero. So 1.10 >
		// 1.9 because 10 > 9, 1.2 < 1.2.1, and 1.2 equals 1.2.0.
		assertTrue(new VersionInfo("1.10").compare(new VersionInfo("1.9")) > 0);
		assertTrue(new VersionInfo("1.2").compare(new VersionInfo("1.2.1")) < 0);
		assertEquals(0, new VersionInfo("1.2").compare(new VersionInfo("1.2.0")));
	}

	@Test
	@Config(qualifiers = "fr")
	public void languagesDefaultToTheLocale() {
		// A French locale gives user 5 and other 2, and English gives 2 and 1. Italian falls back
		// to user 2. A choice stored through chosen(8, 4) wins over any locale.
		SettingConfigue.initailizeLangs(app);
		assertEquals(5, DTO.getUser_lang());
		assertEquals(2, DTO.getOther_lang());
		RuntimeEnvironment.setQualifiers("en");
		SettingConfigue.initailizeLangs(app);
		assertEquals(2, DTO.getUser_lang());
		assertEquals(1, DTO.getOther_lang());
		RuntimeEnvironment.setQualifiers("it");
		SettingConfigue.initailizeLangs(app);
		assertEquals(2, DTO.getUser_lang());
		chosen(8, 4);
		SettingConfigue.initailizeLangs(app);
		assertEquals(8, DTO.getUser_lang());
		assertEquals(4, DTO.getOther_lang());
	}

	@Test
	public void licenceGateRefusesAndEnds() {
		// The gate finishes at once, shows the not_licensed toast and starts no other screen.
		Activity gate = start(MainActivity.class, new Intent());
		assertTrue(gate.isFinishing());
		assertEquals(app.getString(R.string.not_licensed), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(app).peekNextStartedActivity() != null);
	}
}
