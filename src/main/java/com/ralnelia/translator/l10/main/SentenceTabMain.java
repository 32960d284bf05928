package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The main screen: tabs for the themes (TabHost_FirstTab), the bookmarks (TabHost_thirdTab) and
 * the recent sentences (TabHost_fourthTab).
 */
@SuppressWarnings("deprecation")
public class SentenceTabMain extends TabActivity {

	private static TabHost sTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StartMain's go_detail route comes here without SettingConfigue, so the languages are
		// loaded first.
		SettingConfigue.initailizeLangs(this);
		AppStrings.getInstance(this);
		DTO.currentActivitis.add(this);

		Intent first = new Intent(this, TabHost_FirstTab.class);
		if ("com.ralnelia.rightnow.l10.main.go_detail".equals(getIntent().getAction())) {
			first.setAction(getIntent().getAction());
			first.putExtras(getIntent());
		}
		sTabHost = getTabHost();
		sTabHost.addTab(sTabHost.newTabSpec("first").setIndicator(AppStrings.LEFT_TITLE).setContent(first));
		sTabHost.addTab(sTabHost.newTabSpec("third").setIndicator(AppStrings.BOOKMARK_STRING).setContent(new Intent(this, TabHost_thirdTab.class)));
		sTabHost.addTab(sTabHost.newTabSpec("fourth").setIndicator(AppStrings.RECENT_STRING).setContent(new Intent(this, TabHost_fourthTab.class)));
	}

	/** Relabels the tabs in the current user language. */
	public static void setValues() {
		if (sTabHost == null)
			return;
		String[] labels = { AppStrings.LEFT_TITLE, AppStrings.BOOKMARK_STRING, AppStrings.RECENT_STRING };
		for (int i = 0; i < labels.length; i++)
			((TextView) sTabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setText(labels[i]);
	}

	/** The main screen when it is the one showing; the menu key's items are its. */
	private SentenceMain mainScreen() {
		Activity screen = ((ActivityGroup) getCurrentActivity()).getCurrentActivity();
		return screen instanceof SentenceMain ? (SentenceMain) screen : null;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		return mainScreen() != null && mainScreen().onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mainScreen() != null && mainScreen().onOptionsItemSelected(item);
	}
}
