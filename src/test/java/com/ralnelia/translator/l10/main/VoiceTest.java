/*
 * Tests voice-pack downloads through the SettingConfigue gate against the local server, and
 * "listen all" playback. Playback is checked by comparing the bytes of the merged file at
 * SentenceList.mVoiceFilePath with merged() built from the server's own clips. Each played() call
 * then advances the main looper by the 100 ms that every media source is given, so the player
 * finishes and the next clip is written.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.voice.VoiceFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceTest extends AppTest {

	private String nextScreen() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Returns null when no screen was started.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	/** Starts the gate, accepts the download it offers and waits for the main screen. */
	private void download() throws Exception {
		start(SettingConfigue.class, new Intent());
		click(dialog(), AppStrings.OK_STRING);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
	}

	@Test
	public void packsAreDownloadedOnceAndAgainWhenTruncated() throws Exception {
		chosen(1, 2);
		start(SettingConfigue.class, new Intent());
		// Before any download, the gate asks for both missing packs at once.
		assertTrue(texts(dialog()).startsWith("[한국어, 영어] 음성 파일"));
		click(dialog(), "확인");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("com.ralnelia.translator.l10.main.SentenceTabMain", nextScreen());

		// Once both packs are present, a fresh gate opens no new dialog, so dialog() still returns
		// the earlier one, and it goes straight to the main screen.
		Dialog asked = dialog();
		start(SettingConfigue.class, new Intent());
		assertSame(asked, dialog());
		assertEquals("com.ralnelia.translator.l10.main.SentenceTabMain", nextScreen());

		// Cutting one byte off the English pack makes the gate ask again, and only for English.
		RandomAccessFile pack = new RandomAccessFile(VoiceFile.getVoiceFilePath(app, "voice_eng.zip"), "rw");
		pack.setLength(pack.length() - 1);
		pack.close();
		start(SettingConfigue.class, new Intent());
		assertTrue(texts(dialog()).startsWith("[영어] "));
	}

	@Test
	public void aFailedDownloadIsReported() throws Exception {
		// With the server down the download fails. Confirming the error finishes the gate without
		// starting another screen.
		StandInServer.stop();
		chosen(1, 2);
		Activity gate = start(SettingConfigue.class, new Intent());
		click(dialog(), "확인");
		waitFor(() -> texts(dialog()).contains(app.getString(R.string.download_fail_kor)));
		click(dialog(), "확인");
		assertTrue(gate.isFinishing());
		assertEquals(null, nextScreen());
	}

	/** The merged clip: the header once, the clips' frames in order, 900 ms of silence. */
	private static byte[] merged(String... clips) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The six-byte AMR header is written once. Each clip's own header is then skipped below,
		// so only its frames are appended.
		out.write("#!AMR\n".getBytes(), 0, 6);
		for (String clip : clips) {
			String[] part = clip.split(" ");
			byte[] bytes = StandInServer.clip(part[0], part[1]);
			out.write(bytes, 6, bytes.length - 6);
		}
		// Forty-five one-byte frames at 20 ms each give the 900 ms of silence.
		for (int i = 0; i < 45; i++)
			out.write(0x7C);
		return out.toByteArray();
	}

	private static void played(byte[] expected) throws Exception {
		assertArrayEquals(expected, Files.readAllBytes(Paths.get(SentenceList.mVoiceFilePath)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void listenAllPlaysTheListInBothModes() throws Exception {
		chosen(1, 2);
		download();
		// Every data source reports a 100 ms duration, matching the step in played().
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SentenceTabMain tabs = start(SentenceTabMain.class, new Intent());
		Activity list = sentenceList(tabs, R.id.theme1, 1);
		list.findViewById(R.id.list_btn1).performClick();
		Dialog listen = dialog();
		click(listen, "확인");
		// The default mode plays only the target-language clip of each sentence, 5, 6 and 7 in
		// order, then closes the dialog.
		played(merged("eng 5_0"));
		played(merged("eng 6_0"));
		played(merged("eng 7_0"));
		assertFalse(listen.isShowing());

		list.findViewById(R.id.list_btn1).performClick();
		listen = dialog();
		// After these choices the order is Korean then English for sentence 5, twice, and then
		// Korean for sentence 6.
		click(listen, "x1");
		click(listen, "한국어 + 영어");
		click(listen, "확인");
		played(merged("kor 5_0"));
		played(merged("eng 5_0"));
		played(merged("kor 5_0"));
		played(merged("eng 5_0"));
		played(merged("kor 6_0"));
		// Cancelling mid-list closes the dialog and deletes the merged file.
		click(listen, AppStrings.CANCEL_STRING);
		assertFalse(listen.isShowing());
		assertFalse(new File(SentenceList.mVoiceFilePath).exists());
	}

	@Test
	public void aOneSentenceListPlaysBothLanguagesThenEnds() throws Exception {
		chosen(1, 2);
		download();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Activity list = sentenceList(start(SentenceTabMain.class, new Intent()), R.id.theme12, 0);
		list.findViewById(R.id.list_btn1).performClick();
		Dialog listen = dialog();
		click(listen, "한국어 + 영어");
		click(listen, "확인");
		// A theme holding only sentence 22 plays its Korean and then its English clip, then closes
		// the dialog.
		played(merged("kor 22_0"));
		played(merged("eng 22_0"));
		assertFalse(listen.isShowing());
	}
}
