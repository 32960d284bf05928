/*
 * Drives the sentence browsing screens inside the first tab's activity group. It covers the path
 * from themes to categories, sentences and the detail, keyword and spoken search on the main
 * screen, the go_detail route through StartMain, and recording and bookmarking from the detail.
 * Each test sets the languages with chosen before any screen starts. group holds the first tab's
 * TabHost_FirstTab, so top can read whichever embedded screen is current.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest {

	/**
	 * Set by mainScreen or by the route test; top reads from it, so it must be set before top is
	 * called.
	 */
	private TabHost_FirstTab group;

	/**
	 * Idles first so that a screen started by the last click has been created before the group is
	 * asked for its current one.
	 */
	private Activity top() {
		idle();
		return group.getCurrentActivity();
	}

	private SentenceMain mainScreen() {
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		group = (TabHost_FirstTab) tabs.getCurrentActivity();
		return (SentenceMain) top();
	}

	/**
	 * Clicks the row at position in the screen's R.id.list, passing the position as the row id
	 * too.
	 */
	private void row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void themesLeadToCategoriesSentencesAndTheDetail() {
		chosen(2, 1);
		mainScreen().findViewById(R.id.theme1).performClick();
		Activity categories = top();
		// The Lang button's label is taken out so that only the category rows are compared.
		assertEquals("Greetings\nMeeting people\nFarewells\n", texts(categories).replace("Lang\n", ""));
		row(categories, 1);
		Activity sentences = top();
		assertTrue(texts(sentences).contains("Goodbye.\n안녕히 가세요.\nSee you tomorrow.\n내일 봐요.\nHave a nice day.\n"));
		row(sentences, 1);
		Activity detail = top();
		assertTrue(detail instanceof SentenceDetail);
		assertTrue(texts(detail).contains("See you tomorrow.\n내일 봐요.\n"));

		// Three backs leave the detail, the sentence list and the category list, so the main
		// screen is current again and another theme can be opened.
		group.onBackPressed();
		group.onBackPressed();
		group.onBackPressed();
		top().findViewById(R.id.theme4).performClick();
		assertTrue(texts(top()).contains("Restaurant\nOrdering\n"));
	}

	@Test
	public void restartGoesBackToTheMainScreenOfItsOwnGroup() {
		chosen(2, 1);
		for (int i = 0; i < 2; i++) { // the second tabs come after the first were left
			mainScreen().findViewById(R.id.theme1).performClick();
			row(top(), 1);
			assertTrue(top() instanceof SentenceList);
			// Restart is called while a sentence list is on top; the check after it expects
			// SentenceMain back in this same group.
			group.Restart();
			assertTrue(top() instanceof SentenceMain);
		}
	}

	/**
	 * Types the keyword and presses the search button; the results arrive later, so callers still
	 * wait for them.
	 */
	private void search(SentenceMain main, String keyword) throws Exception {
		((EditText) main.findViewById(R.id.MainSearch)).setText(keyword);
		main.findViewById(R.id.searchButton).performClick();
		idle();
	}

	@Test
	public void searchFindsTheUserLanguageTexts() throws Exception {
		chosen(2, 1);
		SentenceMain main = mainScreen();
		final View results = main.findViewById(R.id.searchResults);
		search(main, "where");
		// The results list is shown only once the search has finished, so the test waits on its
		// visibility rather than idling once.
		waitFor(() -> results.isShown());
		String found = texts(results);
		assertTrue(found, found.startsWith("Where is the gate?\n탑승구 어디에 있어요?\nWhere is the museum?\n"));
		assertTrue(found.contains("Where can I exchange money?"));
		assertFalse(main.findViewById(R.id.themes).isShown());
		((ListView) results).performItemClick(null, 1, 1);
		assertTrue(texts(top()).contains("Where is the museum?\n박물관은 어디에 있어요?\n"));
		group.onBackPressed();

		SentenceMain back = (SentenceMain) top();
		search(back, "박물관"); // the target language is not searched
		waitFor(() -> back.findViewById(R.id.emptyList).isShown());
		assertTrue(texts(back).contains(AppStrings.NO_RESULT));
		// Back while the empty message is shown returns to the theme list instead of leaving the
		// screen.
		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.findViewById(R.id.themes).isShown());

		// An empty keyword is refused with a toast and leaves the themes in place.
		search(back, "");
		assertEquals(AppStrings.SEARCH_ALERT, ShadowToast.getTextOfLatestToast());
		assertTrue(back.findViewById(R.id.themes).isShown());
	}

	@Test
	public void spokenKeywordIsSearched() throws Exception {
		chosen(2, 1);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "Recognizer";
		// Registers an activity for the speech intent, so that resolving ACTION_RECOGNIZE_SPEECH
		// finds one.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		SentenceMain main = mainScreen();
		main.findViewById(R.id.speechInputBtn).performClick();
		// The request is looked up on the group's shadow; its language extra follows user language
		// 2, English, as en-US.
		Intent asked = ((ShadowActivity) Shadow.extract(group)).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

		ArrayList<String> heard = new ArrayList<String>();
		heard.add("museum");
		heard.add("music");
		((ShadowActivity) Shadow.extract(group)).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		idle();
		((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
		SentenceMain searched = (SentenceMain) top();
		waitFor(() -> searched.findViewById(R.id.searchResults).isShown());
		assertEquals("museum", ((EditText) searched.findViewById(R.id.MainSearch)).getText().toString());
		assertEquals("Where is the museum?\n박물관은 어디에 있어요?\n", texts(searched.findViewById(R.id.searchResults)));
	}

	@Test
	public void notificationRouteEndsOnTheSentence() throws Exception {
		chosen(1, 3);
		// With user language 1 and target 3, the detail of sentence 17 is expected to show its
		// Korean and Japanese texts.
		Intent route = new Intent("com.ralnelia.rightnow.l10.main.go_detail").putExtra(SentenceDetail.SENTENCE_ID, 17);
		start(StartMain.class, route);
		// StartMain records the start of SentenceTabMain, which next() then starts from that
		// intent.
		SentenceTabMain tabs = (SentenceTabMain) next();
		group = (TabHost_FirstTab) tabs.getCurrentActivity();
		Activity detail = top();
		assertTrue(detail instanceof SentenceDetail);
		assertTrue(texts(detail).contains("박물관은 어디에 있어요?\n博物館はどこですか？\n"));
	}

	@Test
	public void detailIsRecordedAndBookmarked() {
		chosen(2, 1);
		Activity detail = start(SentenceDetail.class, new Intent().putExtra(SentenceDetail.SENTENCE_ID, 9));
		detail.findViewById(R.id.detail_bookmark).performClick();
		// A second DatabaseHelper for the same language pair reads what the detail wrote: opening
		// the detail records it as recent, and each bookmark click toggles the bookmark.
		DatabaseHelper db = new DatabaseHelper(app, 2, 1, false);
		db.openDataBase();
		assertEquals(9, db.getRecent().get(0).getId());
		assertTrue(db.isBookmarked(9));
		detail.findViewById(R.id.detail_bookmark).performClick();
		assertFalse(db.isBookmarked(9));
		db.close();
	}
}
