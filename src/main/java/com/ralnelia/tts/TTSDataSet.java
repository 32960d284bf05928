/*
 * Wraps one MediaPlayer that streams speech for a text and language from a web text-to-speech URL.
 * The constructor encodes the text, builds the URL and prepares the player synchronously. Player
 * events are then forwarded to the Callback with this object as the source. releaseAll frees the
 * player.
 */
package com.ralnelia.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.Locale;

class TTSDataSet implements OnCompletionListener, OnErrorListener, OnPreparedListener {

	public static interface Callback {
		public void onError(TTSDataSet ds, int what, int extra);
		public void onCompletion(TTSDataSet ds);
		public void onPlayStarted(TTSDataSet ds);
	}

	/**
	 * The first %s is the language code and the second is the URL-encoded text.
	 */
	static final String URL_FORMAT = "http://translate.google.com/translate_tts?ie=UTF-8&tl=%s&q=%s";

	private MediaPlayer mMediaPlayer;
	private Callback mCallback;
	private Uri mDataSource;

	/**
	 * 생성자
	 * @param szDATA 발음을 만들 텍스트
	 * @param szLANG 언어 (ex> "ko")
	 */
	public TTSDataSet(Context context, String szDATA, String szLANG, Callback callback) throws Exception {
		mCallback = callback;

		String szBODY;
		try {
			szBODY = URLEncoder.encode(szDATA, "UTF-8");
		}
		catch(Exception e) {
			// This fallback uses the one-argument encode, which uses the platform default charset
			// instead of UTF-8.
			szBODY = URLEncoder.encode(szDATA);
		}
		String szURL = String.format(Locale.ENGLISH, URL_FORMAT, szLANG, szBODY);

		mDataSource = Uri.parse(szURL);
		mMediaPlayer = new MediaPlayer();
		// Blocks until the stream is ready; failures release the player and propagate out of the
		// constructor.
		try {
			mMediaPlayer.setDataSource(context, mDataSource);
			mMediaPlayer.prepare();
		} catch (Exception e) {
			releaseAll();
			throw e;
		}

		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnPreparedListener(this);
	}

	/**
	 * 재생중지 및 리소스 모두 제거
	 */
	public void releaseAll() {
		// Nulling the field below makes repeated calls do nothing.
		if(mMediaPlayer != null) {
			// stop can throw in some player states, such as after a failed prepare; the error is
			// ignored so release still runs.
			try { mMediaPlayer.stop(); } catch(Exception e) { }
			try { mMediaPlayer.release(); } catch(Exception e) {}
			mMediaPlayer = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(mCallback != null) {
			mCallback.onError(this, what, extra);
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion; with no callback, false lets it.
			return true;
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mCallback != null) {
			mCallback.onCompletion(this);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts before the callback is notified.
		mp.start();
		if(mCallback != null) {
			mCallback.onPlayStarted(this);
		}
	}

}
