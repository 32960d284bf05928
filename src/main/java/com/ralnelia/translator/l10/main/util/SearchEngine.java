/*
 * Runs one keyword search of the sentence database on a background thread and hands the matches to
 * a listener as a list adapter. Each engine takes a number from the shared static counter when it
 * is built. A result whose number is below mSearchNum therefore comes from a search that a newer
 * engine has replaced. run opens its own database helper with DTO's current language pair,
 * queries, closes the helper, and then reports. The adapter draws the rows, and when a row is
 * tapped it stores the whole result list's ids in DTO before opening the detail screen.
 */
package com.ralnelia.translator.l10.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnelia.translator.l10.main.DTO;
import com.ralnelia.translator.l10.main.SentenceDetail;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.vo.Sentence;

import java.util.ArrayList;

/**
 * Searches the user-language texts for a keyword on its own thread and hands the matches to the
 * listener as a SentenceAdapter.
 */
public class SearchEngine extends Thread {

	public interface SearchCompleteListener {
		void onSearchCompleted(SentenceAdapter adapter, int searchNum);
	}

	/** The number of the latest search; each new engine takes the next one. */
	public static int mSearchNum = 0;

	private Context mContext;
	private SearchCompleteListener mListener;
	private String mKeyword;
	private int mNum;

	public SearchEngine(Context context, SearchCompleteListener listener, String keyword) {
		mContext = context;
		mListener = listener;
		mKeyword = keyword;
		// Pre-increment, so the first engine is number 1 and mSearchNum equals the newest engine's
		// number.
		mNum = ++mSearchNum;
	}

	@Override
	public void run() {
		// A fresh helper per search, closed right after the query, so the thread shares no open
		// connection with other code.
		DatabaseHelper db = new DatabaseHelper(mContext, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		ArrayList<Sentence> found = db.searchSentences(mKeyword);
		db.close();
		// An interrupted search reports nothing. Otherwise the listener is called on this worker
		// thread, not the UI thread.
		if (!isInterrupted())
			mListener.onSearchCompleted(new SentenceAdapter(mContext, found), mNum);
	}

	/**
	 * Rows of sentences, user text over target text. A row opens the sentence's detail, and the
	 * rows' ids become DTO's id list.
	 */
	public static class SentenceAdapter extends ArrayAdapter<Sentence> implements AdapterView.OnItemClickListener {

		public SentenceAdapter(Context context, ArrayList<Sentence> items) {
			super(context, android.R.layout.simple_list_item_2, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when the list offers one. The text and fonts are set again
			// every time, so a reused row never keeps another sentence's text or font.
			if (v == null)
				v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			TextView user = (TextView) v.findViewById(android.R.id.text1);
			TextView other = (TextView) v.findViewById(android.R.id.text2);
			user.setText(getItem(position).getUserText());
			user.setTypeface(SentenceDetail.fontOf(DTO.getUser_lang()));
			other.setText(getItem(position).getOtherText());
			other.setTypeface(SentenceDetail.fontOf(DTO.getOther_lang()));
			((AdapterView<?>) parent).setOnItemClickListener(this);
			return v;
		}

		public int[] getIds() {
			int[] ids = new int[getCount()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = getItem(i).getId();
			return ids;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// DTO receives the full result order and the tapped position, not just the one id.
			DTO.setIdList(getIds());
			DTO.setIdListPosition(position);
			Intent detail = new Intent(getContext(), SentenceDetail.class);
			detail.putExtra(SentenceDetail.SENTENCE_ID, getItem(position).getId());
			// The adapter's context must be an Activity here, or this cast throws.
			SentenceDetail.openScreen((Activity) getContext(), detail);
		}
	}
}
