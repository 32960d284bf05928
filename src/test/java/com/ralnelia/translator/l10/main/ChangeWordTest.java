/*
 * Tests the word slots of a sentence detail. A slot's button opens a dialog listing the
 * replacement words with their target forms, and a pick rewrites both the user text, split around
 * the slot, and the target text. The last row of the list adds a word, which is sent for
 * translation and stored as a UserAddWord; its row can then be picked or deleted. A failed
 * translation still stores the word, with a null English form.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.vo.UserAddWord;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeWordTest extends AppTest {

	/**
	 * Set by open; the other helpers read their views from it.
	 */
	private Activity detail;

	private void open(int user, int other, int sentence) {
		chosen(user, other);
		detail = start(SentenceDetail.class, new Intent().putExtra(SentenceDetail.SENTENCE_ID, sentence));
	}

	private String userText() {
		// The user text is several views around the slot button, so it is read with texts, one
		// piece a line; the target text is a single TextView.
		return texts(detail.findViewById(R.id.detail_user));
	}

	private String otherText() {
		return ((TextView) detail.findViewById(R.id.detail_other)).getText().toString();
	}

	/**
	 * Depth-first search for the first view of type, the view itself included; returns null when
	 * there is none.
	 */
	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Opens the list of the slot whose button shows word. */
	private ListView words(String word) {
		// find returns the shown TextView whose text equals word, here the slot's button.
		find(detail.getWindow().getDecorView(), word).performClick();
		idle();
		return first(dialog().getWindow().getDecorView(), ListView.class);
	}

	private static void pick(ListView words, int position) {
		words.performItemClick(words.getChildAt(position), position, position);
		idle();
	}

	/** Adds a word through the slot list's add row, and waits for what follows the translation. */
	private void add(String slotWord, String word) throws Exception {
		ListView words = words(slotWord);
		// The add row is the last one, after the slot's words.
		pick(words, words.getCount() - 1);
		final AlertDialog input = (AlertDialog) dialog();
		first(input.getWindow().getDecorView(), EditText.class).setText(word);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK starts the translation on another thread; the wait ends once a newer dialog, such as
		// the reopened word list, is the latest.
		waitFor(() -> dialog() != input);
	}

	private ArrayList<UserAddWord> added(int user, int other, int sentence) {
		DatabaseHelper db = new DatabaseHelper(app, user, other, false);
		db.openDataBase();
		ArrayList<UserAddWord> words = db.getUserAddWords(sentence, 1, false);
		db.close();
		return words;
	}

	@Test
	public void aGivenWordIsSwappedInBothTexts() {
		open(2, 1, 12);
		ListView words = words("coffee");
		// Each row shows a word and, in brackets, its target-language form.
		assertEquals("coffee (커피)\ntea (차)\njuice (주스)\nwater (물)\n", texts(words));
		pick(words, 2);
		// Picking row 2, juice, splits the user text into the part before the slot, the slot and
		// the rest, and the Korean target text changes with it.
		assertEquals("I'd like \njuice\n, please.\n", userText());
		assertEquals("주스 주세요.", otherText());
		pick(words("juice"), 0);
		assertEquals("커피 주세요.", otherText());
	}

	@Test
	public void anAddedWordIsTranslatedChosenAndDeleted() throws Exception {
		open(1, 5, 16);
		add("역", "시청");
		UserAddWord stored = added(1, 5, 16).get(0);
		// With user language 1 and target 5, the word is translated into both English and French,
		// and both answers are stored with it.
		assertEquals("[en] 시청", stored.getEng_word());
		assertEquals("[fr] 시청", stored.getOther_word());
		ListView words = first(dialog().getWindow().getDecorView(), ListView.class);
		assertTrue(texts(words).endsWith("호텔 (à l'hôtel)\n시청 ([fr] 시청)\n"));

		// Row 3 is the added word, after the three given ones.
		pick(words, 3);
		assertEquals("시청\n까지 가 주세요.\n", userText());
		assertEquals("Conduisez-moi [fr] 시청, s'il vous plaît.", otherText());

		words = words("시청");
		// The added row's delete area removes it from the database and the list, and the slot goes
		// back to 역.
		words.getChildAt(3).findViewById(R.id.delete_area).performClick();
		idle();
		assertEquals(0, added(1, 5, 16).size());
		// getCount less the add row leaves the three given words.
		assertEquals(3, words.getCount() - 1);
		assertEquals("역\n까지 가 주세요.\n", userText());
	}

	@Test
	public void addedWordsAreDeletedOneAfterTheOther() throws Exception {
		open(1, 5, 16);
		add("역", "시청");
		add("역", "공항");
		ListView words = first(dialog().getWindow().getDecorView(), ListView.class);
		words.getChildAt(3).findViewById(R.id.delete_area).performClick();
		idle();
		assertEquals("[en] 공항", added(1, 5, 16).get(0).getEng_word());
		// The list is measured and laid out again after the first delete, so that getChildAt(3)
		// reaches the row left by it.
		words.measure(0, 0);
		words.layout(0, 0, 480, 800);
		words.getChildAt(3).findViewById(R.id.delete_area).performClick();
		assertEquals(0, added(1, 5, 16).size());
	}

	@Test
	public void anUnreachableServiceIsReported() throws Exception {
		// With the server stopped, the translation fails: a toast reports it, yet the word is
		// stored, with no English form.
		StandInServer.stop();
		open(1, 5, 16);
		add("역", "시청");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.download_fail_kor), ShadowToast.getTextOfLatestToast());
		assertEquals(null, added(1, 5, 16).get(0).getEng_word());

		// a service that answers with a page, not a translation
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		page.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("<html>Sorry</html>".getBytes());
			ex.close();
		});
		page.start();
		try {
			add("역", "공항");
		} finally {
			page.stop(0);
		}
		// An HTML answer is not taken as a translation either, so the second word is stored with a
		// null English form too.
		assertEquals(null, added(1, 5, 16).get(1).getEng_word());
	}
}
