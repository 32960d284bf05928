/*
 * Runs the main screen of a sentence-translation tab. It shows twelve theme buttons that open
 * category lists, a keyword box searched by a background SearchEngine, and voice input. onCreate
 * records a seven-day validity window in shared preferences and runs first-launch setup. It then
 * either hands off to StartMain when no language pair is set, or builds the widgets, applies
 * localized strings and checks for a newer version. onSearchCompleted forwards only the newest
 * search result to mHandler, which switches between the result list, a no-results label and the
 * theme grid. Language changes from the selection dialog or detected in onResume all go through
 * mLanguageListener, which resets the search view and reruns setValues.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.dialog.ProgressDialog;
import com.ralnelia.translator.l10.main.util.LanguageChangedListener;
import com.ralnelia.translator.l10.main.util.SearchEngine;
import com.ralnelia.translator.l10.main.util.SearchEngine.SearchCompleteListener;
import com.ralnelia.translator.l10.main.vo.DetailVO;
import com.ralnelia.updateapi.UpdateAPI;
import com.ralnelia.updateapi.VersionInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SentenceMain extends Activity implements OnClickListener, SearchCompleteListener, OnKeyListener, OnTouchListener {

	/**
	 * Compared exactly against Build.MODEL in onCreate; a match selects the alternate
	 * main_for_dell layout instead of sentence_main.
	 */
	public static final String DELL_STREAK = "Dell Streak";

	/**
	 * Opened and closed only around the single sentence lookup on onCreate's go_detail path.
	 */
	private static DatabaseHelper db;

	/**
	 * Extra key under which ShortCutMake tags the launcher intent it builds.
	 */
	private final static String EXTRA_KEY = "com.ralnelia.translator.l10.main.SentenceMain";

	private ImageButton mVoiceInputBtn;

	private EditText mKeywordEt;
	private ImageButton mSearchBtn;

	private View mTitleView;
	private View mRightTitle;
	private View mLangBtn;
	private Button mLeftTitle;
	private View mLeftTitleUpdateImg;

	private AudioManager mAudioManager;

	private ListView mSearchResultList;
	private LinearLayout mThemesLayout;
	private TextView noResults;

	private Button[] mBtns,mBtns_Label;
	
	private SearchEngine mEngine;
	private InputMethodManager mIme;
	private LanguageSelectDialog mLsd;
	private Menu mMenus;

	/**
	 * Public and static, filled from the lang_codes string array by setSEARCH_LANG_CODES during
	 * initValues; it is null until that has run.
	 */
	public static String[] SEARCH_LANG_CODES;
	private SearchEngine.SentenceAdapter mAdapter;

	private String mCurVer;
	private String mLastVer;
	private String mUpdateTitle;
	private String mUpdateBody;

	/**
	 * Cleared when a search is refused for an empty keyword or when setInitSearchBox resets the
	 * box, so a result arriving afterwards is not drawn; set again each time a search starts.
	 */
	private boolean isRedraw = true;
	/**
	 * One-shot flag: when it is set before a programmatic setText, the TextWatcher runs
	 * searchAction on that change and clears it, so ordinary typing never starts a search by
	 * itself.
	 */
	private boolean isSpeechInput = false;

	private String mTheme;
	/**
	 * Request code passed with the speech recognizer intent and matched in onActivityResult.
	 */
	public final static int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	/**
	 * Id of the busy dialog shown while a search runs; mHandler removes it when the result
	 * arrives.
	 */
	private static final int PROGRESS_DIALOG = 100;

	/**
	 * Overwritten in onCreate from UpdateAPI.getS_Market once the language pair is known.
	 */
	private String WhereMarket = "google";

	public static void setSEARCH_LANG_CODES(Context content) {
		SEARCH_LANG_CODES = content.getResources().getStringArray(R.array.lang_codes);
	}

	/**
	 * Preference file and keys used by makeValidate: each pair holds a setup date and that date
	 * plus seven days, stored as year-month-day strings without zero padding.
	 */
	static final String TSVALIDATE = "tsvalidate";
	static final String TSVAL30 = "validate";
	static final String TSVALSET = "setupdate";
	static final String TSVAL302 = "validate2";
	static final String TSVALSET2 = "setupdat2";
	static final String TSValid = "isvalid";
	static final String TSValid2 = "isvalid";
	
	/**
	 * Handles the language selection dialog's result and is also called directly from onResume
	 * when DTO's pair no longer matches the stored one; with isChagned false it only removes the
	 * dialog.
	 */
	private LanguageChangedListener mLanguageListener = new LanguageChangedListener() {
		@Override
		public void onLanguageChanged(boolean isChagned, int userLang, int otherLang) {
			removeDialog(DTO.LANGUAGE_SELECT);
			if (isChagned) {
				// Store the new pair so onResume does not treat it as a change again.
				mFirstUserLang = DTO.getUser_lang();
				mFirstOtherLang = DTO.getOther_lang();
				// Any visible results or no-results label belong to the old language, so the box
				// is cleared and the theme grid restored.
				if (mSearchResultList.getVisibility() == View.VISIBLE || noResults.getVisibility() == View.VISIBLE) {
					mKeywordEt.setText("");
					mSearchResultList.setVisibility(View.GONE);
					mThemesLayout.setVisibility(View.VISIBLE);
					noResults.setVisibility(View.GONE);
				}

				// Removing the language dialog forces it to be rebuilt with the new strings.
				removeDialog(DTO.LANGUAGE_SELECT);

				// language change check & AppStrings;
				AppStrings.getInstance(getParent());
				setValues();
				SentenceTabMain.setValues();
			}
		}

		@Override
		public void checkNeededFileDownload(boolean notNeed, ArrayList<String> fileLists) {
		}
	};
	private int mFirstUserLang;
	private int mFirstOtherLang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (android.os.Build.MODEL.equals(DELL_STREAK)) {
			setContentView(R.layout.main_for_dell);
		} else {
			setContentView(R.layout.sentence_main);
		}
		
		// Runs before the language check, so the validity dates are stored and TSDataType is
		// updated even when this screen redirects to StartMain.
		makeValidate();
	
		SharedPreferences prefs1 = getSharedPreferences("ShortCut_Push", 0);
		Boolean sc = prefs1.getBoolean("isFirstStarting", true);
		mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// First launch only: set media volume, send the shortcut broadcast, then clear the flag so
		// neither step repeats.
		if (sc) {
			FirstMediaVolumn();
			ShortCutMake();
			SharedPreferences.Editor editor = prefs1.edit();
			editor.putBoolean("isFirstStarting", false);
			editor.commit();

		}

		SharedPreferences prefs = getSharedPreferences("N_SettingsValue", 0);
		Boolean nt = prefs.getBoolean("isFirstStart", true);
		// The notification prompt reappears on every creation until one of its buttons clears
		// isFirstStart.
		if (nt) {
			showDialog(TSDialogManager.NOTIFI_DIALOG);
		}

		// A zero language code means the pair was never chosen; StartMain takes over and this
		// activity finishes without building its widgets.
		if (DTO.getUser_lang() == 0 || DTO.getOther_lang() == 0) {
			Intent newIntent = new Intent(getParent(), StartMain.class);// start activity
			startActivity(newIntent);
			finish();
		} else {
			// Order matters: initValues loads strings and codes, initWidgets finds the views,
			// listeners attach to them, and setValues fills text, fonts and the flag using both.
			initValues();
			initWidgets();
			addActionListeners();
			setValues();
			
			// version check:
			SettingConfigue.getPurchasedVersion(this);
			curVer = DTO.getCurVer();
			latestVer = DTO.getLatestVer();
			WhereMarket = UpdateAPI.getS_Market();

			// Re-arms the update prompt when the reported latest version differs from the stored
			// one, before the comparison below decides whether to show it.
			if (latestVer != null) {
				setLatestVersionUpgrade();
			}

			if (latestVer != null) {
				// A positive compare means latest is newer: show the badge, prompt only while
				// doupdate is true, and store this version so the same version does not re-arm the
				// prompt next time.
				if (latestVer.compare(curVer) > 0) {

					mLeftTitleUpdateImg.setVisibility(View.VISIBLE);

					if (getUpdate())
						showDialog(TSDialogManager.GO_UPDATE);
					setLatestVersion();
				} else {
					mLeftTitleUpdateImg.setVisibility(View.GONE);
				}
			} else {
				mLeftTitleUpdateImg.setVisibility(View.GONE);
			}

			// Deep link to one sentence: its theme is read from the database for the current pair,
			// then CateGo opens the detail screen.
			if (getIntent().getAction() != null
					&& getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail")) {
				int _id = getIntent().getIntExtra("com.ralnelia.translator.l10.main.sentenceId", 0);

				db = new DatabaseHelper(this, mFirstUserLang, mFirstOtherLang, false);

				db.openDataBase();
				DetailVO mVo = db.getSentenceDatail(_id);
				db.close();
				mTheme = mVo.getTheme();

				// Zero delay still defers CateGo to a later pass of the main loop, after onCreate
				// has returned.
				Handler mHandler = new Handler(getMainLooper());
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						CateGo(mTheme);
					}
				}, 0);

			}
			
			// Text handed back under the "Result" action: isSpeechInput is set first so the
			// setText starts a search, and the action is cleared so this branch does not match the
			// same intent again.
			if (getIntent() != null && "Result".equals(getIntent().getAction())) {
				String et = (String) getIntent().getExtras().getCharSequence("KeywoedEt");
				isSpeechInput = true;
				mKeywordEt.setText(et);
				mKeywordEt.setSelection(mKeywordEt.getText().length());
				getIntent().setAction("");
			}
		}
	}

	private void FirstMediaVolumn() {
		mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Sets the music stream to index 10 and shows the system volume panel.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, AudioManager.FLAG_SHOW_UI);
	}

	private void ShortCutMake() {
		// The install-shortcut broadcast is sent only below Android 4.0; on newer releases the
		// method does nothing.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.putExtra("duplicate", false);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortcutIntent.setClassName(getParent(), "com.ralnelia.translator.l10.main.StartMain");
			shortcutIntent.putExtra(EXTRA_KEY, "TSSentence Provided getParent() Shortcut");
			Intent intent5 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent5.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent); // 복제 방지하면서 인텐트를 넣어줌
			intent5.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_title_2));
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getParent(), R.drawable.icon_02);
			intent5.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			sendBroadcast(intent5);
		}
	}

	/**
	 * Reads the sentence id from this activity's own intent rather than an argument, then starts
	 * SentenceDetail inside the parent tab host with the given theme and the go_detail action.
	 */
	private void CateGo(String Themename) {
		Intent go_detail = new Intent(this, SentenceDetail.class);
		int _id = getIntent().getIntExtra("com.ralnelia.translator.l10.main.sentenceId", 0);

		go_detail.putExtra("isFromWidget", false);
		go_detail.putExtra("com.ralnelia.translator.l10.main.sentenceId", _id);
		go_detail.putExtra("com.ralnelia.translator.l10.main.themeIntentKey",Themename);
		go_detail.setAction("com.ralnelia.rightnow.l10.main.go_detail");
		go_detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		((TabHost_FirstTab) getParent()).startChildActivity("some id", go_detail);

	}

	/**
	 * Free-form recognition in the user's language, prompted with the app title and started
	 * through the parent TabHost_FirstTab.
	 */
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, ElTransMain.getLanguage2(DTO.getUser_lang()));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, AppStrings.APP_TITLE);

		((TabHost_FirstTab) getParent()).startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes or a cancelled recognition only reach the superclass.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// Candidates are copied into an array for a picker; choosing one sets isSpeechInput
			// before setText so the TextWatcher runs the search.
			String[] items = new String[matches.size()];

			for (int i = 0; i < matches.size(); i++) {
				items[i] = matches.get(i);
			}

			AlertDialog dialog = new AlertDialog.Builder(getParent()).setItems(items,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isSpeechInput = true;
							mKeywordEt.setText(matches.get(which));
							mKeywordEt.setSelection(mKeywordEt.getText().length());
						}
					}).create();

			dialog.show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initValues() {
		AppStrings.getInstance(getParent());
		setSEARCH_LANG_CODES(getParent());

		SentenceList.prepareVoiceFile(getParent(), null);

		SentenceDetail.getFont(getParent());

		mIme = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Registers this activity in DTO and snapshots the language pair that onResume and the
		// listener compare against.
		DTO.currentActivitis.add(this);
		DTO.setLastActivity(this);

		mFirstUserLang = DTO.getUser_lang();
		mFirstOtherLang = DTO.getOther_lang();
	}

	private void initWidgets() {
		mKeywordEt = (EditText) findViewById(R.id.MainSearch);
		mVoiceInputBtn = (ImageButton) findViewById(R.id.speechInputBtn);
		mSearchBtn = (ImageButton) findViewById(R.id.searchButton);

		mTitleView = findViewById(R.id.titleArea);
		mRightTitle = mTitleView.findViewById(R.id.right_text);
		mLangBtn = mTitleView.findViewById(R.id.lang_btn);
		mLeftTitle = (Button) mTitleView.findViewById(R.id.left_text);
		mLeftTitleUpdateImg = mTitleView.findViewById(R.id.title_bar_img_new);

		mSearchResultList = (ListView) findViewById(R.id.searchResults);
		mThemesLayout = (LinearLayout) findViewById(R.id.themes);
		noResults = (TextView) findViewById(R.id.emptyList);
		noResults.setBackgroundColor(Color.rgb(255, 255, 255));

		// Twelve theme buttons; index i lines up with CATEGORY_NAMES[i] and, in onClick, with the
		// letters A to L.
		Button[] btns = { (Button) findViewById(R.id.theme1), (Button) findViewById(R.id.theme2),
				(Button) findViewById(R.id.theme3), (Button) findViewById(R.id.theme4),
				(Button) findViewById(R.id.theme5), (Button) findViewById(R.id.theme6),
				(Button) findViewById(R.id.theme7), (Button) findViewById(R.id.theme8),
				(Button) findViewById(R.id.theme9), (Button) findViewById(R.id.theme10),
				(Button) findViewById(R.id.theme11), (Button) findViewById(R.id.theme12) };
		mBtns = btns;
		
		// Label buttons parallel to mBtns; setValues sets their font, text size and text.
		Button[] btns1 = { (Button) findViewById(R.id.theme1_t), (Button) findViewById(R.id.theme2_t),
				(Button) findViewById(R.id.theme3_t), (Button) findViewById(R.id.theme4_t),
				(Button) findViewById(R.id.theme5_t), (Button) findViewById(R.id.theme6_t),
				(Button) findViewById(R.id.theme7_t), (Button) findViewById(R.id.theme8_t),
				(Button) findViewById(R.id.theme9_t), (Button) findViewById(R.id.theme10_t),
				(Button) findViewById(R.id.theme11_t), (Button) findViewById(R.id.theme12_t) };
		mBtns_Label = btns1;
		
		
		if (SentenceDetail.thaiFont == null)
			SentenceDetail.getFont(getParent());

		// Disables the voice button when no recognizer activity resolves.
		isEnabledSpeechInput(mVoiceInputBtn, this, this);
	}

	private void addActionListeners() {
		mRightTitle.setOnClickListener(this);
		mLangBtn.setOnClickListener(this);
		mLeftTitleUpdateImg.setOnClickListener(this);
		for (int i = 0; i < mBtns.length; i++) {
			mBtns[i].setOnClickListener(this);

		}
		mVoiceInputBtn.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);

		// A touch-down on the result list takes focus from the keyword box and hides the keyboard,
		// then restores focusable-in-touch-mode so a later tap can refocus it; returning false
		// lets the list still scroll and click.
		mSearchResultList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mKeywordEt.setFocusable(false);
					mIme.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
					mKeywordEt.setFocusableInTouchMode(true);
					break;
				}
				return false;
			}
		});

		mKeywordEt.setOnKeyListener(this);
		// Only onTextChanged acts, and only while isSpeechInput is set.
		mKeywordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isSpeechInput) {
					searchAction();
					isSpeechInput = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Interrupts any running engine so mEngine is always the newest search; an empty keyword shows
	 * a toast instead of a progress dialog and blocks redraw.
	 */
	private void searchAction() {
		if (mEngine != null) {
			mEngine.interrupt();
		}
		String keyword = mKeywordEt.getText().toString();
		if (keyword != null && keyword.length() == 0) {
			isRedraw = false;
			Toast.makeText(this, AppStrings.SEARCH_ALERT, Toast.LENGTH_SHORT).show();
		} else {
			isRedraw = true;
			showDialog(PROGRESS_DIALOG);
			mEngine = new SearchEngine(this, this, keyword);
			mEngine.start();
		}
	}

	/**
	 * Same as searchAction but takes the keyword directly and does not reject an empty one.
	 */
	private void searchAction2(String keyword) {
		if (mEngine != null) {
			mEngine.interrupt();
		}
		isRedraw = true;
		showDialog(PROGRESS_DIALOG);
		mEngine = new SearchEngine(this, this, keyword);
		mEngine.start();
	}

	/**
	 * Asks the package manager for activities handling ACTION_RECOGNIZE_SPEECH; with at least one
	 * it registers the listener, with none it disables the button.
	 */
	public static void isEnabledSpeechInput(ImageButton view, OnClickListener listener, Context context) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
				0);
		if (activities.size() != 0) {
			view.setOnClickListener(listener);
		} else {
			view.setEnabled(false);
		}
	}

	/**
	 * Because isSpeechInput is false here, clearing the text does not start a search.
	 */
	public void setInitSearchBox() {
		mKeywordEt.setText("");
		isRedraw = false;
	}

	/**
	 * Maps language codes 1 to 10 to flag drawables and returns 0 for any other code, e.g. 8 gives
	 * flag_thailand and 11 gives 0.
	 */
	static int getFlagResId(int OtherLang) {
		int ResId = 0;
		if (OtherLang == 1) {
			ResId = R.drawable.flag_korea;

		}

		else if (OtherLang == 2) {
			ResId = R.drawable.flag_america;
		}

		else if (OtherLang == 3) {
			ResId = R.drawable.flag_japan;
		}

		else if (OtherLang == 4) {
			ResId = R.drawable.flag_china;
		}

		else if (OtherLang == 5) {
			ResId = R.drawable.flag_france;
		}

		else if (OtherLang == 6) {
			ResId = R.drawable.flag_germany;
		}

		else if (OtherLang == 7) {
			ResId = R.drawable.flag_spain;
		}

		else if (OtherLang == 8) {
			ResId = R.drawable.flag_thailand;
		}
		else if (OtherLang == 9) {
			ResId = R.drawable.flag_vietnam;
		}
		else if (OtherLang == 10) {
			ResId = R.drawable.flag_indonesia;
		}

		return ResId;
	}

	private void setValues() {
		// Update title and version strings are read here for the update dialog; a new
		// LanguageSelectDialog is built each time with the listener attached.
		mCurVer = LanguageSelectDialog.getCurVer(getParent());
		mLastVer = LanguageSelectDialog.getLastVer(getParent());
		mUpdateTitle = LanguageSelectDialog.getUpdateTitle(getParent());
		mUpdateBody = LanguageSelectDialog.getUpdateBoby(getParent());
		mLsd = new LanguageSelectDialog(getParent());
		mLsd.setOnLanguageChangedListener(mLanguageListener);

		// Code 8 uses thaiFont on the title, no-results label and theme labels; every other code
		// uses nomalFont.
		if (DTO.getUser_lang() == 8) {
			mLeftTitle.setTypeface(SentenceDetail.thaiFont);
			noResults.setTypeface(SentenceDetail.thaiFont);
		} else {
			mLeftTitle.setTypeface(SentenceDetail.nomalFont);
			noResults.setTypeface(SentenceDetail.nomalFont);
		}
		// Uses mFirstOtherLang, which the listener updates before calling setValues.
		mRightTitle.setBackgroundResource(getFlagResId(mFirstOtherLang));
		mLeftTitle.setText(AppStrings.LEFT_TITLE);
		noResults.setText(AppStrings.NO_RESULT);

		// mMenus stays null until onCreateOptionsMenu has run; after that the items are retitled
		// in index order.
		if (mMenus != null) {
			for (int i = 0; i < AppStrings.MAIN_MENU_STRINGS.length; i++) {
				mMenus.getItem(i).setTitle(AppStrings.MAIN_MENU_STRINGS[i]);
			}
		}
		float nomalsize = 0;

		for (int i = 0; i < mBtns_Label.length; i++) {
			if (i == 0) {
				// Base size is taken in pixels from the first label before this pass changes any
				// label.
				nomalsize = mBtns_Label[i].getTextSize();

			}

			if (DTO.getUser_lang() == 8) {
				mBtns_Label[i].setTypeface(SentenceDetail.thaiFont);
			} else {
				mBtns_Label[i].setTypeface(SentenceDetail.nomalFont);
			}

			
			// 9번째 문자 일 경우만 지정. 나머진 모두 메인의 font size 와 동일함
			if (i == 8) {
				// getTextSize gives pixels while setTextSize(float) takes scaled units, so
				// dividing by density converts back; e.g. 30 px at density 1.5 gives 20, or 18 for
				// user codes 2, 5 and 6.
				final float scale = getResources().getDisplayMetrics().density;

				if (DTO.getUser_lang() == 2
						|| DTO.getUser_lang() == 5
						|| DTO.getUser_lang() == 6) {
					mBtns_Label[i].setTextSize((nomalsize) / scale - 2);
				}

				else {
					mBtns_Label[i].setTextSize((nomalsize) / scale);
				}

			}

			mBtns_Label[i].setText(AppStrings.CATEGORY_NAMES[i]);

		}

		// Dropping the quit dialog makes its next showDialog rebuild it with the current strings.
		removeDialog(TSDialogManager.QUIT_DIALOG);
	}

	@Override
	protected void onResume() {
		NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels all notifications posted by this app each time the screen returns.
		mManager.cancelAll();
		super.onResume();

		AppStrings.getInstance(getParent());
		// Catches a language change made while this screen was in the background and runs the same
		// path as the dialog.
		if (mFirstOtherLang != DTO.getOther_lang() || mFirstUserLang != DTO.getUser_lang())
			mLanguageListener.onLanguageChanged(true, DTO.getUser_lang(), DTO.getOther_lang());

	}

	@Override
	protected void onPause() {
		NotificationManager mManager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mManager2.cancelAll();
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity against findViewById; the language button and the flag
		// both open the language dialog.
		if (view == findViewById(R.id.lang_btn) || view == findViewById(R.id.right_text)) {
			showDialog(DTO.LANGUAGE_SELECT);
		} else if (view == findViewById(R.id.speechInputBtn)) {
			startVoiceRecognitionActivity();
		} else if (view == findViewById(R.id.searchButton)) {
			searchAction();
		} else {
			// Every other view is treated as a theme button; in the lite version isA is false
			// except for theme1, which sets it true.
			Intent go_CateList = new Intent(this, CateList.class);
			if (DTO.isIS_LITE_VERSION()) {
				go_CateList.putExtra("isA", false);
			}
			if (view == findViewById(R.id.theme1)) {
				if (DTO.isIS_LITE_VERSION()) {
					go_CateList.putExtra("isA", true);
				}
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "A");
			} else if (view == findViewById(R.id.theme2)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "B");
			} else if (view == findViewById(R.id.theme3)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "C");
			} else if (view == findViewById(R.id.theme4)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "D");
			} else if (view == findViewById(R.id.theme5)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "E");
			} else if (view == findViewById(R.id.theme6)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "F");
			} else if (view == findViewById(R.id.theme7)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "G");
			} else if (view == findViewById(R.id.theme8)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "H");
			} else if (view == findViewById(R.id.theme9)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "I");
			} else if (view == findViewById(R.id.theme10)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "J");
			} else if (view == findViewById(R.id.theme11)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "K");
			} else if (view == findViewById(R.id.theme12)) {
				go_CateList.putExtra("com.ralnelia.translator.l10.main.themeIntentKey", "L");
			} else if (view == findViewById(R.id.title_bar_img_new)) {
				// The update badge shows the update dialog and returns before any CateList intent
				// is started.
				showDialog(TSDialogManager.GO_UPDATE);
				return;
			}
			

			// The category list opens as a child of the parent tab host.
			go_CateList.setAction("com.ralnelia.translator.l10.main.ACTION_CATEGORY");
			((TabHost_FirstTab) getParent()).startChildActivity("some id", go_CateList);
		}
	}

	public boolean makeValidate() {
		// 1. 오늘날짜와 7일후 날짜를 만들기
		GregorianCalendar gc = new GregorianCalendar();
		gc.getTime();
		// Built without zero padding, e.g. month index 0 becomes 1, and split back on "-" further
		// down.
		String today = gc.get(Calendar.YEAR) + "-" + (1 + gc.get(Calendar.MONTH)) + "-" + gc.get(Calendar.DAY_OF_MONTH);
		gc.add(Calendar.DATE, 7);

		String _30day = gc.get(Calendar.YEAR) + "-" + (1 + gc.get(Calendar.MONTH)) + "-" + gc.get(Calendar.DAY_OF_MONTH);
		// 2. 초기화값이 없다면 오늘 날짜를 setupdate에, 7일후 날짜를 validate에 등록

		SharedPreferences set = getSharedPreferences(TSVALIDATE, 0);
		SharedPreferences.Editor edit = set.edit();

		String vali30 = set.getString(TSVALSET, null);
		String vali302 = set.getString(TSVALSET2, null);

		boolean setDate = false;

		// The first launch writes the second pair and the next launch writes the first pair; both
		// return true, and the comparison runs only once both pairs exist.
		if (vali302 == null) {
			edit.putString(TSVALSET2, today);
			edit.putString(TSVAL302, _30day);
			edit.commit();
			setDate = true;
		}

		else if (vali30 == null) {
			edit.putString(TSVALSET, today);
			edit.putString(TSVAL30, _30day);
			edit.commit();
			setDate = true;
		}

		// 3. 초기화된 값이 있다면 , 설치된일과 현재일 이외에 플레그 확인.
		else {

			String setday = set.getString(TSVALSET, null);
			String validay = set.getString(TSVAL30, null);
			String setday2 = set.getString(TSVALSET2, null);
			set.getString(TSVAL302, null);

			// Both setup strings are non-null here because both null checks above passed.
			String[] setdays = new String(setday).split("-");
			String[] setdays2 = new String(setday2).split("-");

			// 현재날짜 지정.
			Date today2 = new Date();
			Calendar cal = Calendar.getInstance();

			cal.setTime(today2);
			// 설치된 날짜와 현재날짜 구분.
			int val = GetDifferenceOfDate(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1),
					cal.get(Calendar.DATE), Integer.parseInt(setdays[0]), Integer.parseInt(setdays[1]),
					Integer.parseInt(setdays[2]));
			// Remaining days are 7 minus elapsed; set up 3 days ago gives val 3 and val2 4, and 10
			// days ago gives -3.
			int val2 = 7 - val;

			int val3 = GetDifferenceOfDate(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1),
					cal.get(Calendar.DATE), Integer.parseInt(setdays2[0]), Integer.parseInt(setdays2[1]),
					Integer.parseInt(setdays2[2]));
			int val4 = 7 - val3;

			// val2, val4: 설치일로부터 남은 사용일수. 7보다 크면 설치일이 미래(폰날짜 변경)이므로 만료로 처리.

			if (val2 > 7) {
				val2 = -1;
			}
			if (val4 > 7) {
				val4 = -1;
			}

			if (val4 > 7) {
				val4 = 7;
			}

			boolean isvalid = set.getBoolean(TSValid, false);
			// Read from the same key as isvalid, so both start equal.
			boolean isvalid2 = set.getBoolean(TSValid, false);

			// Setup date, expiry date, remaining days, elapsed days and both flags are published
			// to TSDataType before the decision below.
			TSDataType.setSETUP_DATE(setday);
			TSDataType.setVALIDATE_DATE(validay);
			TSDataType.setVALIDAYS(val2);
			TSDataType.setLASTDAYS(val);
			TSDataType.setIsValid(isvalid);
			TSDataType.setIsValid2(isvalid2);

			// With the second window in 0 to 7 and the flag unset, a first window in 0 to 7
			// returns true, otherwise the flag is stored true; with the second window outside that
			// range the flag is stored true and isValid2 set. Once the flag is true, later calls
			// return false.
			if (val4 > -1 && val4 < 8) {
				if (!isvalid) {

					if ((val2 > -1 && val2 < 8) == true) {

						setDate = true;
					} else {
						if (!isvalid) {
							edit.putBoolean(TSValid, true);
							edit.commit();
							TSDataType.setIsValid(true);
						}
					}
				}

			} else {
				if (!isvalid2) {
					edit.putBoolean(TSValid, true);
					edit.commit();
					TSDataType.setIsValid2(true);
				}

			}

		}
		return setDate;
	}

	/**
	 * Returns date1 minus date2 in days: positive when date1 is later.
	 */
	public static int GetDifferenceOfDate(int nYear1, int nMonth1, int nDate1, int nYear2, int nMonth2, int nDate2) {
		Calendar cal = Calendar.getInstance();
		int nTotalDate1 = 0, nTotalDate2 = 0, nDiffOfYear = 0, nDiffOfDay = 0;

		if (nYear1 > nYear2) {
			for (int i = nYear2; i < nYear1; i++) {
				// Month 12 with day 0 rolls leniently back to December 31 of year i, so
				// DAY_OF_YEAR gives that year's length, 365 or 366, added to the later date's
				// total.
				cal.set(i, 12, 0);
				nDiffOfYear += cal.get(Calendar.DAY_OF_YEAR);
			}

			nTotalDate1 += nDiffOfYear;
		} else if (nYear1 < nYear2) {
			for (int i = nYear1; i < nYear2; i++) {
				cal.set(i, 12, 0);
				nDiffOfYear += cal.get(Calendar.DAY_OF_YEAR);
			}

			nTotalDate2 += nDiffOfYear;
		}

		// Each date then adds its own day of year; e.g. January 2 of year Y+1 against December 30
		// of a non-leap Y gives 365+2 minus 364, which is 3.
		cal.set(nYear1, nMonth1 - 1, nDate1);
		nDiffOfDay = cal.get(Calendar.DAY_OF_YEAR);

		nTotalDate1 += nDiffOfDay;

		cal.set(nYear2, nMonth2 - 1, nDate2);
		nDiffOfDay = cal.get(Calendar.DAY_OF_YEAR);

		nTotalDate2 += nDiffOfDay;
		return nTotalDate1 - nTotalDate2;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// INFO and LANGUAGE_SELECT delegate to mLsd, which only exists after setValues has run.
		if (id == DTO.INFO_DIALOG) {
			dialog = mLsd.showInformationDialog();
		} else if (id == TSDialogManager.NOTIFI_DIALOG) {
			// Both buttons store the choice ("1" for on, "2" for off), clear isFirstStart so
			// onCreate stops prompting, start notificationManager with AlarmOn or AlarmOff, and
			// remove the dialog.
			dialog = new TSDialogManager.NormalDialog(getParent()).setFlag(id).setMessage().setPositiveButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = getSharedPreferences("N_SettingsValue", 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("nt_onORoff_value", "1");
					editor.putBoolean("isFirstStart", false);
					editor.commit();

					Intent i = new Intent(getApplicationContext(), notificationManager.class);
					i.setAction("AlarmOn");
					startActivity(i);
					removeDialog(TSDialogManager.NOTIFI_DIALOG);
				}
			}).setNegativeButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = getSharedPreferences("N_SettingsValue", 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("nt_onORoff_value", "2");
					editor.putBoolean("isFirstStart", false);// 처음 시작에 대한 설정을 끝났습니다.
					editor.commit();

					Intent i = new Intent(getApplicationContext(), notificationManager.class);
					i.setAction("AlarmOff");
					startActivity(i);
					removeDialog(TSDialogManager.NOTIFI_DIALOG);
				}
			}).create();
		} else if (id == TSDialogManager.QUIT_DIALOG) {
			// Yes finishes the app through the parent tab host; No removes the dialog so it is
			// rebuilt next time.
			dialog = new TSDialogManager.NormalDialog(getParent()).setFlag(id).setMessage().setPositiveButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finishApp();
				}
			}).setNegativeButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(TSDialogManager.QUIT_DIALOG);
				}
			}).create();
		} else if (id == DTO.LANGUAGE_SELECT) {
			dialog = mLsd.onCreateShowDialog();
		} else if (id == PROGRESS_DIALOG) {
			// Built with the parent activity as context; mHandler removes it by id so each search
			// gets a fresh one.
			ProgressDialog mDialog = new ProgressDialog(getParent());
			dialog = mDialog.show(getParent(), null, null);
		} else if (id == TSDialogManager.GO_UPDATE) {

			// Not cancelable, so only the OK button closes it; the message reads curVer and
			// latestVer, and both callers here act only when latestVer is set and newer.
			dialog = new AlertDialog.Builder(getParent())
					.setIcon(R.drawable.icon_02)
					.setTitle(mUpdateTitle)
					.setCancelable(false)
					.setMessage(
							"새로운 버전이 마켓에 있습니다.\n"
									+ " 다운로드받은 마켓에서 업데이트를 하십시오.\n\n현재 버전: "
									+ curVer.mVersionString + "\n최신 버전: " + latestVer.mVersionString)
					.setPositiveButton(AppStrings.OK_STRING, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();

			
		}
		return dialog;

	}

	public void finishApp() {
		// Finishing is delegated to the parent tab host.
		TabHost_FirstTab parent = (TabHost_FirstTab) getParent();
		parent.finishApp();
	}

	/**
	 * Version Information & Update-Caution
	 */
	public void setUpdateYet() {
		// Turns the prompt off; getUpdate then returns false until setLatestVersionUpgrade sees a
		// different version.
		SharedPreferences set = getSharedPreferences("update_start", 0);
		SharedPreferences.Editor edit = set.edit();
		edit.putBoolean("doupdate", false);
		edit.commit();
	}

	public boolean getUpdate() {
		SharedPreferences settings = getSharedPreferences("update_start", 0);
		// Defaults to true when nothing has been stored yet.
		return settings.getBoolean("doupdate", true);
	}

	public void setLatestVersion() {
		SharedPreferences set = getSharedPreferences("latest_version", 0);
		SharedPreferences.Editor edit = set.edit();
		// Stored so setLatestVersionUpgrade can tell when a different latest version appears.
		edit.putString("version", latestVer.mVersionString);
		edit.commit();
	}

	public void setLatestVersionUpgrade() {
		SharedPreferences set2 = getSharedPreferences("latest_version", 0);
		// The default is latestVer's own string, so with nothing stored the strings are equal and
		// doupdate is left as it is.
		String saveLatestVersion = set2.getString("version", latestVer.mVersionString);
		if (latestVer != null) {
			if (!latestVer.mVersionString.equals(saveLatestVersion)) {
				SharedPreferences set = getSharedPreferences("update_start", 0);
				SharedPreferences.Editor edit = set.edit();
				edit.putBoolean("doupdate", true);
				edit.commit();
			}
		}
	}

	/**
	 * Both are read from DTO in onCreate; latestVer may be null.
	 */
	private VersionInfo curVer;
	private VersionInfo latestVer;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes a visible result or no-results view and returns to the theme grid;
			// only from the grid does it ask to quit.
			if (mSearchResultList.getVisibility() == View.VISIBLE || noResults.getVisibility() == View.VISIBLE) {
				mKeywordEt.setText("");
				mSearchResultList.setVisibility(View.GONE);
				mThemesLayout.setVisibility(View.VISIBLE);
				noResults.setVisibility(View.GONE);
				return true;
			}
			showDialog(TSDialogManager.QUIT_DIALOG);
			break;
		case KeyEvent.KEYCODE_ENTER:
			searchAction();
			break;
		case KeyEvent.KEYCODE_MENU:
			// A long press of the menu key is consumed; a short press falls through.
			if (evt.isLongPress()) {
				return true;
			}
			break;
		}

		return false;
	}

	// back key is handled in onKeyDown
	@Override
	public void onBackPressed() {
	}

	/**
	 * The menu opens the dialogs this screen builds: language, information and the notification
	 * prompt. SentenceTabMain hands the menu key here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids equal dialog ids, so onOptionsItemSelected passes the id straight to
		// showDialog.
		int[] dialogs = { DTO.LANGUAGE_SELECT, DTO.INFO_DIALOG, TSDialogManager.NOTIFI_DIALOG };
		for (int i = 0; i < dialogs.length; i++) {
			menu.add(Menu.NONE, dialogs[i], i, AppStrings.MAIN_MENU_STRINGS[i]);
		}
		mMenus = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showDialog(item.getItemId());
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter in the keyword box starts a search; returning false leaves the event to default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			searchAction();
			break;
		}
		return false;
	}

	@Override
	public void onSearchCompleted(SearchEngine.SentenceAdapter adapter, int searchNum) {
		// Results whose number differs from SearchEngine.mSearchNum belong to an older search and
		// are dropped; the rest are handed to mHandler as message 1001.
		if (SearchEngine.mSearchNum == searchNum) {
			mAdapter = adapter;
			mHandler.sendEmptyMessage(1001);
		}
	}

	/**
	 * Created at field initialization without a looper argument, so it binds to the thread
	 * constructing the activity and runs its view changes there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				removeDialog(PROGRESS_DIALOG);
				// Three outcomes: rows and redraw allowed show the list, zero rows with a keyword
				// shows the no-results label, and anything else restores the theme grid.
				if (mAdapter != null && mAdapter.getCount() > 0) {
					if (isRedraw) {
						mSearchResultList.setVisibility(View.VISIBLE);
						mThemesLayout.setVisibility(View.GONE);
						noResults.setVisibility(View.GONE);
						mSearchResultList.setAdapter(mAdapter);
						// The list ignores clicks for the first 500 ms after the new adapter is
						// set.
						mSearchResultList.setClickable(false);
						postDelayed(new Runnable() {
							@Override
							public void run() {
								mSearchResultList.setClickable(true);
							}
						}, 500);
					}
				} else if (mAdapter != null && mAdapter.getCount() == 0 && mKeywordEt.getText().length() != 0) {
					mSearchResultList.setVisibility(View.GONE);
					mThemesLayout.setVisibility(View.GONE);
					noResults.setVisibility(View.VISIBLE);
				} else {
					mSearchResultList.setVisibility(View.GONE);
					mThemesLayout.setVisibility(View.VISIBLE);
					noResults.setVisibility(View.GONE);
				}
				break;
			}
		};
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On down or move, pressed theme buttons take the tran color and the others the normal
		// text color; returning false leaves the touch to normal click handling.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < mBtns.length; i++) {
				if (mBtns[i].isPressed()) {
					mBtns[i].setTextColor(getResources().getColor(R.color.tran));
				} else {
					mBtns[i].setTextColor(getResources().getColor(R.color.main_txt_color));
				}
			}
			return false;
		}
		return false;
	}
}
