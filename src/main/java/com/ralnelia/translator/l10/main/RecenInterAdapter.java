/*
 * Adapts a list of Sentence rows to one of two row layouts, chosen by the layout id given to the
 * constructor: a browse layout whose row clicks open the sentence detail screen, and a delete
 * layout with a checkbox per row. For each row, getView spreads the user-language fragments of a
 * Sentence across up to seven text slots, stopping at the slot where the running text width passes
 * a limit, and puts the other-language text in one more view. In browse mode the row id is written
 * to a text view that onItemClick reads back. In delete mode the id becomes the checkbox hint,
 * which onCheckedChanged parses to maintain mCheckedIds, the checked ids that survive view
 * recycling.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.vo.Sentence;

import java.util.ArrayList;

/**
 * Acts as its own item click listener and checkbox listener, so both callbacks share the ids that
 * getView writes into each row.
 */
public class RecenInterAdapter extends ArrayAdapter<Sentence> implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Same list handed to the super constructor; getView reads it by position.
	 */
	private ArrayList<Sentence> mItems;
	/**
	 * Selects the row kind in getView and turns onItemClick off when it is R.layout.recent_delete.
	 */
	private int textViewResourceId;
	private Context mContext;
	/**
	 * Checked row ids in delete mode. The list starts empty, onCheckedChanged keeps it free of
	 * duplicates, and getView reads it to restore each recycled checkbox.
	 */
	private ArrayList<Integer> mCheckedIds;
	/**
	 * May be null; onCheckedChanged tests it before each call.
	 */
	private OnDeleteItemCheckedListener mCheckListener;
	private boolean isPhone = true;
	/**
	 * Set only in the constructor and only on the narrow-screen branch; when true, getView
	 * replaces the four dimension-based text sizes with fixed values.
	 */
	private boolean isXXHDPI = false;

	public RecenInterAdapter(Context context, int textViewResourceId, ArrayList<Sentence> mItems, OnDeleteItemCheckedListener mListener) {
		super(context, textViewResourceId, mItems);
		this.mItems = mItems;
		this.textViewResourceId = textViewResourceId;
		mContext = context;
		mCheckListener = mListener;
		mCheckedIds = new ArrayList<Integer>();

		// The shorter side is taken as width and the longer side as height, so rotation does not
		// change the result.
		int portrait_width_pixel = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
		int portrait_height_pixel = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
		int dots_per_virtual_inch = context.getResources().getDisplayMetrics().densityDpi;
		// Shorter side in inches at the reported density. For example, 1080 px at 560 dpi gives
		// about 1.93, which is at or under 2.0, and with a 1920 px long side also sets isXXHDPI.
		// 1080 px at 480 dpi gives 2.25, so isXXHDPI stays false.
		float virtual_width_inch = (float) portrait_width_pixel / dots_per_virtual_inch;
		if (virtual_width_inch <= 2.0f) {
			isPhone = true;
			if (portrait_width_pixel >= 1080 && portrait_height_pixel >= 1920) {
				isXXHDPI = true;
			} else {
				isXXHDPI = false;
			}
		} else {
			isPhone = false;
		}
	}

	/**
	 * Lets the hosting screen react to each checkbox change in delete mode.
	 */
	public interface OnDeleteItemCheckedListener {
		public void onDeleteItemChecked(CompoundButton buttonView, boolean isChecked);
	}

	/**
	 * Builds or refreshes one row. Every slot is reset first because convertView may be a recycled
	 * row still showing an earlier sentence's text, colors and visibility.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		
		final Sentence ss;

		
		// getDimension returns pixels for the current density; these values are later passed to
		// setTextSize.
		float answer_other_textsize = mContext.getResources().getDimension(R.dimen.answer_other_textsize);
		float normal_other_textsize = mContext.getResources().getDimension(R.dimen.normal_other_textsize);
		float answer_user_textsize = mContext.getResources().getDimension(R.dimen.answer_user_textsize);
		float normal_user_textsize = mContext.getResources().getDimension(R.dimen.normal_user_textsize);

		// Fixed sizes replace the resource values on screens the constructor flagged. For example,
		// a user fragment in an answer row then gets 17 and one in a normal row gets 22.
		if (isXXHDPI) {
			answer_other_textsize = 15f;
			normal_other_textsize = 17f;

			answer_user_textsize = 17f;
			normal_user_textsize = 22f;
		}

		// Any other layout id leaves v as convertView and sets no listener.
		switch (textViewResourceId) {

		case R.layout.recentlist:

			// parent is cast to ListView so the adapter can register itself as the item click
			// listener further down.
			ListView lv = (ListView) parent;

			if (v == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent, so the row takes its layout params from the ListView
				// when it is added.
				v = vi.inflate(R.layout.recentlist, null);
			}
			Sentence s = mItems.get(position);

			if (s != null) {
				ImageView arrow = (ImageView) v.findViewById(R.id.img_reply);
				TextView[] AtOnceListText = { (TextView) v.findViewById(R.id.RecentWordText01), (TextView) v.findViewById(R.id.RecentWordText02), (TextView) v.findViewById(R.id.RecentWordText03),
						(TextView) v.findViewById(R.id.RecentWordText04), (TextView) v.findViewById(R.id.RecentWordText05), (TextView) v.findViewById(R.id.RecentWordText06),
						(TextView) v.findViewById(R.id.RecentWordText07) };

				// All seven slots are cleared, hidden and given the user-language typeface; only
				// slots the fragment loop reaches become visible again. A user language code of 8
				// selects the Thai typeface.
				for (int i = 0; i < AtOnceListText.length; i++) {
					AtOnceListText[i].setText("");
					AtOnceListText[i].setBackgroundResource(R.drawable.blank);
					AtOnceListText[i].setVisibility(View.GONE);

					if (DTO.getUser_lang() == 8) {
						AtOnceListText[i].setTypeface(SentenceDetail.thaiFont);
					} else {
						AtOnceListText[i].setTypeface(SentenceDetail.nomalFont);
					}
				}

				// Single view for the other-language text, whose typeface follows the other
				// language code.
				TextView AtOnceListText1 = (TextView) v.findViewById(R.id.RecentWordText2);
				TextView _idText = (TextView) v.findViewById(R.id.RecentIdText);

				if (DTO.getOther_lang() == 8) {
					AtOnceListText1.setTypeface(SentenceDetail.thaiFont);
				} else {
					AtOnceListText1.setTypeface(SentenceDetail.nomalFont);
				}

				// onItemClick reads this text back to identify the sentence; it is set only when
				// the view exists in the layout.
				if (_idText != null) {
					_idText.setText(Integer.toString(s.getId()));
				}

				{
					// buffer collects every fragment shown so far, so width measures the whole
					// line up to and including slot i.
					String newText = new String();
					int newTextColor = 0;
					int background;
					float width = 0;
					String buffer = new String();

					for (int i = 0; i < s.getUser_langs().size(); i++) {
						if (s.isQa()) {
							newTextColor = getContext().getResources().getColor(R.color.recent_Answer_text);
						} else {
							newTextColor = getContext().getResources().getColor(R.color.recent_Normal_text);
						}

						background = 0;

						// Each user_langs entry is a String array. If it has two or more elements
						// and the first is not "0", the second element is shown after
						// DTO.getEliminateBlank, with the selected highlight background and the
						// change color. Otherwise the second element, or the only one, is shown
						// with background 0.
						if (s.getUser_langs().get(i).length > 1 && !s.getUser_langs().get(i)[0].equals("0")) {
							newText = DTO.getEliminateBlank(s.getUser_langs().get(i)[1]);

							buffer = buffer + newText;
							background = R.drawable.bg_convert_list_selected;
							newTextColor = getContext().getResources().getColor(R.color.change_text_color);
						} else {
							if (s.getUser_langs().get(i).length > 1) {
								newText = s.getUser_langs().get(i)[1];
							} else {
								newText = s.getUser_langs().get(i)[0];
							}

							buffer = buffer + newText;
						}

						// The line is measured with a fresh Paint at size 24, not with the slot's
						// own text size.
						Paint p = new Paint();
						p.setTextSize(24);
						width = p.measureText(buffer, 0, buffer.length());

						// Once the running width passes 294, that fragment is shown on a single
						// line and the loop stops, so later fragments stay hidden. For example,
						// fragments measuring 120, 110 and 90 reach 320 at the third, which
						// becomes the last visible slot.
						if (width > 294) {
							// textsize
							if (s.isQa()) {
								AtOnceListText[i].setTextSize(answer_user_textsize);
							} else {
								AtOnceListText[i].setTextSize(normal_user_textsize);
							}

							AtOnceListText[i].setSingleLine(true);

							AtOnceListText[i].setText(newText);
							AtOnceListText[i].setBackgroundResource(background);
							AtOnceListText[i].setTextColor(newTextColor);
							AtOnceListText[i].setVisibility(View.VISIBLE);
							break;
						} else {
							// textsize
							if (s.isQa()) {
								AtOnceListText[i].setTextSize(answer_user_textsize);
							} else {
								AtOnceListText[i].setTextSize(normal_user_textsize);
							}
							AtOnceListText[i].setText(newText);
							AtOnceListText[i].setBackgroundResource(background);
							AtOnceListText[i].setTextColor(newTextColor);
							AtOnceListText[i].setVisibility(View.VISIBLE);
						}
					}

					// Answer rows (isQa) use the answer size and color for the other-language
					// text; other rows use the normal ones.
					if (s.isQa()) {
						AtOnceListText1.setTextSize(answer_other_textsize);
						AtOnceListText1.setTextColor(getContext().getResources().getColor(R.color.recent_Answer_text_s));
					} else {
						AtOnceListText1.setTextSize(normal_other_textsize);
						AtOnceListText1.setTextColor(getContext().getResources().getColor(R.color.recent_Normal_text_s));
					}

					AtOnceListText1.setText(s.getOtherText());
				}

				// Answer rows get their own background and show the reply arrow. Normal rows hide
				// the arrow, since a recycled view may have shown it.
				if (s.isQa()) {
					v.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_listitem_answer));

					arrow.setVisibility(View.VISIBLE);
				} else {
					v.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_listitem_normal));

					arrow.setVisibility(View.GONE);
				}
			}

			// Reassigned on every browse-mode row, always to this same adapter.
			lv.setOnItemClickListener(this);

			break;

		// Delete mode repeats the browse fill with different slot ids, adds a checkbox per row and
		// sets no item click listener.
		case R.layout.recent_delete:

			if (v == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.recent_delete, null);
			}
			// Final because the row click listener below captures it.
			ss = mItems.get(position);

			if (ss != null) {
				final LinearLayout ll = (LinearLayout) v.findViewById(R.id.listLL3);
				ImageView arrow = (ImageView) v.findViewById(R.id.img_reply);
				final CheckBox ch = (CheckBox) v.findViewById(R.id.delete_list_check);
				TextView[] AtOnceListText = { (TextView) v.findViewById(R.id.RecentWordText11), (TextView) v.findViewById(R.id.RecentWordText12), (TextView) v.findViewById(R.id.RecentWordText13),
						(TextView) v.findViewById(R.id.RecentWordText14), (TextView) v.findViewById(R.id.RecentWordText15), (TextView) v.findViewById(R.id.RecentWordText16),
						(TextView) v.findViewById(R.id.RecentWordText17) };

				TextView tv = (TextView) v.findViewById(R.id.RecentWordText2);

				for (int i = 0; i < AtOnceListText.length; i++) {
					AtOnceListText[i].setText("");
					AtOnceListText[i].setBackgroundResource(R.drawable.blank);
					AtOnceListText[i].setVisibility(View.GONE);

					if (DTO.getUser_lang() == 8) {
						AtOnceListText[i].setTypeface(SentenceDetail.thaiFont);
					} else {
						AtOnceListText[i].setTypeface(SentenceDetail.nomalFont);
					}
				}

				if (DTO.getOther_lang() == 8) {
					tv.setTypeface(SentenceDetail.thaiFont);
				} else {
					tv.setTypeface(SentenceDetail.nomalFont);
				}

				if (ch != null) {
					// The hint carries the sentence id as text and onCheckedChanged parses it with
					// Integer.parseInt, so it has to stay numeric.
					ch.setHint(Integer.toString(ss.getId()));
				}

				{
					String newText = new String();
					int newTextColor = 0;
					int background;
					float width = 0;
					String buffer = new String();

					for (int i = 0; i < ss.getUser_langs().size(); i++) {
						if (ss.isQa()) {
							newTextColor = getContext().getResources().getColor(R.color.recent_Answer_text);
						} else {
							newTextColor = getContext().getResources().getColor(R.color.recent_Normal_text);
						}

						background = 0;

						// Same rule as in browse mode, but the highlighted fragment is shown as
						// stored, without getEliminateBlank, on the unselected convert background.
						if (ss.getUser_langs().get(i).length > 1 && !ss.getUser_langs().get(i)[0].equals("0")) {
							buffer = buffer + ss.getUser_langs().get(i)[1];
							newText = ss.getUser_langs().get(i)[1];
							background = R.drawable.bg_convert_list;
							newTextColor = getContext().getResources().getColor(R.color.change_text_color);
						} else {
							if (ss.getUser_langs().get(i).length > 1) {
								newText = ss.getUser_langs().get(i)[1];
							} else {
								newText = ss.getUser_langs().get(i)[0];
							}

							buffer = buffer + newText;
						}

						Paint p = new Paint();
						p.setTextSize(24);
						width = p.measureText(buffer, 0, buffer.length());

						if (width > 294) {
							// textsize
							if (ss.isQa()) {
								AtOnceListText[i].setTextSize(answer_user_textsize);
							} else {
								AtOnceListText[i].setTextSize(normal_user_textsize);
							}

							AtOnceListText[i].setSingleLine(true);

							AtOnceListText[i].setText(newText);
							AtOnceListText[i].setBackgroundResource(background);
							AtOnceListText[i].setTextColor(newTextColor);
							AtOnceListText[i].setVisibility(View.VISIBLE);
							break;
						} else {
							// textsize
							if (ss.isQa()) {
								AtOnceListText[i].setTextSize(answer_user_textsize);
							} else {
								AtOnceListText[i].setTextSize(normal_user_textsize);
							}
							AtOnceListText[i].setText(newText);
							AtOnceListText[i].setBackgroundResource(background);
							AtOnceListText[i].setTextColor(newTextColor);
							AtOnceListText[i].setVisibility(View.VISIBLE);
						}
					}

					if (ss.isQa()) {
						tv.setTextSize(answer_other_textsize);
						tv.setTextColor(getContext().getResources().getColor(R.color.recent_Answer_text_s));
					} else {
						tv.setTextSize(normal_other_textsize);
						tv.setTextColor(getContext().getResources().getColor(R.color.recent_Normal_text_s));
					}
					tv.setText(ss.getOtherText());
				}

				// mCheckedIds holds the ids of checked rows. The checked state is restored from it
				// because the checkbox may belong to a recycled row. setChecked can fire
				// onCheckedChanged, which keeps mCheckedIds unchanged but still notifies
				// mCheckListener.
				ch.setOnCheckedChangeListener(this);
				// cnt records whether the id was found; setChecked(false) runs only when it was
				// not, so a recycled checked box does not carry its state to another sentence.
				int cnt = 0;
				for (int i = 0; i < mCheckedIds.size(); i++) {
					if (mCheckedIds.get(i).intValue() == ss.getId()) {
						ch.setChecked(true);
						cnt++;
						break;
					}
				}

				if (cnt == 0) {
					ch.setChecked(false);
				}

				// Answer rows hide the checkbox, so only non-answer rows can be marked for
				// deletion.
				if (ss.isQa()) {
					ch.setVisibility(View.GONE);
					v.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_listitem_answer));

					arrow.setVisibility(View.VISIBLE);
				} else {
					ch.setVisibility(View.VISIBLE);
					v.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_listitem_normal));

					arrow.setVisibility(View.GONE);
				}

				// A click on the row area toggles the checkbox, which in turn runs
				// onCheckedChanged; answer rows ignore the click.
				ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ss.isQa()) {
							ch.toggle();
						}
					}
				});
			}
			
			break;
		}
		// Returns convertView itself when the layout id matches neither case.
		return v;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The hint set in getView is the only link from a checkbox to its sentence id; both
		// branches parse it.
		CheckBox cb = (CheckBox) buttonView;
		// The outside listener is told before mCheckedIds is updated.
		if (mCheckListener != null) {
			mCheckListener.onDeleteItemChecked(buttonView, isChecked);
		}

		// mCheckedIds never holds an id twice; a second check of the same id returns early.
		if (isChecked == true) {
			for (int i = 0; i < mCheckedIds.size(); i++) {
				if (mCheckedIds.get(i) == Integer.parseInt(buttonView.getHint().toString())) {
					return;
				}
			}

			mCheckedIds.add(Integer.parseInt(buttonView.getHint().toString()));
		} else {
			// Unchecking removes the first matching id; since no id is stored twice, that is the
			// only one.
			for (int i = 0; i < mCheckedIds.size(); i++) {
				if (mCheckedIds.get(i) == Integer.parseInt(cb.getHint().toString())) {
					mCheckedIds.remove(i);
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Row clicks do nothing in delete mode.
		if (textViewResourceId != R.layout.recent_delete) {

			// The id is read from the clicked row's RecentIdText inside ll_2, where getView wrote
			// it.
			LinearLayout ll_tools = (LinearLayout) view.findViewById(R.id.ll_2);
			TextView _idText = (TextView) ll_tools.findViewById(R.id.RecentIdText);

			int _id = Integer.parseInt(_idText.getText().toString());

			// Stores the index of this id in DTO's id list. If the id is absent, the stored
			// position keeps its earlier value.
			for (int i = 0; i < DTO.getIdList().length; i++) {
				if (_id == DTO.getIdList()[i]) {
					DTO.setIdListPosition(i);
					break;
				}
			}

			Intent go_SentenceDetail = new Intent(mContext, SentenceDetail.class);

			// The detail request is 1 under RecentList, which also passes it as the request extra,
			// and 2 under BookMarkList, which passes no extra. Other contexts leave the request
			// unchanged.
			if (mContext instanceof RecentList) {
				go_SentenceDetail.putExtra("request", 1);
				DTO.setDetailRequest(1);
			} else if (mContext instanceof BookMarkList) {
				DTO.setDetailRequest(2);
			}

			go_SentenceDetail.putExtra("com.ralnelia.translator.l10.main.sentenceId", _id);
			// mContext is cast to Activity here and again for its parent tab host.
			DTO.setActivity((Activity) mContext);

			// The detail activity recorded in DTO is finished before the new one starts.
			if (DTO.getDetailActivity() != null) {
				DTO.getDetailActivity().finish();
			}

			// The detail is started inside the enclosing tab group; hosted elsewhere, as in
			// RecentAndBookMark, the list starts it itself.
			if (((Activity) mContext).getParent() instanceof TabHost_fourthTab) {
				((TabHost_fourthTab) ((Activity) mContext).getParent()).startChildActivity("some id", go_SentenceDetail);
			} else if (((Activity) mContext).getParent() instanceof TabHost_thirdTab) {
				((TabHost_thirdTab) ((Activity) mContext).getParent()).startChildActivity("some id", go_SentenceDetail);
			} else {
				// Plain start when neither tab group hosts the list.
				mContext.startActivity(go_SentenceDetail);
			}
		}
	}
}
