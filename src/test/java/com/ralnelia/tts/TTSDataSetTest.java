/*
 * Checks the order of TTSDataSet callbacks by registering a 400 ms shadow media source for the
 * exact speech URL it requests.
 */
package com.ralnelia.tts;

import android.net.Uri;
import android.os.Looper;

import com.ralnelia.translator.l10.main.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TTSDataSetTest extends AppTest {

	private final ArrayList<String> heard = new ArrayList<String>();

	private final TTSDataSet.Callback callback = new TTSDataSet.Callback() {
		public void onError(TTSDataSet ds, int what, int extra) {
			heard.add("error " + what);
		}

		public void onCompletion(TTSDataSet ds) {
			heard.add("completion");
		}

		public void onPlayStarted(TTSDataSet ds) {
			heard.add("started");
		}
	};

	private ShadowMediaPlayer.MediaInfo speech(String text, String lang) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(400, 0);
		// The URL must match the requested one exactly, so callers pass the text already encoded:
		// "+" for a space, or percent-encoded UTF-8.
		Uri uri = Uri.parse("http://translate.google.com/translate_tts?ie=UTF-8&tl=" + lang + "&q=" + text);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), info);
		return info;
	}

	@Test
	public void aTextIsSpokenToTheEnd() throws Exception {
		speech("Good+morning", "en");
		new TTSDataSet(app, "Good morning", "en", callback);
		// 500 ms is enough to run the 400 ms clip to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[started, completion]", heard.toString());
	}

	@Test
	public void aPlaybackErrorIsReported() throws Exception {
		// The error is scheduled 100 ms into playback with what = 1, so it comes after "started"
		// and replaces "completion".
		speech("%EC%95%88%EB%85%95", "ko").scheduleErrorAtOffset(100, 1, 0);
		new TTSDataSet(app, "안녕", "ko", callback);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[started, error 1]", heard.toString());
	}
}
