package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.util.LanguageChangedListener;
import com.ralnelia.translator.l10.main.util.SearchEngine;
import com.ralnelia.translator.l10.main.vo.Sentence;
import com.ralnelia.translator.l10.main.voice.VoiceFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The sentences of one category, and "listen all" of them from the voice packs.
 */
public class SentenceList extends Activity implements TSDialogManager.OnTSDailogListener {

	/** The voice packs of the target and of the user language; null while not on disk. */
	public static VoiceFile mVoiceFile;
	public static VoiceFile mVoiceFile2;
	/** The clip "listen all" writes and plays. */
	public static String mVoiceFilePath;

	/** The extras of the last list, for the restart LanguageSelectDialog does without them. */
	private static Bundle sLastExtras;

	private ArrayList<Sentence> mSentences;
	private LanguageSelectDialog mLsd;

	/**
	 * Opens the voice packs of the current two languages. A pack that is missing or rejected by
	 * SettingConfigue.checkSize leaves both null and is reported to listener.
	 */
	public static void prepareVoiceFile(Context context, LanguageChangedListener listener) {
		String user = SettingConfigue.mLangVoiceFiles[DTO.getUser_lang()];
		String target = SettingConfigue.mLangVoiceFiles[DTO.getOther_lang()];
		mVoiceFilePath = new File(context.getCacheDir(), "listen_all.amr").getPath();
		mVoiceFile = null;
		mVoiceFile2 = null;
		if (LanguageSelectDialog.checkVoiceFiles(listener, context, new String[] { user, target })) {
			try {
				mVoiceFile = new VoiceFile(VoiceFile.getVoiceFilePath(context, target));
				mVoiceFile2 = new VoiceFile(VoiceFile.getVoiceFilePath(context, user));
			} catch (IOException e) {
				mVoiceFile = null;
				mVoiceFile2 = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_screen);
		if (!getIntent().hasExtra("theme") && sLastExtras != null)
			getIntent().putExtras(sLastExtras);
		sLastExtras = getIntent().getExtras();
		String theme = getIntent().getStringExtra("theme");
		AppStrings.getInstance(this);
		SentenceDetail.getFont(this);

		DatabaseHelper db = new DatabaseHelper(this, DTO.getUser_lang(), DTO.getOther_lang(), false);
		db.openDataBase();
		mSentences = db.getSentences(theme, getIntent().getIntExtra("category", 1));
		db.close();

		SentenceDetail.setTitleBar(this, AppStrings.CATEGORY_NAMES[theme.charAt(0) - 'A']);
		mLsd = new LanguageSelectDialog(this);
		SearchEngine.SentenceAdapter adapter = new SearchEngine.SentenceAdapter(this, mSentences);
		DTO.setIdList(adapter.getIds());
		((ListView) findViewById(R.id.list)).setAdapter(adapter);

		Button listenAll = (Button) findViewById(R.id.list_btn1);
		listenAll.setVisibility(View.VISIBLE);
		listenAll.setText(AppStrings.PLAY_ALL);
		listenAll.setTypeface(SentenceDetail.fontOf(DTO.getUser_lang()));
		listenAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TSDialogManager.LISTEN_ALL_DIALOG);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DTO.LANGUAGE_SELECT)
			return mLsd.onCreateShowDialog();
		if (id == TSDialogManager.LISTEN_ALL_DIALOG)
			return new TSDialogManager.ListenAllDialog(this, mSentences, this, false, TSDialogManager.ListenAllDialog.PLAY_TARGET_ONLY).create();
		return super.onCreateDialog(id);
	}

	/** Cancel, Back and the end of the list close the dialog. */
	@Override
	public void onTSKey(int ketcode, int flag) {
		removeDialog(TSDialogManager.LISTEN_ALL_DIALOG);
	}

	@Override
	public void onModeChanged(int mode) {
	}

	/** Told false when the clip could not be written, as when the voice packs are missing. */
	@Override
	public void listenAllState(boolean start) {
		if (!start) {
			removeDialog(TSDialogManager.LISTEN_ALL_DIALOG);
			TSDialogManager.DialogStringManager.getInstance(this);
			Toast.makeText(this, TSDialogManager.DialogStringManager.DOWNLOAD_FAIL_MESSAGE, Toast.LENGTH_LONG).show();
		}
	}
}
