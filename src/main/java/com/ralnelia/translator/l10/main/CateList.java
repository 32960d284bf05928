/*
 * Lists the categories of one theme, read from the database, and opens a chosen category's
 * sentences in SentenceList. The theme code comes from the THEME extra; its first letter selects
 * the title, and the list rows are the category names.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;

import java.util.ArrayList;

/**
 * The categories of one theme; a category opens its sentences.
 */
public class CateList extends Activity implements AdapterView.OnItemClickListener {

	public static final String THEME = "com.ralnelia.translator.l10.main.themeIntentKey";

	/** The extras of the last list, for the restart LanguageSelectDialog does without them. */
	private static Bundle sLastExtras;

	private String mTheme;
	private ArrayList<String[]> mCategories;
	private LanguageSelectDialog mLsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_screen);
		// An intent without a theme gets the saved extras; the current extras then become the
		// saved ones for the next start.
		if (!getIntent().hasExtra(THEME) && sLastExtras != null)
			getIntent().putExtras(sLastExtras);
		sLastExtras = getIntent().getExtras();
		mTheme = getIntent().getStringExtra(THEME);
		AppStrings.getInstance(this);
		SentenceDetail.getFont(this);

		DatabaseHelper db = new DatabaseHelper(this, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		// Each category row is an array holding its number at index 0 and its name at index 1, as
		// read below and in onItemClick.
		mCategories = db.getCategories(mTheme);
		db.close();
		String[] names = new String[mCategories.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = mCategories.get(i)[1];

		// The theme's first letter picks the title; for example, "A" gives CATEGORY_NAMES[0] and
		// "C" gives CATEGORY_NAMES[2].
		SentenceDetail.setTitleBar(this, AppStrings.CATEGORY_NAMES[mTheme.charAt(0) - 'A']);
		mLsd = new LanguageSelectDialog(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent sentences = new Intent(this, SentenceList.class);
		sentences.putExtra("theme", mTheme);
		// The category number is stored as text, so it is parsed here; the sentence list always
		// starts at subcategory 1.
		sentences.putExtra("category", Integer.parseInt(mCategories.get(position)[0]));
		sentences.putExtra("subcategory", 1);
		SentenceDetail.openScreen(this, sentences);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// This id is what the title bar's flag and language button request through showDialog.
		if (id == DTO.LANGUAGE_SELECT)
			return mLsd.onCreateShowDialog();
		return super.onCreateDialog(id);
	}
}
