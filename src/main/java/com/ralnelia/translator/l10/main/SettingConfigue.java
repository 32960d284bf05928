package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.ralnelia.translator.l10.main.dialog.LanguageSelectDialog;
import com.ralnelia.translator.l10.main.dialog.ProgressDialog;
import com.ralnelia.translator.l10.main.util.LanguageChangedListener;
import com.ralnelia.translator.l10.main.voice.VoiceFile;
import com.ralnelia.updateapi.UpdateAPI;
import com.ralnelia.updateapi.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The start gate. On the first start it asks for the two languages; then, while a voice pack of
 * those languages is missing, it offers to download the packs; then it opens SentenceTabMain. It
 * also asks the vendor host for the latest version of the app.
 */
public class SettingConfigue extends Activity implements LanguageChangedListener {

	/** The voice pack of each language code; code 0 has none. */
	public static final String[] mLangVoiceFiles = { "", "voice_kor.zip", "voice_eng.zip", "voice_jap.zip", "voice_chi.zip", "voice_fra.zip",
			"voice_deu.zip", "voice_esp.zip", "voice_tha.zip", "voice_vnm.zip", "voice_idn.zip" };

	private static final String VENDOR_URL = "http://ad.vendor.example/";
	private static final String PREFS = "setting_configue";
	private static final String FIRST_START = "first_start";
	private static final String LATEST_VERSION = "latest_version";
	/** Prefix of the keys that keep the size each pack was downloaded with. */
	private static final String PACK_SIZE = "size_";

	private LanguageSelectDialog mLsd;
	private String[] mNeededFiles;
	private ProgressDialog mProgress;

	/** The stored languages into DTO; where none is stored, the defaults of the device's locale. */
	public static void initailizeLangs(Context context) {
		SharedPreferences pref = context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE);
		DTO.setUser_lang(pref.getInt("user_lang", 0));
		DTO.setOther_lang(pref.getInt("other_lang", 0));
		if (DTO.getUser_lang() == 0)
			setLocale(context);
		if (DTO.getOther_lang() == 0)
			DTO.setOther_lang(DTO.getUser_lang() == 2 ? 1 : 2);
	}

	/** The user language from the device's locale; English where the locale is none of the ten. */
	public static void setLocale(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		DTO.setUser_lang(2);
		for (int code = 1; code < mLangVoiceFiles.length; code++) {
			if (Locale.forLanguageTag(ElTransMain.getLanguage2(code)).getLanguage().equals(language))
				DTO.setUser_lang(code);
		}
	}

	/** Marks the first start as done: the languages have been chosen. */
	public static void setFirstStart(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(FIRST_START, false).commit();
	}

	/** DTO's current version is the installed one; its latest is the one the update check stored. */
	public static void getPurchasedVersion(Context context) {
		DTO.setCurVer(new VersionInfo(LanguageSelectDialog.getVersionName(context)));
		String latest = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LATEST_VERSION, null);
		DTO.setLatestVer(latest == null ? null : new VersionInfo(latest));
	}

	/** A pack on disk is good only with the size it was downloaded with. */
	public static boolean checkSize(Context context, String name, String path) {
		return new File(path).length() == context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(PACK_SIZE + name, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkLatestVersion();

		mLsd = new LanguageSelectDialog(this);
		mLsd.setOnLanguageChangedListener(this);
		if (getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(FIRST_START, true)) {
			showDialog(DTO.LANGUAGE_SELECT);
		} else if (LanguageSelectDialog.checkVoiceFiles(this, this, new String[] { mLangVoiceFiles[DTO.getUser_lang()], mLangVoiceFiles[DTO.getOther_lang()] })) {
			startMain();
		}
	}

	private void startMain() {
		startActivity(new Intent(this, SentenceTabMain.class));
		finish();
	}

	@Override
	public void onLanguageChanged(boolean isChagned, int userLang, int otherLang) {
		removeDialog(DTO.LANGUAGE_SELECT);
		// Only the dialog's cancel reports no change here, and it leaves the app.
		if (!isChagned)
			finish();
	}

	@Override
	public void checkNeededFileDownload(boolean notNeed, ArrayList<String> fileLists) {
		if (notNeed) {
			startMain();
		} else {
			mNeededFiles = fileLists.toArray(new String[fileLists.size()]);
			showDialog(TSDialogManager.DOWNLOAD_CONFIRM_DIALOG);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		if (id == DTO.LANGUAGE_SELECT)
			return mLsd.onCreateShowDialog();
		if (id == TSDialogManager.DOWNLOAD_CONFIRM_DIALOG) {
			return new TSDialogManager.NormalDialog(this, mNeededFiles).setFlag(id).setMessage().setPositiveButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(id);
					download();
				}
			}).setNegativeButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(id);
					startMain();
				}
			}).create();
		}
		if (id == TSDialogManager.DOWNLOAD_FAIL) {
			return new TSDialogManager.NormalDialog(this).setFlag(id).setMessage().setPositiveButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(id);
					finish();
				}
			}).create();
		}
		return super.onCreateDialog(id);
	}

	/** Downloads the needed packs with a progress dialog, then opens the main screen. */
	private void download() {
		mProgress = new ProgressDialog(this);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMax(mNeededFiles.length);
		mProgress.setCancelable(false);
		mProgress.show();
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				boolean success = true;
				try {
					for (int i = 0; i < mNeededFiles.length; i++) {
						File pack = new File(VoiceFile.getVoiceFilePath(SettingConfigue.this, mNeededFiles[i]));
						OutputStream out = new FileOutputStream(pack);
						try {
							fetch("voice/" + mNeededFiles[i], out);
						} finally {
							out.close();
						}
						getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(PACK_SIZE + mNeededFiles[i], pack.length()).commit();
						mProgress.setProgress(i + 1);
					}
				} catch (IOException e) {
					success = false;
				}
				final boolean downloaded = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.dismiss();
						if (downloaded)
							startMain();
						else
							showDialog(TSDialogManager.DOWNLOAD_FAIL);
					}
				});
			}
		}.start();
	}

	/** Stores the latest version the vendor host names for this app and market; a failure keeps the last one. */
	private void checkLatestVersion() {
		final String path = "update/version?package=" + getPackageName() + "&market=" + UpdateAPI.getS_Market();
		new Thread() {
			@Override
			public void run() {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					fetch(path, out);
					String latest = out.toString("UTF-8").trim();
					if (latest.length() > 0)
						getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LATEST_VERSION, latest).commit();
				} catch (IOException e) {
				}
			}
		}.start();
	}

	/** Copies what the vendor host answers for path to out. */
	private static void fetch(String path, OutputStream out) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(VENDOR_URL + path).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(path + ": " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
		} finally {
			connection.disconnect();
		}
	}
}
