/*
 * Shows the recent and bookmark lists as two tabs under a title bar. The bar's left button opens
 * SentenceMain, its right button shows the other language and opens the language dialog, and a
 * new-version image appears only when DTO's latest version compares above the current one.
 * setValues builds the tabs and title from AppStrings and DTO and records the languages in use,
 * and onResume rebuilds everything when either language has changed since. The request extra picks
 * the starting tab and is passed to the language dialog.
 */
package com.ralnelia.translator.l10.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.updateapi.UpdateAPI;
import com.ralnelia.updateapi.VersionInfo;

public class RecentAndBookMark extends TabActivity {
	public static boolean isRecent = false;
	public static boolean isInterest = false;
	private String mCurVer;
	private String mLastVer;
	private String mUpdateTitle;
	private String mUpdateBody;
	private LanguageSelectDialog lsd;

	private TabHost mTabHost;
	private TabHost.TabSpec mRecentTab;
	private TabHost.TabSpec mInterTab;

	private Button mRightTitle;
	private Button mLeftTitle;
	private View mTitleView;
	private View mLeftTitleUpdateImg;
	private String WhereMarket = "google";

	/**
	 * Request extra from the launching intent, 0 when absent. A value of 1 or 3 opens the recent
	 * tab, 2 or 4 the bookmark tab, and any other value keeps the tab host's default.
	 */
	private int mRequest;

	/**
	 * Languages in use when setValues last ran; onResume compares DTO against them to decide
	 * whether to rebuild.
	 */
	private int mFirstUserLang;
	private int mFirstOtherLang;

	private VersionInfo curVer;
	private VersionInfo latestVer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tablayout);
		mRequest = this.getIntent().getIntExtra("request", 0);
		// AppStrings is loaded before setValues, which reads its strings. initWidgets runs first
		// because setValues sets text and listeners on the title views.
		AppStrings.getInstance(this);
		initWidgets();
		setValues();

		// 업데이트 정보 가져오기
		curVer = DTO.getCurVer();
		latestVer = DTO.getLatestVer();
		WhereMarket = UpdateAPI.getS_Market();

		// A null latest version hides the update image, so the GO_UPDATE dialog, which reads both
		// versions, opens only once a newer version has been found.
		if (latestVer != null && latestVer.compare(curVer) > 0) {
			mLeftTitleUpdateImg.setVisibility(View.VISIBLE);
		} else {
			mLeftTitleUpdateImg.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DTO.LANGUAGE_SELECT:
			// onResume removes the language dialog, so it is rebuilt with the current request each
			// time it opens.
			lsd = new LanguageSelectDialog(this, mRequest);
			dialog = lsd.onCreateShowDialog();
			break;

		// The positive button's handler is empty; the AlertDialog closes itself on click.
		case TSDialogManager.GO_UPDATE:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon_02).setTitle(mUpdateTitle).setCancelable(false)
					.setMessage("새로운 버전이 마켓에 있습니다.\n 다운로드받은 마켓에서 업데이트를 하십시오.\n\n현재 버전: " + curVer.mVersionString + "\n최신 버전: " + latestVer.mVersionString).setPositiveButton(AppStrings.OK_STRING, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	private void initWidgets() {
		mTitleView = findViewById(R.id.titleArea);
		mRightTitle = (Button) mTitleView.findViewById(R.id.right_text);
		mLeftTitle = (Button) mTitleView.findViewById(R.id.left_text);
		mLeftTitleUpdateImg = mTitleView.findViewById(R.id.title_bar_img_new);
	}

	private void setValues() {
		mTabHost = getTabHost();
		// Tabs are cleared first so that a rebuild from onResume does not add them twice.
		mTabHost.clearAllTabs();

		Intent it1 = new Intent(this, RecentList.class);
		Intent it2 = new Intent(this, BookMarkList.class);

		mRecentTab = mTabHost.newTabSpec("tab1").setIndicator(AppStrings.RECENT_STRING, getResources().getDrawable(R.drawable.icon_recently_tab)).setContent(it1);
		mInterTab = mTabHost.newTabSpec("tab2").setIndicator(AppStrings.BOOKMARK_STRING, getResources().getDrawable(R.drawable.icon_bookmark_tab)).setContent(it2);

		mTabHost.addTab(mRecentTab);
		mTabHost.addTab(mInterTab);

		// 즐겨찾기,최근방문 선택
		if (mRequest == 1 || mRequest == 3) {
			mTabHost.setCurrentTab(0);
		} else if (mRequest == 2 || mRequest == 4) {
			mTabHost.setCurrentTab(1);
		}

		// Snapshot taken on each build; after a rebuild it holds the new languages, so the next
		// resume compares against those.
		mFirstUserLang = DTO.getUser_lang();
		mFirstOtherLang = DTO.getOther_lang();
		lsd = new LanguageSelectDialog(this);

		// The right button shows the other language's name, indexed by its code in
		// AppStrings.LANGUAGES.
		mRightTitle.setText(AppStrings.LANGUAGES[DTO.getOther_lang()]);
		mLeftTitle.setText(AppStrings.LEFT_TITLE);

		mCurVer = LanguageSelectDialog.getCurVer(this);
		mLastVer = LanguageSelectDialog.getLastVer(this);
		mUpdateTitle = LanguageSelectDialog.getUpdateTitle(this);
		mUpdateBody = LanguageSelectDialog.getUpdateBoby(this);

		// Title fonts follow the user language, and code 8 selects the Thai typeface, as in the
		// list adapter.
		if (DTO.getUser_lang() == 8) {
			mRightTitle.setTypeface(SentenceDetail.thaiFont);
			mLeftTitle.setTypeface(SentenceDetail.thaiFont);
		} else {
			mRightTitle.setTypeface(SentenceDetail.nomalFont);
			mLeftTitle.setTypeface(SentenceDetail.nomalFont);
		}

		mLeftTitleUpdateImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(TSDialogManager.GO_UPDATE);
			}
		});

		// 리스트 메인으로 BTN이벤트
		mLeftTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(RecentAndBookMark.this, SentenceMain.class));
			}
		});

		mRightTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DTO.LANGUAGE_SELECT);
			}
		});
	}

	@Override
	public void onResume() {
		// 다이얼로그 삭제
		removeDialog(DTO.LANGUAGE_SELECT);
		super.onResume();
		// cancelAll clears every notification this app has posted whenever the screen resumes.
		NotificationManager mManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		mManager.cancelAll();

		// Reloads AppStrings and rebuilds tabs and title only when a language differs from the
		// snapshot taken in setValues.
		if (mFirstUserLang != DTO.getUser_lang() || mFirstOtherLang != DTO.getOther_lang()) {
			AppStrings.getInstance(this);
			setValues();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent = getIntent();
		String action = intent.getAction();

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only when the screen was launched with this action does Back also start
			// SentenceList, copying the list extras with defaults of 1, or 0 for contentsList.
			// super.onKeyDown still handles the key afterward.
			if (action != null && action.equals("com.ralnelia.rightnow.l10.main.SentenceDetail")) {
				Intent detail = new Intent(this, SentenceList.class);
				detail.putExtra("_id", intent.getIntExtra("_id", 1));
				detail.putExtra("category", intent.getIntExtra("category", 1));
				detail.putExtra("theme", intent.getStringExtra("theme"));
				detail.putExtra("subcategory", intent.getIntExtra("subcategory", 1));
				detail.putExtra("contentsList", intent.getIntExtra("contentsList", 0));
				detail.setAction("com.ralnelia.rightnow.l10.main.SentenceDetail");
				startActivity(detail);
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
