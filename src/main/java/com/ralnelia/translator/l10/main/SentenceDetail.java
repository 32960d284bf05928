package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.translate.Language;
import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.ChangeWordList;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.vo.Sentence;
import com.ralnelia.translator.l10.main.vo.UserAddWord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One sentence: the user-language text with its changeable words as buttons, and the target text.
 * Opening it records the sentence as recent; the check box bookmarks it.
 */
public class SentenceDetail extends Activity implements ChangeWordClickListener, View.OnClickListener {

	public static final String SENTENCE_ID = "com.ralnelia.translator.l10.main.sentenceId";

	/** The font of Thai texts, a copy of a font the build machine has, in assets. */
	public static Typeface thaiFont;
	public static Typeface nomalFont;

	/** The translation service's code of each language code. */
	private static final String[] TRANSLATE_CODES = { "", "ko", "en", "ja", "zh-CN", "fr", "de", "es", "th", "vi", "id" };

	/** The extras of the last detail, for the restart LanguageSelectDialog does without them. */
	private static Bundle sLastExtras;

	private int mId;
	private Sentence mSentence;
	/** The word each slot shows now: button -> {user word, other word}. */
	private HashMap<Integer, String[]> mWords = new HashMap<Integer, String[]>();
	/** Slots that show a word the user added. */
	private ArrayList<Integer> mAddedSlots = new ArrayList<Integer>();
	private AlertDialog mWordDialog;
	private String mWidgetAction;
	private LanguageSelectDialog mLsd;

	public static void getFont(Context context) {
		if (thaiFont == null)
			thaiFont = Typeface.createFromAsset(context.getAssets(), "thai.ttf");
		nomalFont = Typeface.DEFAULT;
	}

	public static Typeface fontOf(int lang) {
		return lang == 8 ? thaiFont : nomalFont;
	}

	public static String getLanguage(int code) {
		return TRANSLATE_CODES[code];
	}

	/**
	 * Shows title in the title bar of a screen and the target language's flag, which opens the
	 * screen's language dialog (DTO.LANGUAGE_SELECT) like the language button beside it.
	 */
	public static void setTitleBar(final Activity activity, String title) {
		Button left = (Button) activity.findViewById(R.id.left_text);
		left.setText(title);
		left.setTypeface(fontOf(DTO.getUser_lang()));
		View.OnClickListener language = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDialog(DTO.LANGUAGE_SELECT);
			}
		};
		View right = activity.findViewById(R.id.right_text);
		right.setBackgroundResource(SentenceMain.getFlagResId(DTO.getOther_lang()));
		right.setOnClickListener(language);
		activity.findViewById(R.id.lang_btn).setOnClickListener(language);
	}

	/** Starts a screen inside the first tab's group, or on its own where from is not in that group. */
	public static void openScreen(Activity from, Intent intent) {
		if (from.getParent() instanceof TabHost_FirstTab)
			((TabHost_FirstTab) from.getParent()).startChildActivity("some id", intent);
		else
			from.startActivity(intent);
	}

	public String getWidgetAction() {
		return mWidgetAction;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sentence_detail);
		if (!getIntent().hasExtra(SENTENCE_ID) && sLastExtras != null)
			getIntent().putExtras(sLastExtras);
		sLastExtras = getIntent().getExtras();
		mWidgetAction = getIntent().getAction();
		mId = getIntent().getIntExtra(SENTENCE_ID, 0);
		AppStrings.getInstance(this);
		getFont(this);
		DTO.setDetailActivity(this);

		DatabaseHelper db = openDb();
		mSentence = db.getSentence(mId);
		String theme = db.getSentenceDatail(mId).getTheme();
		db.addRecent(mId);
		boolean marked = db.isBookmarked(mId);
		db.close();
		DTO.setRecentChanged(true);

		for (String[] segment : mSentence.getOther_langs()) {
			if (segment.length > 1)
				mWords.put(Integer.valueOf(segment[0]), new String[] { null, segment[1] });
		}
		for (String[] segment : mSentence.getUser_langs()) {
			if (segment.length > 1)
				mWords.get(Integer.valueOf(segment[0]))[0] = segment[1];
		}

		setTitleBar(this, AppStrings.CATEGORY_NAMES[theme.charAt(0) - 'A']);
		mLsd = new LanguageSelectDialog(this);

		final CheckBox bookmark = (CheckBox) findViewById(R.id.detail_bookmark);
		bookmark.setText(AppStrings.BOOKMARK_STRING);
		bookmark.setTypeface(fontOf(DTO.getUser_lang()));
		bookmark.setChecked(marked);
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHelper db = openDb();
				db.setBookmark(mId, bookmark.isChecked());
				db.close();
				DTO.setBookMarkChanged(true);
			}
		});
		drawSentence();
	}

	/** The user text as text and word buttons, and the target text, with each slot's current word. */
	private void drawSentence() {
		LinearLayout user = (LinearLayout) findViewById(R.id.detail_user);
		user.removeAllViews();
		for (String[] segment : mSentence.getUser_langs()) {
			TextView view;
			if (segment.length > 1) {
				view = new Button(this);
				view.setText(mWords.get(Integer.valueOf(segment[0]))[0]);
				view.setTag(Integer.valueOf(segment[0]));
				view.setTextColor(getResources().getColor(R.color.change_text_color));
				view.setOnClickListener(this);
			} else {
				view = new TextView(this);
				view.setText(segment[0]);
				view.setTextColor(getResources().getColor(R.color.recent_Normal_text));
			}
			view.setTextSize(20);
			view.setTypeface(fontOf(DTO.getUser_lang()));
			user.addView(view);
		}
		StringBuilder other = new StringBuilder();
		for (String[] segment : mSentence.getOther_langs())
			other.append(segment.length > 1 ? mWords.get(Integer.valueOf(segment[0]))[1] : segment[0]);
		TextView otherView = (TextView) findViewById(R.id.detail_other);
		otherView.setText(other);
		otherView.setTypeface(fontOf(DTO.getOther_lang()));
	}

	private DatabaseHelper openDb() {
		DatabaseHelper db = new DatabaseHelper(this, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		return db;
	}

	/** A word button opens the list of its slot's words. */
	@Override
	public void onClick(View v) {
		showWords(((Integer) v.getTag()).intValue());
	}

	private void showWords(int button) {
		DatabaseHelper db = openDb();
		ArrayList<String[]> words = db.getWords(mId, button);
		db.close();
		String[] items = new String[words.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = words.get(i)[0] + " (" + words.get(i)[1] + ")";
		ChangeWordList list = new ChangeWordList(this, mId, button);
		list.setItems(items, this);
		mWordDialog = list.create();
		mWordDialog.show();
	}

	@Override
	public void onWordChagned(int position, int buttonPosition, String word, int code) {
		Integer slot = Integer.valueOf(buttonPosition);
		DatabaseHelper db = openDb();
		ArrayList<String[]> given = db.getWords(mId, buttonPosition);
		switch (code) {
		case 1:
			mWords.put(slot, given.get(position));
			mAddedSlots.remove(slot);
			break;
		case 2:
			UserAddWord added = db.getUserAddWords(mId, buttonPosition, false).get(position - given.size());
			mWords.put(slot, new String[] { added.getUser_word(), added.getOther_word() });
			if (!mAddedSlots.contains(slot))
				mAddedSlots.add(slot);
			break;
		case 3:
			showAddWord(buttonPosition);
			break;
		case 4:
			// The slot falls back to the sentence's own word when it showed an added one.
			if (mAddedSlots.remove(slot))
				mWords.put(slot, given.get(0));
			break;
		}
		db.close();
		if (code != 4)
			mWordDialog.dismiss();
		drawSentence();
	}

	@Override
	public void onTranslate(final boolean success) {
		if (!success) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TSDialogManager.DialogStringManager.getInstance(SentenceDetail.this);
					Toast.makeText(SentenceDetail.this, TSDialogManager.DialogStringManager.DOWNLOAD_FAIL_MESSAGE, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Asks for a new word of the slot. It is translated to English, then from English to the target
	 * language, stored, and the slot's list opens again with it.
	 */
	private void showAddWord(final int button) {
		final EditText input = new EditText(this);
		input.setSingleLine();
		new AlertDialog.Builder(this).setView(input).setPositiveButton(AppStrings.OK_STRING, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String userWord = input.getText().toString().trim();
				if (userWord.length() == 0)
					return;
				new Thread() {
					@Override
					public void run() {
						String eng = userWord;
						if (DTO.getUser_lang() != 2)
							eng = ChangeWordList.getTranslatedWord(userWord, 2, Language.fromString(getLanguage(DTO.getUser_lang())));
						String other = eng;
						if (eng != null && DTO.getOther_lang() != 2)
							other = ChangeWordList.getTranslatedWord(eng, DTO.getOther_lang(), Language.ENGLISH);
						DatabaseHelper db = openDb();
						db.addUserAddWord(mId, button, userWord, eng, other);
						db.close();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showWords(button);
							}
						});
					}
				}.start();
			}
		}).setNegativeButton(AppStrings.CANCEL_STRING, null).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DTO.LANGUAGE_SELECT)
			return mLsd.onCreateShowDialog();
		return super.onCreateDialog(id);
	}
}
