/*
 * Tests the recent and bookmark lists. Opening a detail records its sentence as recent, and a
 * bookmark click adds it to the bookmarks. Both lists show the latest first and open the detail on
 * a row click. Delete mode lets rows be checked and removed with OK. RecentAndBookMark hosts both
 * lists as tabs, opens on the one its request extra names, and is started again after a language
 * change.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.ralnelia.rightnow.l10.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTest {

	/** Views the sentences, bookmarking those marked, as a user does on their detail screens. */
	private void view(int... ids) {
		// A negative id means view and bookmark; Math.abs gives the sentence id, and the sign only
		// marks the bookmark.
		for (int id : ids) {
			Activity detail = start(SentenceDetail.class, new Intent().putExtra(SentenceDetail.SENTENCE_ID, Math.abs(id)));
			if (id < 0)
				detail.findViewById(R.id.detail_bookmark).performClick();
		}
	}

	private Activity tab(SentenceTabMain tabs, int index) {
		// Tab 1 holds the bookmarks and tab 2 the recent list, as the instanceof checks below
		// show.
		tabs.getTabHost().setCurrentTab(index);
		idle();
		return ((ActivityGroup) tabs.getCurrentActivity()).getCurrentActivity();
	}

	private static void row(Activity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.list);
		rows.performItemClick(rows.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void listsShowTheLatestFirstAndOpenTheDetail() {
		chosen(2, 1);
		// Views 5, then 9 and 14 with bookmarks, so the recent list reads 14, 9, 5.
		view(5, -9, -14);
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		Activity recent = tab(tabs, 2);
		assertTrue(recent instanceof RecentList);
		assertEquals("Recent\nHow much is this?\n이거 얼마예요?\nHere is my passport.\n여기 제 여권입니다.\nGoodbye.\n안녕히 가세요.\n", texts(recent));
		row(recent, 1);
		Activity detail = ((ActivityGroup) tabs.getCurrentActivity()).getCurrentActivity();
		assertTrue(texts(detail).contains("Here is my passport.\n여기 제 여권입니다.\n"));
		// Opening the second row sets DTO's position in the id list to 1.
		assertEquals(1, DTO.getIdListPosition());
		// Back in the tab's group returns from the detail to the list.
		tabs.getCurrentActivity().onBackPressed();

		Activity bookmarks = tab(tabs, 1);
		assertTrue(bookmarks instanceof BookMarkList);
		assertTrue(texts(bookmarks).contains("How much is this?\n이거 얼마예요?\nHere is my passport.\n"));
		assertFalse(texts(bookmarks).contains("Goodbye."));

		// Sentence 2 was not viewed before; the recent tab is read again and shows it first.
		view(2); // shown again, the recent tab has it on top
		recent = tab(tabs, 2);
		assertTrue(texts(recent).contains("Recent\nNice to meet you.\n"));
	}

	@Test
	public void deleteModeDeletesTheCheckedRows() {
		chosen(2, 1);
		view(3, 4, 6);
		Activity recent = start(RecentList.class, new Intent());
		// list_delete switches the list to delete mode, where rows are checked through their
		// listLL3 area.
		recent.findViewById(R.id.list_delete).performClick();
		idle();
		ListView rows = (ListView) recent.findViewById(R.id.list);
		rows.getChildAt(0).findViewById(R.id.listLL3).performClick(); // 6
		rows.getChildAt(1).findViewById(R.id.listLL3).performClick(); // 4, an answer: not checkable
		assertFalse(rows.getChildAt(1).findViewById(R.id.delete_list_check).isShown());
		row(recent, 2); // a row click does not open anything in delete mode
		// peekNextStartedActivity leaves the queue as it is; null shows that the row click started
		// nothing.
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
		// OK deletes the checked row, 6, and leaves delete mode, so list_delete is shown again.
		click(recent, AppStrings.OK_STRING);
		assertEquals("Recent\nI'm fine, thank you.\n잘 지내요, 감사합니다.\nHow are you?\n잘 지내세요?\n", texts(recent));
		assertTrue(recent.findViewById(R.id.list_delete).isShown());

		view(-10, -13);
		Activity bookmarks = start(BookMarkList.class, new Intent());
		bookmarks.findViewById(R.id.list_delete).performClick();
		idle();
		((ListView) bookmarks.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.listLL3).performClick(); // 10
		click(bookmarks, AppStrings.OK_STRING);
		// Row 1, sentence 10, is deleted, leaving 13.
		assertEquals("Bookmarks\nThe bill, please.\n계산서 주세요.\n", texts(bookmarks));
	}

	@Test
	public void deleteModeShowsALongRowAsItIs() {
		// User language 10 with target 2: the row is checked to show its Indonesian and English
		// texts in full.
		chosen(10, 2);
		view(19);
		Activity recent = start(RecentList.class, new Intent());
		recent.findViewById(R.id.list_delete).performClick();
		idle();
		assertTrue(texts(recent).endsWith("\nBoleh saya pinjam telepon Anda?\nMay I use your phone?\n"));
	}

	private static void click(Activity screen, String text) {
		// Unlike AppTest.click, this searches the activity's window and does not assert that the
		// text was found.
		find(screen.getWindow().getDecorView(), text).performClick();
		idle();
	}

	@Test
	public void recentAndBookMarkHostsBothLists() {
		chosen(2, 1);
		view(-7, 8);
		// request 2 opens RecentAndBookMark on tab 1, the bookmarks.
		RecentAndBookMark both = start(RecentAndBookMark.class, new Intent().putExtra("request", 2));
		TabHost tabHost = both.getTabHost();
		assertEquals(1, tabHost.getCurrentTab());
		Activity bookmarks = both.getCurrentActivity();
		assertTrue(texts(bookmarks).contains("Have a nice day."));
		row(bookmarks, 0);
		// A row click starts SentenceDetail with the id of sentence 7, the bookmarked one.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(SentenceDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, detail.getIntExtra(SentenceDetail.SENTENCE_ID, 0));

		tabHost.setCurrentTab(0);
		idle();
		assertTrue(texts(both.getCurrentActivity()).contains("탑승구 어디에 있어요?\nHave a nice day."));
		// left_text starts SentenceMain, and right_text opens the language dialog.
		both.findViewById(R.id.left_text).performClick();
		assertEquals(SentenceMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		both.findViewById(R.id.right_text).performClick();
		assertTrue(texts(dialog()).contains("My language\nEnglish\n"));
	}

	@Test
	public void recentLanguageChangeReopensThemInRecentAndBookMark() {
		chosen(2, 1);
		view(10);
		Activity recent = start(RecentList.class, new Intent());
		recent.findViewById(R.id.lang_btn).performClick();
		AlertDialog languages = (AlertDialog) dialog();
		// user_language_selection1 opens the target list, which leaves out English, the user
		// language.
		languages.findViewById(R.id.user_language_selection1).performClick();
		((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1); // Japanese, English left out
		// langsel_confirm applies the change: the recent list finishes and RecentAndBookMark is
		// started with request 1, which shows the viewed sentence 10 in English and Japanese.
		languages.findViewById(R.id.langsel_confirm).performClick();
		Intent reopened = shadowOf(app).getNextStartedActivity();
		assertEquals(RecentAndBookMark.class.getName(), reopened.getComponent().getClassName());
		assertEquals(1, reopened.getIntExtra("request", 0));
		assertTrue(recent.isFinishing());
		RecentAndBookMark both = start(RecentAndBookMark.class, reopened);
		idle();
		assertTrue(texts(both.getCurrentActivity()).contains("I have a reservation.\n予約しています。\n"));
	}
}
