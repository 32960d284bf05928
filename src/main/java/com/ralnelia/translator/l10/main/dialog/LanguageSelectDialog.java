/*
 * Runs the language-selection dialog where the user picks a user language and a target language.
 * Both choices are stored as integer codes in the "LANGUAGE" preferences and copied into DTO's
 * static state. It also builds two about-style dialogs and offers static lookups that choose a
 * localized string resource from DTO's current user language. The constructor reads the stored
 * pair and builds the selection dialog when either code is out of range, then prepares the intent
 * that reopens the calling screen after a change. onCreateShowDialog must run before
 * onsCreateDialog, because it fills mLanguages, both choice lists and both buttons, which the list
 * dialogs read and write.
 */
package com.ralnelia.translator.l10.main.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.CateList;
import com.ralnelia.translator.l10.main.DTO;
import com.ralnelia.translator.l10.main.RecentAndBookMark;
import com.ralnelia.translator.l10.main.RecentList;
import com.ralnelia.translator.l10.main.SentenceDetail;
import com.ralnelia.translator.l10.main.SentenceList;
import com.ralnelia.translator.l10.main.SentenceMain;
import com.ralnelia.translator.l10.main.SettingConfigue;
import com.ralnelia.translator.l10.main.file.FileSystem;
import com.ralnelia.translator.l10.main.util.LanguageChangedListener;
import com.ralnelia.translator.l10.main.voice.VoiceFile;
import com.ralnelia.translator.l10.main.widget.TodaySentenceWidget;
import com.ralnelia.updateapi.UpdateAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is bound to one Context. The confirm, cancel, back-key and info handlers cast that
 * Context to Activity, so it must be an Activity whenever those dialogs are used.
 */
public class LanguageSelectDialog
{
	/* France - FRA, Germany - DEU, Spain - ESP, Thailand - THA, Vietnam - VNM, Indonesia - IDN */

	private Context context;
	/**
	 * Private preferences named "LANGUAGE" holding the int keys "user_lang" and "other_lang".
	 */
	private SharedPreferences pref;
	/**
	 * Messages shown as toasts: index 0 when no user language is chosen, index 1 when no target
	 * language is chosen.
	 */
	private String[] lang_sel_alert;
	/**
	 * Dialog texts: index 0 is the title, 1 and 2 are the two row labels, 3 is the confirm button
	 * and 4 is the cancel button.
	 */
	private String[] lang_sel_sen;
	/**
	 * Texts for the info dialogs: index 0 is the title, 1 the positive button and 2 the negative
	 * button.
	 */
	private String[] info_dial_words;
	/**
	 * Id passed to onsCreateDialog to open the target-language list.
	 */
	public static final int OTHER_LANG_SEL = 1;
	/**
	 * Id passed to onsCreateDialog to open the user-language list.
	 */
	public static final int USER_LANG_SEL = 2;
	/**
	 * Static and shared by every instance; each checkVoiceFiles call replaces it with the names of
	 * the voice files that still need downloading.
	 */
	private static ArrayList<String> mFileList;
	int infoTitleDrawable;
	/**
	 * Each button's text holds the chosen language's display name, not its code; returnLanguage
	 * turns the name back into a code on confirm.
	 */
	public Button user_lang_sp, other_lang_sp;
	/**
	 * Stays 0 unless the two-argument constructor sets it.
	 */
	private int request;
	/**
	 * Kept so each list's click handler can dismiss its own dialog after a choice.
	 */
	AlertDialog userDialog = null, otherDialog = null;

	/**
	 * Choices for the target list. Rebuilt whenever the user language changes so the current user
	 * language is never offered as a target.
	 */
	private CharSequence[] other_languages;
	/**
	 * mLanguages without its placeholder entry 0, in the same order.
	 */
	private CharSequence[] user_languages;
	/**
	 * Language names in the current UI language. The array index is the language code used by DTO
	 * and the preferences, and index 0 is the "not selected" placeholder.
	 */
	private String[] mLanguages;

	/**
	 * Name of the language picked most recently from either list.
	 */
	String s = null;
	/**
	 * Intent that relaunches the calling screen after a confirmed change; it stays null when the
	 * Context matches none of the screen types checked in the constructor.
	 */
	private Intent intent;

	/**
	 * Region flags read only by inputOther_lang1; this class never reassigns them, so the full
	 * 10-language list is always used.
	 */
	private boolean mIsCJK = false;
	private boolean mIsEUR = false;
	private boolean mIsSEA = false;
	private boolean mIs10L = true;

	/**obj init section*/

	public LanguageSelectDialog(Context context)
	{
		this.context = context;
		// Reads the stored codes; an absent key yields 0, so a first run always counts as unset.
		pref = context.getSharedPreferences("LANGUAGE", Activity.MODE_PRIVATE);
		try
		{
			int user_lang = 0, other_lang = 0;
			user_lang = pref.getInt("user_lang", 0);
			other_lang = pref.getInt("other_lang", 0);
			DTO.setUser_lang(user_lang);
			DTO.setOther_lang(other_lang);

			// Valid codes are 1 to 10. Zero means unset and anything above 10 is out of range;
			// either case builds the dialog. Building it also fills mLanguages, both lists and
			// both buttons, but the dialog returned here is not kept.
			if (DTO.getUser_lang() == 0 || DTO.getOther_lang() == 0 || DTO.getUser_lang() > 10 || DTO.getOther_lang() > 10)
			{
				onCreateShowDialog();
			}
		}
		catch (Exception e)
		{
			// A failure is only printed; the relaunch intent below is still prepared.
			e.printStackTrace();
		}

		// Picks the relaunch target from the caller's type. The settings screen relaunches the
		// main screen rather than itself, and each of the other screens relaunches its own class.
		if (context instanceof SettingConfigue || context instanceof SentenceMain)
		{
			intent = new Intent(context, SentenceMain.class);

		}
		else if (context instanceof SentenceList)
		{
			intent = new Intent(context, SentenceList.class);
		}
		else if (context instanceof SentenceDetail)
		{
			intent = new Intent(context, SentenceDetail.class);
			intent.putExtra("request", request);

			// When the detail screen was opened with the widget's action, the relaunch keeps that
			// action so the new screen is handled the same way.
			SentenceDetail sd = (SentenceDetail) context;
			if (sd.getWidgetAction() != null && sd.getWidgetAction().equals("com.ralnelia.rightnow.l10.main.go_detail"))
				intent.setAction("com.ralnelia.rightnow.l10.main.go_detail");
		}
		else if (context instanceof RecentList)
		{
			// The recent-list screen is relaunched as RecentAndBookMark with request 1.
			intent = new Intent(context, RecentAndBookMark.class);
			intent.putExtra("request", 1);
		}
		else if (context instanceof CateList)
		{
			intent = new Intent(context, CateList.class);
		}
		else if (context instanceof RecentAndBookMark)
		{
			intent = new Intent(context, RecentAndBookMark.class);
			// RecentAndBookMark's static flags select request 1 or 2. If neither flag is set, no
			// "request" extra is added.
			if (RecentAndBookMark.isRecent)
				intent.putExtra("request", 1);
			else if (RecentAndBookMark.isInterest)
				intent.putExtra("request", 2);

		}


	}

	public LanguageSelectDialog(Context context, int request)
	{
		this(context);
		this.request = request;
		// The one-argument constructor built the detail screen's intent before request was set.
		if (context instanceof SentenceDetail)
			intent.putExtra("request", request);
	}

	private LanguageChangedListener mLanguageChangedListener;

	/**
	 * When a listener is set, confirming reports the result to it instead of saving and
	 * relaunching the screen here.
	 */
	public void setOnLanguageChangedListener(LanguageChangedListener lcl)
	{
		mLanguageChangedListener = lcl;
	}

	/**
	 * Loads the four localized arrays for DTO's user language. Each code from 1 to 10 has its own
	 * set; for example, code 6 loads the *_deu arrays. Any other code falls to the *_kor set.
	 * Every dialog builder calls this first, because the arrays it fills are read by index
	 * everywhere else.
	 */
	public void getMLanguage()
	{
		// An unset code first asks SettingConfigue.setLocale to act on the Context. If the code is
		// still 0 afterwards, the final else branch is used.
		if (DTO.getUser_lang() == 0)
			SettingConfigue.setLocale(context);

		if (DTO.getUser_lang() == 1)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_kor);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_kor);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_kor);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_kor);
		}
		else if (DTO.getUser_lang() == 2)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_eng);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_eng);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_eng);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_eng);
		}
		else if (DTO.getUser_lang() == 3)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_jap);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_jap);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_jap);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_jap);
		}
		else if (DTO.getUser_lang() == 4)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_chi);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_chi);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_chi);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_chi);
		}
		else if (DTO.getUser_lang() == 6)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_deu);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_deu);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_deu);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_deu);
		}
		else if (DTO.getUser_lang() == 5)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_fra);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_fra);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_fra);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_fra);
		}
		else if (DTO.getUser_lang() == 7)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_esp);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_esp);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_esp);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_esp);
		}
		else if (DTO.getUser_lang() == 8)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_tha);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_tha);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_tha);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_tha);
		}
		else if (DTO.getUser_lang() == 10)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_idn);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_idn);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_idn);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_idn);
		}
		else if (DTO.getUser_lang() == 9)
		{
			mLanguages = context.getResources().getStringArray(R.array.language_vnm);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_vnm);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_vnm);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_vnm);
		}
		else
		{
			mLanguages = context.getResources().getStringArray(R.array.language_kor);
			lang_sel_alert = context.getResources().getStringArray(R.array.lang_sel_aler_kor);
			lang_sel_sen = context.getResources().getStringArray(R.array.lang_sel_kor);
			info_dial_words = context.getResources().getStringArray(R.array.info_words_kor);
		}
	}

	/**
	 * Opens the user list or the target list over the main selection dialog. onCreateShowDialog
	 * must already have run, since the handlers below write to both buttons and read mLanguages
	 * and the choice lists. Any id other than the two constants does nothing.
	 */
	public void onsCreateDialog(int id)
	{
		LanguageListDialog ad = new LanguageListDialog(context);
		// Only a long press of the menu key is consumed; every other key keeps its default
		// handling.
		ad.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				boolean flag = false;

				switch (keyCode)
				{

					case KeyEvent.KEYCODE_MENU: // consume a long press of the menu key
						if (event.isLongPress())
						{
							flag = true;
						}

				}

				return flag;
			}


		});

		switch (id)
		{
			case LanguageSelectDialog.USER_LANG_SEL:
				userDialog = (ad).setItems(user_languages, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The user list leaves out the placeholder, so list position which is
						// mLanguages[which + 1]. For example, which = 0 maps to mLanguages[1].
						s = mLanguages[which + 1];
						// The target choices are rebuilt to exclude the new user language. The
						// target button is reset to the placeholder, so a target must be picked
						// again before confirm accepts the choice.
						other_languages = inputOther_lang1(s);
						user_lang_sp.setText(s);
						other_lang_sp.setText(mLanguages[0]);
						if (user_lang_sp.getText().toString().equals(mLanguages[0]))
						{
							other_lang_sp.setText(mLanguages[0]);
						}

						// Dismisses, then cancels, the list dialog built in this call, leaving the
						// main selection dialog open.
						if (userDialog != null)
							if(userDialog.isShowing())
							{
								userDialog.dismiss();
								userDialog.cancel();
							}
					}
				}).create();
				userDialog.show();
				break;
			case LanguageSelectDialog.OTHER_LANG_SEL:

				otherDialog = (ad).setItems(other_languages, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The target list is already filtered, so the name is read from
						// other_languages itself; its positions no longer line up with mLanguages.
						s = other_languages[which].toString();
						other_lang_sp.setText(s);
						if (otherDialog != null)
						{
							if (otherDialog.isShowing())
							{
								otherDialog.dismiss();
								otherDialog.cancel();
							}
						}
					}
				}).create();
				otherDialog.show();

				break;

			default:
				break;
		}

	}

	/**
	 * Builds the main selection dialog and returns it without showing it. Both buttons start from
	 * DTO's current codes, and each button opens its list. Confirm validates the pair, then either
	 * saves it and relaunches the screen or hands it to the listener.
	 */
	public AlertDialog onCreateShowDialog()
	{
		getMLanguage();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.languagesel_main, null);
		TextView tv1 = (TextView) layout.findViewById(R.id.user_lang_tv);
		TextView tv2 = (TextView) layout.findViewById(R.id.target_lang_tv);

		user_lang_sp = (Button) layout.findViewById(R.id.user_language_selection);
		user_lang_sp.setSingleLine();

		user_languages = inputUserLanguages();

		// DTO's codes index mLanguages directly, so they must fall within its bounds; a code of 0
		// shows the placeholder text.
		user_lang_sp.setText(mLanguages[DTO.getUser_lang()]);
		// The first target choices exclude the currently stored user language.
		other_languages = inputOther_lang1(mLanguages[DTO.getUser_lang()]);

		other_lang_sp = (Button) layout.findViewById(R.id.user_language_selection1);
		other_lang_sp.setSingleLine();

		other_lang_sp.setText(mLanguages[DTO.getOther_lang()]);

		user_lang_sp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onsCreateDialog(USER_LANG_SEL);
			}
		});

		other_lang_sp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onsCreateDialog(OTHER_LANG_SEL);
			}
		});

		// Fills the labels and buttons from lang_sel_sen indexes 1 to 4; index 0 is used for the
		// title further down.
		tv1.setText(lang_sel_sen[1]);
		tv2.setText(lang_sel_sen[2]);

		Button confirm = (Button) layout.findViewById(R.id.langsel_confirm);
		Button cancel = (Button) layout.findViewById(R.id.langsel_cancel);

		confirm.setText(lang_sel_sen[3]);
		cancel.setText(lang_sel_sen[4]);

		// getFont loads SentenceDetail's static typefaces before they are read. Code 8 gets
		// thaiFont on every text view and all other codes get nomalFont.
		SentenceDetail.getFont(context);
		if (DTO.getUser_lang() == 8)
		{
			confirm.setTypeface(SentenceDetail.thaiFont);
			cancel.setTypeface(SentenceDetail.thaiFont);
			tv1.setTypeface(SentenceDetail.thaiFont);
			tv2.setTypeface(SentenceDetail.thaiFont);
			user_lang_sp.setTypeface(SentenceDetail.thaiFont);
			other_lang_sp.setTypeface(SentenceDetail.thaiFont);
		}
		else
		{
			confirm.setTypeface(SentenceDetail.nomalFont);
			cancel.setTypeface(SentenceDetail.nomalFont);
			tv1.setTypeface(SentenceDetail.nomalFont);
			tv2.setTypeface(SentenceDetail.nomalFont);
			user_lang_sp.setTypeface(SentenceDetail.nomalFont);
			other_lang_sp.setTypeface(SentenceDetail.nomalFont);
		}

		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String user_lang_tv, target_lang_tv;
				Activity caller = (Activity) context;
				// If either button still shows the placeholder, a toast is shown and the dialog
				// stays open. The user-language check comes first.
				if (user_lang_sp.getText().toString().equals(mLanguages[0]))
				{
					Toast.makeText(context, lang_sel_alert[0], Toast.LENGTH_LONG).show();
				}
				else if (other_lang_sp.getText().toString().equals(mLanguages[0]) )
				{
					Toast.makeText(context, lang_sel_alert[1], Toast.LENGTH_LONG).show();
				}
				else
				{
					user_lang_tv = user_lang_sp.getText().toString();
					target_lang_tv = other_lang_sp.getText().toString();

					// Turns the button texts back into codes; a name that is not found becomes 0.
					int changedUserLang = returnLanguage(user_lang_tv);
					int changedOtherLang = returnLanguage(target_lang_tv);

					// prepareVoiceFile is called before the change is applied and again after
					// either branch finishes.
					SentenceList.prepareVoiceFile(context, null);
					if (mLanguageChangedListener == null)
					{

						// With no listener and an unchanged pair, only the dialog registered under
						// DTO.LANGUAGE_SELECT is removed, and nothing is saved or relaunched.
						if (DTO.getUser_lang() == changedUserLang && DTO.getOther_lang() == changedOtherLang)
						{
							caller.removeDialog(DTO.LANGUAGE_SELECT);
							return;
						}

						if (user_lang_tv != null)
							DTO.setUser_lang(returnLanguage(user_lang_tv));
						int user_lang = DTO.getUser_lang();

						int other_lang = 0;
						if (target_lang_tv != null)
							DTO.setOther_lang(returnLanguage(target_lang_tv));
						other_lang = DTO.getOther_lang();

						try
						{
							// commit writes the new codes synchronously, so the relaunched screen
							// reads them from the preferences.
							SharedPreferences.Editor edit = pref.edit();
							edit.putInt("user_lang", user_lang);
							edit.putInt("other_lang", other_lang);
							edit.commit();

							DTO.setUser_lang(changedUserLang);
							DTO.setOther_lang(changedOtherLang);
						}
						catch (Exception e)
						{
						}

						// The widget is refreshed after DTO holds the new codes, so it picks up
						// the new language.
						widgetRefresh(context);
						context.startActivity(intent);
						// The detail screen stays open and only drops the dialog. Every other
						// caller finishes, so the relaunched copy takes its place.
						if (!(context instanceof SentenceDetail))
						{
							caller.finish();
						}
						else caller.removeDialog(DTO.LANGUAGE_SELECT);


					}
					else
					{

						// The listener path saves and reports whenever the pair changed. From the
						// settings screen it does so even when the pair is unchanged.
						if ((DTO.getUser_lang() != changedUserLang || DTO.getOther_lang() != changedOtherLang) || (context instanceof SettingConfigue))
						{
							SettingConfigue.setFirstStart(context);
							try
							{
								SharedPreferences.Editor edit = pref.edit();
								edit.putInt("user_lang", changedUserLang);
								edit.putInt("other_lang", changedOtherLang);
								edit.commit();

								DTO.setUser_lang(changedUserLang);
								DTO.setOther_lang(changedOtherLang);
								widgetRefresh(context);
							}
							catch (Exception e)
							{
							}

							// The listener receives true together with the new user and target
							// codes.
							mLanguageChangedListener.onLanguageChanged(true, changedUserLang, changedOtherLang);
							// checkVoiceFiles gets a null listener, so it does not notify the
							// listener itself. Java evaluates arguments left to right, so
							// mFileList is read only after checkVoiceFiles has rebuilt it. The
							// voice-file names are looked up by code; for example, codes 2 and 6
							// check mLangVoiceFiles[2] and [6].
							mLanguageChangedListener.checkNeededFileDownload(checkVoiceFiles(
									null, context,
									new String[]{
											SettingConfigue.mLangVoiceFiles[changedUserLang],
											SettingConfigue.mLangVoiceFiles[changedOtherLang]
									}), mFileList);
						}
						else
						{
							// When nothing changed, the listener gets false with the stored codes.
							mLanguageChangedListener.onLanguageChanged(false, DTO.getUser_lang(), DTO.getOther_lang());
						}

					}
					SentenceList.prepareVoiceFile(context, null);


				}
			}
		});


		// Cancel reports false with codes 0 and 0 to any listener. From the settings screen it
		// calls ActivityManager.restartPackage on this app's package; from any other caller it
		// removes the dialog registered under DTO.LANGUAGE_SELECT.
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mLanguageChangedListener != null)
					mLanguageChangedListener.onLanguageChanged(false, 0, 0);

				Activity caller = (Activity) context;
				if (context instanceof SettingConfigue)
				{
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					am.restartPackage(context.getPackageName());
				}
				else caller.removeDialog(DTO.LANGUAGE_SELECT);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);

		// For code 8 a custom title view is inflated so the title can use thaiFont. Other codes
		// use the builder's standard icon and title.
		if (DTO.getUser_lang() == 8)
		{
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View titleLayout = mInflater.inflate(R.layout.dialog_title_layout, null);
			ImageView iView = (ImageView) titleLayout.findViewById(R.id.icon);
			TextView titleView = (TextView) titleLayout.findViewById(R.id.alertTitle);
			iView.setImageResource(R.drawable.icon_language_white);
			SentenceDetail.getFont(context);
			titleView.setTypeface(SentenceDetail.thaiFont);
			titleView.setText(lang_sel_sen[0]);
			builder.setCustomTitle(titleLayout);
		}
		else
		{
			builder.setIcon(R.drawable.icon_language_white)
      .setTitle(lang_sel_sen[0]);
		}


		builder.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				boolean flag = false;

				switch (keyCode)
				{
					// Back resets both buttons to the stored codes, so the dialog shows the saved
					// pair if it is shown again. Back is consumed only on the settings screen,
					// which also finishes; elsewhere it returns false, and the default back
					// handling runs.
					case KeyEvent.KEYCODE_BACK:
						user_lang_sp.setText(mLanguages[DTO.getUser_lang()]);
						other_lang_sp.setText(mLanguages[DTO.getOther_lang()]);

						if (context instanceof SettingConfigue)
						{
							Activity caller = (Activity) context;
							caller.finish();
							flag = true;
						}
						break;
					case KeyEvent.KEYCODE_MENU: // consume a long press of the menu key
						if (event.isLongPress())
						{
							flag = true;
						}
						break;

				}
				return flag;
			}


		});

		// The caller is responsible for showing the returned dialog.
		return builder.create();


	}

	/**
	 * Runs only when DTO has a widget provider and the widget id is not 0. It calls the provider's
	 * onReceive directly with a refresh intent whose "isToggle" extra is false, instead of sending
	 * a broadcast.
	 */
	public static void widgetRefresh(Context context)
	{
		if (DTO.getProvider() != null && TodaySentenceWidget.get_id() != 0)
		{
			Intent refresh = new Intent("com.ralnelia.rightnow.l10.main.widgetRefresh");
			refresh.putExtra("isToggle", false);
			DTO.getProvider().onReceive(context, refresh);


		}
	}

	/**return if downloads files already or not*/
	public static boolean checkVoiceFiles(LanguageChangedListener lcl, Context context, String[] files)
	{
		// Starts as false; it becomes true only when no file needs downloading.
		boolean isOk = false;
		// Replaces the shared static list, so callers that read mFileList later see this call's
		// result.
		mFileList = new ArrayList<String>();

		for (int i = 0; i < files.length; i++)
		{

			// A file needs downloading if its path does not exist, or if it exists but
			// SettingConfigue.checkSize rejects it. For example, with two names where only the
			// second is missing, mFileList becomes [second] and the result is false.
			String t = VoiceFile.getVoiceFilePath(context, files[i]);

			if (!FileSystem.isFileExists(context, t))
			{
				mFileList.add(files[i]);
			}
			else
			{
				if (!SettingConfigue.checkSize(context, files[i], t))
				{
					mFileList.add(files[i]);
				}
			}
		}

		if (mFileList.size() == 0)
		{
			isOk = true;
		}
		else
		{
			isOk = false;

			// The listener, if one is given, is called only on the failing path, with false and
			// the list; a null listener is never called.
			if (lcl != null)
				lcl.checkNeededFileDownload(isOk, mFileList);
		}

		return isOk;
	}

	/**
	 * Builds the user-language choices. For example, 11 names in mLanguages give 10 choices at
	 * positions 0 to 9, which map to codes 1 to 10.
	 */
	private CharSequence[] inputUserLanguages()
	{
		CharSequence[] values = new CharSequence[mLanguages.length - 1];
		// entry 0 is the "not selected" placeholder and is skipped
		for (int i = 1; i < mLanguages.length; i++)
			values[i - 1] = mLanguages[i];

		return values;
	}

	/**
	 * Builds the target choices without the language named s. For example, with mLanguages =
	 * [placeholder, L1, ..., L10] and s = L2, the list becomes [placeholder, L1, L3, ..., L10],
	 * and dropping the first entry leaves 9 choices. When s is the placeholder itself it is kept,
	 * and all 10 real languages are returned.
	 */
	private String[] inputOther_lang1(String s)
	{
		List<String> allLanguages = new ArrayList<String>();

		CharSequence[] countries = mLanguages;


		// mIs10L is true and nothing in this class changes it, so the full list is taken. The
		// group subsets pick fixed indexes up to 10 and would need at least 11 names.
		if(mIs10L)
		{
			countries = mLanguages;
		}
		else if(mIsCJK)
		{
			CharSequence[] CJKLangs = {
					mLanguages[0],mLanguages[1],mLanguages[2],mLanguages[3],mLanguages[4]
			};
			countries = CJKLangs;
		}
		else if(mIsEUR)
		{
			CharSequence[] EURLangs = {
					mLanguages[0],mLanguages[2],mLanguages[5],mLanguages[6],mLanguages[7]
			};
			countries = EURLangs;
		}
		else if(mIsSEA)
		{
			CharSequence[] SEALangs = {
					mLanguages[0],mLanguages[2],mLanguages[8],mLanguages[9],mLanguages[10]
			};
			countries = SEALangs;
		}
		int length = countries.length;

		for (int i = 0; i < length; i++)
		{
			CharSequence curcountry = countries[i];
			// An entry equal to s is skipped unless s is the placeholder; all other entries are
			// copied in order.
			if (curcountry.toString().equals(s))
			{
				if (s.equals(mLanguages[0])) allLanguages.add(curcountry.toString());
			}

			else if (!curcountry.toString().equals(s))
				allLanguages.add(curcountry.toString());

		}

		// the first entry is dropped from the result
		String[] values = new String[allLanguages.size() - 1];
		// Copying starts at index 1 because entry 0 is always the placeholder, which the loop
		// above keeps in the list.
		for (int i = 1; i < allLanguages.size(); i++)
			values[i - 1] = allLanguages.get(i);

		return values;
	}

	/**
	 * Returns the index of the first name equal to lang, which is that language's code. A name
	 * that is not found returns 0, the same code as the placeholder, so it reads as unset.
	 */
	public int returnLanguage(String lang)
	{
		int selected_lang = 0;
		for (int i = 0; i < mLanguages.length; i++)
		{
			if (mLanguages[i].equals(lang))
			{
				selected_lang = i;
				break;
			}
		}
		return selected_lang;
	}

	/**
	 * Set by the info dialog builders so their key and button handlers can remove the dialog.
	 */
	private Activity activity;


	/**Information dialog section*/

	public AlertDialog showInformationDialog()
	{
		// Loads info_dial_words for the title and button texts.
		getMLanguage();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.info, null);

		String app_title = getAppTitle(context);
		String version = getVersionName(context);

		SpannableStringBuilder info = new SpannableStringBuilder();

		String textsMarket = " ";
		// The market label depends on the key UpdateAPI reports; an unknown key leaves the label
		// as a single space.
		if (UpdateAPI.getS_Market().equals("google"))
			textsMarket = "Google Play Store";
		else if (UpdateAPI.getS_Market().equals("olleh"))
			textsMarket = "KT 올레마켓";
		else if (UpdateAPI.getS_Market().equals("tstore"))
			textsMarket = "T Store";
		else if (UpdateAPI.getS_Market().equals("ozstore"))
			textsMarket = "U+ 앱마켓";
		else if (UpdateAPI.getS_Market().equals("samsungA"))
			textsMarket = "Samsung Apps";
		else if (UpdateAPI.getS_Market().equals("kddi"))
			textsMarket = "KDDI AU";
		else if (UpdateAPI.getS_Market().equals("naver"))
			textsMarket = "N스토어";
		else if (UpdateAPI.getS_Market().equals("ollehappfree"))
			textsMarket = "올레 앱프리";


		// The first line of the body is the app title and the version name, separated by one
		// space.
		String texts = app_title + " " + version;
		String info_text = "Copyright 2010~2013\nEXAMPLE SOFTWARE Co.,Ltd.\nAll Rights reserved.\nhttp://m.vendor.example";

		// One market key selects a different body text.
		if (UpdateAPI.getS_Market().equals("tstore"))
			info_text = "Copyright 2010~2013\nEXAMPLE SOFTWARE Co.,Ltd.\nAll Rights reserved.\nhttp://m.vendor.example/t";
		info.append(texts);
		info.append("\n");
		info.append(textsMarket);
		info.append("\n");
		info.append(info_text);

		// The default display's height in pixels chooses the padding: exactly 480 gets the tighter
		// values, and every other height gets the wider ones.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		TextView version_info = (TextView) layout.findViewById(R.id.version_info);
		version_info.setText(info);

		TextView apptitle = (TextView) layout.findViewById(R.id.intro_txt);
		apptitle.setText(app_title);

		// tighter padding on displays 480px high
		if (d.getHeight() == 480)
		{
			version_info.setPadding(0, 10, 0, 20);
		}
		else version_info.setPadding(0, 30, 0, 10);

		activity = (Activity) context;

		AlertDialog.Builder builder5 = new AlertDialog.Builder(context);

		builder5.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				boolean flag = false;

				// Back removes the dialog registered under DTO.INFO_DIALOG and is consumed; a long
				// press of menu is consumed as well.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					activity.removeDialog(DTO.INFO_DIALOG);
					flag = true;
				}
				else if (keyCode == KeyEvent.KEYCODE_MENU) // consume a long press of the menu key
				{
					if (event.isLongPress())
						flag = true;

				}
				return flag;
			}
		});

		// Returns the dialog unshown, with one button that removes it by the same id.
		return builder5.setView(layout)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(info_dial_words[0])
				.setPositiveButton(info_dial_words[1], new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

						activity.removeDialog(DTO.INFO_DIALOG);

					}
				})
				.create();

	}

	/**
	 * Builds an info-style dialog registered under DTO.TRANS_DIALOG. It has no market line, uses a
	 * per-language background, and has two buttons that both remove it.
	 */
	public AlertDialog showTransDialog()
	{
		getMLanguage();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.info, null);

		String app_title = getAppTitle(context);
		String version = getVersionName(context);

		SpannableStringBuilder info = new SpannableStringBuilder();

		String texts = app_title + " " + version;
		String info_text = "Copyright 2010~2012\nEXAMPLE SOFTWARE Co.,Ltd.\nAll Rights reserved.\nhttp://m.vendor.example";

		if (UpdateAPI.getS_Market().equals("tstore"))
			info_text = "Copyright 2010~2012\nEXAMPLE SOFTWARE Co.,Ltd.\nAll Rights reserved.\nhttp://m.vendor.example/t";
		info.append(texts);
		info.append("\n");
		// Two line breaks leave a blank line between the title line and the body.
		info.append("\n");
		info.append(info_text);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		TextView version_info = (TextView) layout.findViewById(R.id.version_info);
		version_info.setText(info);

		// tighter padding on displays 480px high
		if (d.getHeight() == 480)
		{
			version_info.setPadding(0, 10, 0, 20);
		}
		else version_info.setPadding(0, 30, 0, 10);

		activity = (Activity) context;
		LinearLayout rl = (LinearLayout) layout.findViewById(R.id.info_bg);
		// The background drawable comes from getInfoBg, which is chosen by the user-language code.
		rl.setBackgroundResource(getInfoBg());

		AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
		builder4.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				boolean flag = false;
				// Back removes the dialog by DTO.TRANS_DIALOG and is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					activity.removeDialog(DTO.TRANS_DIALOG);
					flag = true;
				}
				else if (keyCode == KeyEvent.KEYCODE_MENU) // consume a long press of the menu key
				{
					if (event.isLongPress())
						flag = true;
				}
				return flag;
			}
		});

		// Both the positive and the negative button only remove the dialog.
		return builder4.setView(layout)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(info_dial_words[0])
				.setPositiveButton(info_dial_words[1], new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						activity.removeDialog(DTO.TRANS_DIALOG);
					}
				})
				.setNegativeButton(info_dial_words[2], new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						activity.removeDialog(DTO.TRANS_DIALOG);

					}
				}).create();

	}

	/**information and title section*/

	public static String getVersionName(final Context aContext)
		  {
		    // Stays empty when the package cannot be found, so callers receive "" instead of null
		    // on that path.
		    String version = "";
		     
		    try
		    {
		      PackageManager pm = aContext.getPackageManager();
		      PackageInfo packageInfo = pm.getPackageInfo(aContext.getPackageName(), 0);
		      version = packageInfo.versionName;
		    }
		    catch (PackageManager.NameNotFoundException e){ e.printStackTrace(); }
		     
		    return version;
		  }

		  /**
		   * Maps UpdateAPI's market key to a display label. An unknown key returns an empty
		   * string, while showInformationDialog falls back to a single space, and some labels
		   * differ from the ones used there.
		   */
		  public static String getMartket(){

			  String Market = "" ;
			  if(UpdateAPI.getS_Market().equals("google"))
				 Market = "Google Play Store";
			  else if (UpdateAPI.getS_Market().equals("olleh"))
				  Market = "KT olleh Market";
			  else if (UpdateAPI.getS_Market().equals("tstore"))
				  Market = "T Store";
			  else if (UpdateAPI.getS_Market().equals("ozstore"))
				  Market = "U+ AppMarket";
			  else if (UpdateAPI.getS_Market().equals("samsungA"))
				  Market = "Samsung Apps";
			  else if (UpdateAPI.getS_Market().equals("kddi"))
				  Market = "KDDI AU";
			  else if (UpdateAPI.getS_Market().equals("naver"))
				  Market = "N스토어";
			  else if (UpdateAPI.getS_Market().equals("ollehappfree"))
				  Market = "올레 앱프리";


			  return Market ;

		  }

	/**
	 * Codes 1 to 4 each have their own background drawable; every other code, including 0, uses
	 * the *_eng one.
	 */
	private int getInfoBg()
	{
		int resId = 0;

		switch (DTO.getUser_lang())
		{
			case 1:
				resId = R.drawable.bg_info_kor;
				break;
			case 2:
				resId = R.drawable.bg_info_eng;
				break;
			case 3:
				resId = R.drawable.bg_info_jap;
				break;
			case 4:
				resId = R.drawable.bg_info_chi;
				break;
			default:
				resId = R.drawable.bg_info_eng;
				break;
		}
		return resId;

	}

	/**
	 * Covers all ten codes from 1 to 10; an unset or out-of-range code falls back to the *_eng
	 * title.
	 */
	public static String getAppTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.info_title_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.info_title_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.info_title_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.info_title_chi);
				break;
			case 5:
				app_title = context.getResources().getString(R.string.info_title_fra);
				break;
			case 6:
				app_title = context.getResources().getString(R.string.info_title_deu);
				break;
			case 7:
				app_title = context.getResources().getString(R.string.info_title_esp);
				break;
			case 8:
				app_title = context.getResources().getString(R.string.info_title_tha);
				break;
			case 9:
				app_title = context.getResources().getString(R.string.info_title_vnm);
				break;
			case 10:
				app_title = context.getResources().getString(R.string.info_title_idn);
				break;
			default:
				app_title = context.getResources().getString(R.string.info_title_eng);
				break;
		}
		return app_title;
	}

	/**
	 * Only codes 1 to 4 have their own string; codes 5 to 10 and unset codes fall back to the
	 * *_eng text.
	 */
	public static String getEmailPrefTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.emailpref_title_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.emailpref_title_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.emailpref_title_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.emailpref_title_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.emailpref_title_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Uses the same mapping as getEmailPrefTitle: codes 1 to 4 each have a string, and any other
	 * code gives the *_eng version.
	 */
	public static String getRecommendTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.recommend_title_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.recommend_title_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.recommend_title_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.recommend_title_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.recommend_title_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Picks the recommend_1 string for codes 1 to 4 and the *_eng one for every other code.
	 */
	public static String getRecommendSubject(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.recommend_1_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.recommend_1_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.recommend_1_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.recommend_1_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.recommend_1_eng);
				break;
		}
		return app_title;

	}


	/**
	 * Picks the recommend_2 string for codes 1 to 4 and the *_eng one for every other code.
	 */
	public static String getRecommendBody(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.recommend_2_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.recommend_2_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.recommend_2_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.recommend_2_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.recommend_2_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Picks the cur_ver label for codes 1 to 4; any other code gets the *_eng label.
	 */
	public static String getCurVer(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.cur_ver_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.cur_ver_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.cur_ver_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.cur_ver_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.cur_ver_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Picks the last_ver label for codes 1 to 4; any other code gets the *_eng label.
	 */
	public static String getLastVer(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.last_ver_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.last_ver_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.last_ver_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.last_ver_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.last_ver_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Picks the update_title string for codes 1 to 4; any other code, including 0, gets the *_eng
	 * one.
	 */
	public static String getUpdateTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.update_title_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.update_title_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.update_title_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.update_title_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.update_title_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Picks the update_body string for codes 1 to 4; any other code gets the *_eng one.
	 */
	public static String getUpdateBoby(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.update_body_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.update_body_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.update_body_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.update_body_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.update_body_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Reads the updatepref_title strings; codes 1 to 4 have their own, and others fall back to
	 * *_eng.
	 */
	public static String getDontUpdateTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.updatepref_title_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.updatepref_title_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.updatepref_title_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.updatepref_title_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.updatepref_title_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Reads the updatepref_body strings; codes 1 to 4 have their own, and others fall back to
	 * *_eng.
	 */
	public static String getDontUpdateBoby(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.updatepref_body_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.updatepref_body_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.updatepref_body_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.updatepref_body_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.updatepref_body_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Reads the emailpref_summary strings; codes 1 to 4 have their own, and others fall back to
	 * *_eng.
	 */
	public static String getEmailSummaryTitle(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.emailpref_summary_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.emailpref_summary_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.emailpref_summary_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.emailpref_summary_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.emailpref_summary_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Reads the email_dlg strings; codes 1 to 4 have their own, and others fall back to *_eng.
	 */
	public static String getEmailDialogText(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.email_dlg_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.email_dlg_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.email_dlg_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.email_dlg_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.email_dlg_eng);
				break;
		}
		return app_title;

	}

	/**
	 * Reads the email_main strings; codes 1 to 4 have their own, and any other code gives the
	 * *_eng text.
	 */
	public static String getEmailMainStartText(Context context)
	{
		String app_title;
		switch (DTO.getUser_lang())
		{
			case 1:
				app_title = context.getResources().getString(R.string.email_main_kor);
				break;
			case 2:
				app_title = context.getResources().getString(R.string.email_main_eng);
				break;
			case 3:
				app_title = context.getResources().getString(R.string.email_main_jap);
				break;
			case 4:
				app_title = context.getResources().getString(R.string.email_main_chi);
				break;
			default:
				app_title = context.getResources().getString(R.string.email_main_eng);
				break;
		}
		return app_title;

	}

}
