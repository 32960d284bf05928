/*
 * Tests the language dialog that R.id.lang_btn opens on each screen. One list picks the user
 * language and another the target; OK applies both to DTO and redraws or reopens the screen in
 * them. The target list leaves out the chosen user language, which is why its positions shift. It
 * also covers the options menu of SentenceTabMain, the quit dialog on back, and the update notice
 * that compares the current 1.0 with the latest version the server reports.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.ralnelia.rightnow.l10.main.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LanguageTest extends AppTest {

	/** Picks a row of the language dialog's user (button) or target list. */
	private static void pick(AlertDialog languages, int button, int position) {
		languages.findViewById(button).performClick();
		((AlertDialog) dialog()).getListView().performItemClick(null, position, position);
	}

	private static AlertDialog languages(Activity screen) {
		screen.findViewById(R.id.lang_btn).performClick();
		idle();
		return (AlertDialog) dialog();
	}

	private static Activity mainScreen(SentenceTabMain tabs) {
		idle();
		// The first tab's current screen inside its activity group, read after idling so that it
		// exists.
		return ((ActivityGroup) tabs.getCurrentActivity()).getCurrentActivity();
	}

	@Test
	public void theMainScreenTakesTheNewLanguages() {
		chosen(2, 1);
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		Activity main = mainScreen(tabs);
		AlertDialog languages = languages(main);
		// Position 2 of the user list is Japanese, language code 3, as the DTO check below
		// confirms.
		pick(languages, R.id.user_language_selection, 2); // Japanese
		// After a new user language, OK is refused with a toast until a target is picked again.
		click(languages, "OK");
		assertEquals("Please choose the language to learn.", ShadowToast.getTextOfLatestToast());
		pick(languages, R.id.user_language_selection1, 1); // English, Japanese left out
		click(languages, "OK");
		assertFalse(languages.isShowing());
		// Japanese is code 3 and English code 2; the tabs and the main screen are redrawn with
		// Japanese labels.
		assertEquals(3, DTO.getUser_lang());
		assertEquals(2, DTO.getOther_lang());
		assertTrue(texts(tabs).startsWith("ホーム\nお気に入り\n最近見た文\nホーム\nあいさつ\n空港\n"));

		languages = languages(main);
		pick(languages, R.id.user_language_selection1, 3); // French
		// Cancel, now labelled in Japanese, drops the pending target pick and closes the dialog.
		click(languages, "キャンセル");
		assertEquals(2, DTO.getOther_lang());
		assertFalse(languages.isShowing());
	}

	@Test
	public void otherScreensReopenInTheNewLanguages() throws Exception {
		chosen(2, 1);
		Activity list = sentenceList(start(SentenceTabMain.class, new Intent()), R.id.theme4, 0);
		AlertDialog languages = languages(list);
		pick(languages, R.id.user_language_selection1, 4); // German, English left out
		click(languages, "OK");
		// From a sentence list, OK finishes the screen and starts it again, which next() brings up
		// here.
		assertTrue(list.isFinishing());
		Activity reopened = next();
		assertTrue(texts(reopened).contains("I'd like coffee, please.\nIch hätte gern einen Kaffee.\n"));

		Activity detail = start(SentenceDetail.class, new Intent().putExtra(SentenceDetail.SENTENCE_ID, 13));
		languages = languages(detail);
		pick(languages, R.id.user_language_selection, 0); // Korean
		pick(languages, R.id.user_language_selection1, 3); // French, Korean left out
		click(languages, "OK");
		// A detail screen is not finished; the next started screen shows sentence 13 in Korean and
		// French.
		assertFalse(detail.isFinishing());
		assertTrue(texts(next()).contains("계산서 주세요.\nL'addition, s'il vous plaît.\n"));
	}

	@Test
	public void theBookmarkTabIsDrawnAnewInTheNewLanguages() {
		chosen(2, 1);
		// Sentences 14 and 13 are bookmarked in that order, and the tab shows 13 first.
		for (int id : new int[] { 14, 13 })
			start(SentenceDetail.class, new Intent().putExtra(SentenceDetail.SENTENCE_ID, id)).findViewById(R.id.detail_bookmark).performClick();
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		Activity main = mainScreen(tabs);
		tabs.getTabHost().setCurrentTab(1);
		assertTrue(texts(mainScreen(tabs)).startsWith("Bookmarks\nThe bill, please.\n계산서 주세요.\n"));
		tabs.getTabHost().setCurrentTab(0);
		AlertDialog languages = languages(main);
		pick(languages, R.id.user_language_selection, 5); // German
		pick(languages, R.id.user_language_selection1, 2); // Japanese, German left out
		click(languages, "OK");
		tabs.getTabHost().setCurrentTab(1);
		// The whole tab text is compared, so any row left in English would fail it.
		assertEquals("Lesezeichen\nDie Rechnung, bitte.\nお会計をお願いします。\nWie viel kostet das?\nこれはいくらですか？\n", texts(mainScreen(tabs)));
	}

	@Test
	public void theMenuKeyOpensTheMainScreensDialogs() {
		chosen(2, 1);
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		idle();
		Menu menu = new RoboMenu(tabs);
		// onPrepareOptionsMenu fills the RoboMenu; items 0 to 2 are the language, information and
		// notice entries, and each opens its dialog.
		assertTrue(tabs.onPrepareOptionsMenu(menu));
		assertEquals("Language", menu.getItem(0).getTitle());
		assertEquals("Information", menu.getItem(1).getTitle());
		((ShadowActivity) Shadow.extract(tabs)).clickMenuItem(menu.getItem(1).getItemId());
		assertTrue(texts(dialog()).contains("RightNow Conversation 1.0\nGoogle Play Store\n"));
		((ShadowActivity) Shadow.extract(tabs)).clickMenuItem(menu.getItem(2).getItemId());
		assertTrue(texts(dialog()).contains("Notice\n"));
		((ShadowActivity) Shadow.extract(tabs)).clickMenuItem(menu.getItem(0).getItemId());
		assertTrue(texts(dialog()).contains("My language\nEnglish\n"));
	}

	@Test
	public void backOnTheMainScreenAsksToQuit() {
		chosen(2, 1);
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		idle();
		ActivityGroup group = (ActivityGroup) tabs.getCurrentActivity();
		// Back goes to the group, which asks on the main screen whether to quit; OK finishes the
		// group and its tab host.
		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(texts(dialog()).contains("Do you want to quit?"));
		dialog().findViewById(R.id.okBtn).performClick();
		assertTrue(group.isFinishing());
		assertTrue(tabs.isFinishing());
	}

	/**
	 * Sets the version the server reports, runs SettingConfigue until latest_version is saved in
	 * its preferences, then opens the main screen.
	 */
	private Activity afterVersionCheck(String latest) throws Exception {
		StandInServer.setLatestVersion(latest);
		chosen(1, 2);
		start(SettingConfigue.class, new Intent());
		waitFor(() -> app.getSharedPreferences("setting_configue", 0).contains("latest_version"));
		return mainScreen(start(SentenceTabMain.class, new Intent()));
	}

	@Test
	public void aNewerVersionOnTheVendorHostIsAnnounced() throws Exception {
		Activity main = afterVersionCheck("1.1");
		assertTrue(main.findViewById(R.id.title_bar_img_new).isShown());
		// With 1.1 reported, the new-version marker shows and the dialog gives the current 1.0 and
		// the latest 1.1.
		assertTrue(texts(dialog()).contains("현재 버전: 1.0\n최신 버전: 1.1"));
		// RecentAndBookMark shows the same marker, and clicking it opens the same dialog.
		View marker = start(RecentAndBookMark.class, new Intent()).findViewById(R.id.title_bar_img_new);
		assertTrue(marker.isShown());
		marker.performClick();
		assertTrue(texts(dialog()).contains("현재 버전: 1.0\n최신 버전: 1.1"));
	}

	@Test
	public void theSameVersionIsNotAnnounced() throws Exception {
		Activity main = afterVersionCheck("1.0");
		assertFalse(main.findViewById(R.id.title_bar_img_new).isShown());
		assertFalse(texts(dialog()).contains("최신 버전"));
	}
}
