/*
 * Reuses BookMarkList's list, delete mode and refresh logic for recently viewed sentences. It
 * swaps in the recent table's load and delete, its own change flag, and a language button.
 */
package com.ralnelia.translator.l10.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.vo.Sentence;

import java.util.ArrayList;

/**
 * The sentences viewed, the latest first; unlike the bookmarks it has the language button.
 */
public class RecentList extends BookMarkList {

	private LanguageSelectDialog mLsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLsd = new LanguageSelectDialog(this);
		// The superclass onCreate hides these two views, so they are shown again after it runs.
		findViewById(R.id.right_text).setVisibility(View.VISIBLE);
		findViewById(R.id.lang_btn).setVisibility(View.VISIBLE);
	}

	@Override
	protected String getTitleText() {
		return AppStrings.RECENT_STRING;
	}

	@Override
	protected ArrayList<Sentence> load(DatabaseHelper db) {
		return db.getRecent();
	}

	@Override
	protected void delete(DatabaseHelper db, int id) {
		db.deleteRecent(id);
	}

	@Override
	protected boolean takeChange() {
		boolean changed = DTO.isRecentChanged();
		DTO.setRecentChanged(false);
		return changed;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DTO.LANGUAGE_SELECT)
			return mLsd.onCreateShowDialog();
		return super.onCreateDialog(id);
	}
}
