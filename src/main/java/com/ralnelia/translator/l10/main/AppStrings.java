/*
 * Loads the app's user-facing texts from Android string-array resources into static fields,
 * choosing one set of five arrays by DTO's user language code. Callers call getInstance, ignore or
 * keep the returned object, and then read the static fields; the instance itself carries no data.
 * Screens call it again before drawing so they pick up the language that is current at that
 * moment.
 */
package com.ralnelia.translator.l10.main;

import android.content.Context;
import android.content.res.Resources;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;

/**
 * The app's texts in the current user language. Like DialogStringManager, every getInstance call
 * reloads them for DTO.getUser_lang(), and codes other than 1 to 10 get the Korean texts.
 */
public class AppStrings {

	/**
	 * Every getInstance call overwrites these fields, so a screen sees the texts of the language
	 * current at its last call.
	 */
	public static String APP_TITLE;
	public static String WIDGET_TITLE;
	public static String t_text;
	public static String OK_STRING;
	public static String CANCEL_STRING;
	public static String RECENT_STRING;
	public static String BOOKMARK_STRING;
	public static String LEFT_TITLE;
	public static String SEARCH_ALERT;
	public static String NO_RESULT;
	public static String PLAY_ALL;
	public static String PLAY_ALL_INFO;
	public static String NOTIFI_ON;
	public static String NOTIFI_OFF;
	/** Language names indexed by language code; 0 is the "select" placeholder. */
	public static String[] LANGUAGES;
	/** Titles of the main menu: language, information, notification. */
	public static String[] MAIN_MENU_STRINGS;
	/** Names of the twelve themes A to L. */
	public static String[] CATEGORY_NAMES;

	/**
	 * The single instance holds no state of its own; getInstance's real output is the static
	 * fields it fills.
	 */
	private final static AppStrings mInstance = new AppStrings();

	private AppStrings() {
	}

	public static AppStrings getInstance(Context context) {
		Resources r = context.getResources();
		// Five resource ids in a fixed order that the reads below depend on: language names, info
		// words, app strings, main menu, themes.
		int[] ids;
		switch (DTO.getUser_lang()) {
		case 2:
			ids = new int[] { R.array.language_eng, R.array.info_words_eng, R.array.app_strings_eng, R.array.main_menu_eng, R.array.themes_eng };
			break;
		case 3:
			ids = new int[] { R.array.language_jap, R.array.info_words_jap, R.array.app_strings_jap, R.array.main_menu_jap, R.array.themes_jap };
			break;
		case 4:
			ids = new int[] { R.array.language_chi, R.array.info_words_chi, R.array.app_strings_chi, R.array.main_menu_chi, R.array.themes_chi };
			break;
		case 5:
			ids = new int[] { R.array.language_fra, R.array.info_words_fra, R.array.app_strings_fra, R.array.main_menu_fra, R.array.themes_fra };
			break;
		case 6:
			ids = new int[] { R.array.language_deu, R.array.info_words_deu, R.array.app_strings_deu, R.array.main_menu_deu, R.array.themes_deu };
			break;
		case 7:
			ids = new int[] { R.array.language_esp, R.array.info_words_esp, R.array.app_strings_esp, R.array.main_menu_esp, R.array.themes_esp };
			break;
		case 8:
			ids = new int[] { R.array.language_tha, R.array.info_words_tha, R.array.app_strings_tha, R.array.main_menu_tha, R.array.themes_tha };
			break;
		case 9:
			ids = new int[] { R.array.language_vnm, R.array.info_words_vnm, R.array.app_strings_vnm, R.array.main_menu_vnm, R.array.themes_vnm };
			break;
		case 10:
			ids = new int[] { R.array.language_idn, R.array.info_words_idn, R.array.app_strings_idn, R.array.main_menu_idn, R.array.themes_idn };
			break;
		// Code 1, and any code outside 2 to 10 such as 0 or 11, lands here.
		default:
			ids = new int[] { R.array.language_kor, R.array.info_words_kor, R.array.app_strings_kor, R.array.main_menu_kor, R.array.themes_kor };
			break;
		}
		LANGUAGES = r.getStringArray(ids[0]);
		String[] words = r.getStringArray(ids[1]);
		// OK and Cancel come from positions 1 and 2 of the info words, so that array needs at
		// least three entries.
		OK_STRING = words[1];
		CANCEL_STRING = words[2];
		// The app strings are read by position from 0 to 10; with fewer than eleven entries the
		// read throws ArrayIndexOutOfBoundsException, and the fields after that point keep the
		// texts of the previous call.
		String[] texts = r.getStringArray(ids[2]);
		WIDGET_TITLE = texts[0];
		t_text = texts[1];
		RECENT_STRING = texts[2];
		BOOKMARK_STRING = texts[3];
		LEFT_TITLE = texts[4];
		SEARCH_ALERT = texts[5];
		NO_RESULT = texts[6];
		PLAY_ALL = texts[7];
		PLAY_ALL_INFO = texts[8];
		NOTIFI_ON = texts[9];
		NOTIFI_OFF = texts[10];
		MAIN_MENU_STRINGS = r.getStringArray(ids[3]);
		CATEGORY_NAMES = r.getStringArray(ids[4]);
		// Set after the resource arrays are read; its text comes from LanguageSelectDialog, not
		// from the arrays chosen above.
		APP_TITLE = LanguageSelectDialog.getAppTitle(context);
		return mInstance;
	}
}
