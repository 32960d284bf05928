/*
 * Shows the bookmarked sentences from the database in a list and lets the user delete chosen rows.
 * Each rebuild reloads the rows through load, stores their ids in DTO, and sets an adapter whose
 * row layout depends on delete mode. In delete mode, OK deletes every checked id through delete
 * and then rebuilds the list. RecentList reuses this flow by overriding getTitleText, load, delete
 * and takeChange.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.vo.Sentence;

import java.util.ArrayList;

/**
 * The bookmarked sentences, the latest first. The delete button turns on a delete mode whose
 * checked rows OK deletes.
 */
public class BookMarkList extends Activity implements RecenInterAdapter.OnDeleteItemCheckedListener {

	private ListView mList;
	private Button mOk;
	private Button mCancel;
	private View mDelete;
	/**
	 * While true, rows use the delete layout, and OK and Cancel are shown in place of the delete
	 * button.
	 */
	private boolean mDeleteMode = false;
	/**
	 * Ids of the checked rows, each held at most once; every mode switch clears them.
	 */
	private ArrayList<Integer> mChecked = new ArrayList<Integer>();
	/**
	 * The languages the list was last built in; onResume compares them with DTO to detect a change
	 * made on another screen.
	 */
	private int mDrawnUserLang;
	private int mDrawnOtherLang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_screen);
		SentenceDetail.getFont(this);
		findViewById(R.id.right_text).setVisibility(View.GONE);
		findViewById(R.id.lang_btn).setVisibility(View.GONE);

		mList = (ListView) findViewById(R.id.list);
		mOk = (Button) findViewById(R.id.list_btn1);
		mCancel = (Button) findViewById(R.id.list_btn2);
		mDelete = findViewById(R.id.list_delete);
		drawTexts();
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDeleteMode(true);
			}
		});
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All checked ids are deleted through one database opening; setDeleteMode then
				// clears them and rebuilds the list.
				DatabaseHelper db = openDb();
				for (Integer id : mChecked)
					delete(db, id.intValue());
				db.close();
				setDeleteMode(false);
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDeleteMode(false);
			}
		});
		showList();
	}

	/** The title bar and the buttons in the current user language. */
	private void drawTexts() {
		// Called for its side effect: it refills AppStrings' static texts for the current language
		// before they are read below.
		AppStrings.getInstance(this);
		SentenceDetail.setTitleBar(this, getTitleText());
		mOk.setText(AppStrings.OK_STRING);
		mCancel.setText(AppStrings.CANCEL_STRING);
	}

	protected String getTitleText() {
		return AppStrings.BOOKMARK_STRING;
	}

	protected ArrayList<Sentence> load(DatabaseHelper db) {
		return db.getBookmarks();
	}

	protected void delete(DatabaseHelper db, int id) {
		db.deleteBookmark(id);
	}

	/** Whether the list changed since it was last shown; the change is taken. */
	protected boolean takeChange() {
		boolean changed = DTO.isBookMarkChanged();
		DTO.setBookMarkChanged(false);
		return changed;
	}

	private DatabaseHelper openDb() {
		DatabaseHelper db = new DatabaseHelper(this, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		return db;
	}

	private void setDeleteMode(boolean deleteMode) {
		mDeleteMode = deleteMode;
		mChecked.clear();
		showList();
	}

	private void showList() {
		// The pending change flag is cleared because this rebuild already shows the change;
		// otherwise onResume would rebuild a second time.
		takeChange();
		mDrawnUserLang = DTO.getUser_lang();
		mDrawnOtherLang = DTO.getOther_lang();
		DatabaseHelper db = openDb();
		ArrayList<Sentence> items = load(db);
		db.close();
		int[] ids = new int[items.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = items.get(i).getId();
		// The ids go to DTO in list order; for example, rows with ids 12, 5 and 9 give {12, 5, 9}.
		DTO.setIdList(ids);
		// The plain list's adapter sets itself as the row click listener; delete mode has none.
		mList.setOnItemClickListener(null);
		mList.setAdapter(new RecenInterAdapter(this, mDeleteMode ? R.layout.recent_delete : R.layout.recentlist, items, this));
		mOk.setVisibility(mDeleteMode ? View.VISIBLE : View.GONE);
		mCancel.setVisibility(mDeleteMode ? View.VISIBLE : View.GONE);
		mDelete.setVisibility(mDeleteMode ? View.GONE : View.VISIBLE);
	}

	/**
	 * If neither language changed, the list is rebuilt only when takeChange reports a change, and
	 * that call also clears the change.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Shown again in other languages than it was drawn in, it is drawn anew in the current ones.
		if (mDrawnUserLang != DTO.getUser_lang() || mDrawnOtherLang != DTO.getOther_lang()) {
			drawTexts();
			showList();
		} else if (takeChange())
			showList();
	}

	@Override
	public void onDeleteItemChecked(CompoundButton buttonView, boolean isChecked) {
		// Each check box carries its sentence id as its hint text; a hint that is not a number
		// makes Integer.valueOf throw NumberFormatException.
		Integer id = Integer.valueOf(buttonView.getHint().toString());
		// Because id is an Integer, this removes the value, not an index; removing before adding
		// keeps each id at most once.
		mChecked.remove(id);
		if (isChecked)
			mChecked.add(id);
	}
}
