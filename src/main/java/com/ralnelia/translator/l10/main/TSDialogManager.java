/*
 * Builds the app's dialogs. The first is a play-all dialog that writes a sentence's audio clips
 * into one temporary file and plays them in sequence. The second is a general message dialog whose
 * text and buttons follow a flag, and the third holds localized dialog strings. In the play-all
 * dialog, OK (or create in replay mode) calls playAction, and playAllVoice writes the current
 * sentence's clips to SentenceList.mVoiceFilePath for PlayFile to play. Each completion callback
 * updates the text and queues the next sentence until the list runs out. The media player and its
 * stream are static, so there is one playback across instances, and StopPlaying works from the
 * static cancel listener.
 */
package com.ralnelia.translator.l10.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.vo.Sentence;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Holds only static nested types and constants; it has no instance state.
 */
public class TSDialogManager {

	
	/**
	 * Callbacks from ListenAllDialog to its owner. onTSKey gets KEYCODE_BACK plus
	 * LISTEN_ALL_DIALOG for the back key, the cancel button and the end of the last sentence, so
	 * all three close the session the same way. onModeChanged gets PLAY_TARGET_ONLY or
	 * PLAY_USER_N_TARGET when a mode view is tapped, and listenAllState(false) reports a failure
	 * while writing or playing the file.
	 */
	public static interface OnTSDailogListener {
		void onTSKey(int ketcode, int flag);
		void onModeChanged(int mode);
		void listenAllState(boolean start);
	}
	
	
	/**
	 * Dialog identifiers: NormalDialog.setFlag picks text, labels and back-key behavior from them,
	 * and LISTEN_ALL_DIALOG is passed as the flag argument of onTSKey.
	 */
	public static final int DOWNLOAD_CONFIRM_DIALOG = 1006;
	public static final int GO_RECOMMEND = 1002;
	public static final int SEND_EMAIL = 1003;
	public static final int USER_INPUT_WORD_DIALOG = 1004;
	public static final int PROGRESS_TRANSLATE_DIALOG = 1005;

	public static final int  GO_UPDATE = 1009; 
	public static final int  GO_DONTUPDATE = 1011; 
	public static final int  NO_ANSWER_DIAL =1011;
	public static final int NO_SDCARD_DIALOG =1012;
	public static final int FAIL_MAKE_IMAGE =1013;
	public static final int  DOWNLOAD_FAIL =1014;
	public static final int  PROGRESS_DIALOG =1015;
	public static final int  LISTEN_ALL_DIALOG =1016;
	public static final int DECOMPRESS_FINISH = 1017;
	public static final int QUIT_DIALOG = 1018;
	public static final int NOTIFI_DIALOG = 1019;
	public static final int WEB_TRANS_DIALOG = 1020;
	public static final int MSG_SHOW_NETWORK_HELP_DLG = 1022;
	
	public static final int DOWNLOAD_PROGRESS_DIALOG = 1007;
	public static final int SEND_MESSAGE	= 1008;
	
	public static final int FILE_CHECK_FINISH = 1010;
	
	public final static String SEND_EMAIL_URL = "support@mail.example";
	
	
	public static class ListenAllDialog extends AlertDialog.Builder{
		
		/**
		 * Modes kept in mListenAllState: 1 plays only the other-language clips of each sentence, 2
		 * alternates each sentence's user-language clips with its other-language clips.
		 */
		public static final int PLAY_TARGET_ONLY = 1;
		public static final int PLAY_USER_N_TARGET = 2;
		
		
		/**
		 * Static, so it is shared by every ListenAllDialog and reachable from the static
		 * StopPlaying, which resets it to null.
		 */
		private static MediaPlayer mMediaPlayer;// 문장 재생멤버
		private static FileInputStream mTempFileIs; 	// 재생용 임시 음성 파일 스트림

		LinearLayout mFirstLayout; // 첫번째 레이아웃
		LinearLayout mSecondLayout; // 두번째 레이아웃

		CheckedTextView mOtherOnlyTV; // 외국어 only 체크뷰
		CheckedTextView mPlayAllTV; // UserLanguage + Other Language 체크뷰

		Button mOkBtn;
		Button mCancelBtn;
		Button mRecycleBtn;

		/**
		 * Set from the mode argument only in replay mode, otherwise changed by the mode views;
		 * onCompletion reads it afresh, so a change applies to the next clip.
		 */
		int mListenAllState = PLAY_TARGET_ONLY;// 다듣기 중 상태(한국어 Only인지, All인지 / 클릭버튼이 on, off상태)
		/**
		 * Index of the sentence whose clips playAllVoice writes next; it advances only after
		 * recycleCnt other-language plays, and reaching mVoiceData.size() ends the session in
		 * onCompletion.
		 */
		int mCount;// 다듣기시 사용되는 Count값(재생중에 몇번째 문장재생중인지를 체크해주게 될값)
		/**
		 * Counts other-language plays since playAction reset it; mAllCount % recycleCnt == 0
		 * decides when mCount moves on.
		 */
		int mAllCount; // 한번듣기 횟수
		/**
		 * Cycles 1 to 5 through the recycle button and is passed to playAllVoice as recycleCnt.
		 */
		int mRecycleCount = 1; // 반복듣기 초기값
		/**
		 * Height in pixels for mScrollLayout from R.dimen.listenall_dial_size; getDimension
		 * returns a float that the cast truncates.
		 */
		int MINUS_DIALOG_SIZE = 0;
		/**
		 * 0 means the next PLAY_USER_N_TARGET clip is the user-language voice, 1 the
		 * other-language voice; onCompletion flips it with 1 - value.
		 */
		int mLanguageState; // 한국어를 들어주느냐에 대한 관련 변수

		/**
		 * When true, create() starts playback at once with the mode given to the constructor.
		 */
		private boolean mIsReplay = false;

		OnTSDailogListener mTSDialogListener;
		/**
		 * Static so getCancelListener can hand it out; cancelling any dialog that uses it stops
		 * playback and deletes the temp file.
		 */
		private static DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				StopPlaying();
			}
		};
		private Context mContext;

		/** 다듣기 음성 */

		ArrayList<Sentence> mVoiceData;

		TextView mOtherText;
		TextView mUserText;

		LinearLayout mScrollLayout;

		private View mOkstub;
		private ScrollView mScrollView;

		AudioManager mAudioManager;

		
		/**
		 * voiceData must hold at least one Sentence, since makeDialog and playAction read index 0.
		 * mode is used only when isReplay is true, and the listener may be null because every call
		 * on it is null-checked.
		 */
		public ListenAllDialog(Context context,ArrayList<Sentence> voiceData,OnTSDailogListener TSDialogListener,boolean isReplay,int mode) {
			super(context);
			mContext = context;
			mVoiceData = voiceData;
			mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			mTSDialogListener = TSDialogListener;
			MINUS_DIALOG_SIZE = (int) context.getResources().getDimension(
					R.dimen.listenall_dial_size);

			mIsReplay = isReplay;
			if(isReplay){
				mListenAllState = mode;
			}
			setOnCancelListener(mCancelListener);
		}
		
		@Override
		public AlertDialog create() {
			makeDialog();
			if(mIsReplay){
				playAction();
			}
			return super.create();
		}
		
		
		/**
		 * Inflates listenalldialog, binds every view field, sets typefaces and labels, and wires
		 * the click and key listeners. Both text views show sentence 0, and the other-only view is
		 * checked whatever mListenAllState holds.
		 */
		private void makeDialog(){
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.listenalldialog, null);

			mOkBtn = (Button) layout.findViewById(R.id.listenOK);
			mOkstub = layout.findViewById(R.id.listenOK_stub);
			mCancelBtn = (Button) layout.findViewById(R.id.listenCancel);
			mRecycleBtn = (Button) layout.findViewById(R.id.recycleBtn);
			mOtherOnlyTV = (CheckedTextView) layout
					.findViewById(R.id.otherOnly);
			mPlayAllTV = (CheckedTextView) layout
					.findViewById(R.id.otherandUser);

			mFirstLayout = (LinearLayout) layout.findViewById(R.id.firstLay);
			mSecondLayout = (LinearLayout) layout.findViewById(R.id.secondLay);

			TextView Ex = (TextView) layout.findViewById(R.id.listenEx);
			mScrollLayout = (LinearLayout) layout
					.findViewById(R.id.listenallDlgScroll);
			mScrollView = (ScrollView) layout.findViewById(R.id.listenall_scroll);
			mOtherText = (TextView) layout.findViewById(R.id.convertText);
			mOtherText.setText(mVoiceData.get(0).getOtherText());
			mUserText = (TextView) layout.findViewById(R.id.user_convert);

			// Language code 8 on either side gets SentenceDetail.thaiFont for the views showing
			// that side's language; all other views use nomalFont.
			if (DTO.getUser_lang() == 8) { // 사용자 언어가 태국어일때
				mOkBtn.setTypeface(SentenceDetail.thaiFont);
				mCancelBtn.setTypeface(SentenceDetail.thaiFont);
				mOtherOnlyTV.setTypeface(SentenceDetail.thaiFont);
				mPlayAllTV.setTypeface(SentenceDetail.thaiFont);
				mUserText.setTypeface(SentenceDetail.thaiFont);
				mOtherText.setTypeface(SentenceDetail.nomalFont);
				Ex.setTypeface(SentenceDetail.thaiFont);

			} else {
				if (DTO.getOther_lang() == 8) { // 외국어가 태국어일때
					mOkBtn.setTypeface(SentenceDetail.nomalFont);
					mCancelBtn.setTypeface(SentenceDetail.nomalFont);
					mOtherOnlyTV.setTypeface(SentenceDetail.nomalFont);
					mPlayAllTV.setTypeface(SentenceDetail.nomalFont);
					mUserText.setTypeface(SentenceDetail.nomalFont);
					mOtherText.setTypeface(SentenceDetail.thaiFont);
					Ex.setTypeface(SentenceDetail.nomalFont);

				} else { // 태국어가 없을때
					mOkBtn.setTypeface(SentenceDetail.nomalFont);
					mCancelBtn.setTypeface(SentenceDetail.nomalFont);
					mOtherOnlyTV.setTypeface(SentenceDetail.nomalFont);
					mPlayAllTV.setTypeface(SentenceDetail.nomalFont);
					mUserText.setTypeface(SentenceDetail.nomalFont);
					mOtherText.setTypeface(SentenceDetail.nomalFont);
					Ex.setTypeface(SentenceDetail.nomalFont);
				}
			}

			// Fixes the scroll area height to MINUS_DIALOG_SIZE; both mode click handlers reapply
			// the same value.
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, MINUS_DIALOG_SIZE));

			mUserText.setVisibility(View.VISIBLE);
			mUserText.setText(mVoiceData.get(0).getUserText());
			mOkBtn.setOnClickListener(mClickListener);
			mCancelBtn.setOnClickListener(mClickListener);
			mRecycleBtn.setOnClickListener(mClickListener);

			// Language codes index AppStrings.LANGUAGES directly, so they must lie within that
			// array.
			mOtherOnlyTV.setText(AppStrings.LANGUAGES[DTO.getOther_lang()]);
			mPlayAllTV.setText(AppStrings.LANGUAGES[DTO.getUser_lang()] + " + "
					+ AppStrings.LANGUAGES[DTO.getOther_lang()]);
			Ex.setText(AppStrings.PLAY_ALL_INFO);

			mOkBtn.setText(AppStrings.OK_STRING);
			mCancelBtn.setText(AppStrings.CANCEL_STRING);

			mOtherOnlyTV.setChecked(true);
			mOtherOnlyTV.setOnClickListener(mClickListener);
			mPlayAllTV.setOnClickListener(mClickListener);

			setView(layout).setIcon(R.drawable.icon_speak2)
					.setTitle(AppStrings.PLAY_ALL);

			// Back key down stops playback and notifies the owner. Returning false lets default
			// back handling still cancel the dialog, which runs mCancelListener and StopPlaying a
			// second time; StopPlaying tolerates the repeat because it null-checks its fields.
			setOnKeyListener(new DialogInterface.OnKeyListener(){
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
						StopPlaying();
						if(mTSDialogListener != null){
							mTSDialogListener.onTSKey(keyCode, LISTEN_ALL_DIALOG);
						}
					}
					return false;
				}
			});
		}
		


		/**
		 * Routes clicks on the two mode views, the recycle button, OK and cancel by view id.
		 */
		private View.OnClickListener mClickListener = new View.OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				// The two mode views act as a radio pair: each click checks one, unchecks the
				// other, stores the mode and reports it. During playback the change takes effect
				// when the next completion calls playAllVoice.
				case R.id.otherOnly: {
	
					mPlayAllTV.setChecked(false);
					mOtherOnlyTV.setChecked(true);

					mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							MINUS_DIALOG_SIZE));
					mListenAllState = PLAY_TARGET_ONLY;
					if(mTSDialogListener!=null ){
						mTSDialogListener.onModeChanged(PLAY_TARGET_ONLY);
					}
				
					break;
				}

				case R.id.otherandUser: {
				
					mPlayAllTV.setChecked(true);
					mOtherOnlyTV.setChecked(false);

					mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							MINUS_DIALOG_SIZE));
					mListenAllState = PLAY_USER_N_TARGET;
					if(mTSDialogListener!=null ){
						mTSDialogListener.onModeChanged(PLAY_USER_N_TARGET);
					}

					break;
				}
				// Steps the repeat count 1, 2, 3, 4, 5 and back to 1, since at 5 the test count >
				// 4 resets it. The next playAllVoice call reads the new value, so it can change
				// mid-session.
				case R.id.recycleBtn:

					if (mRecycleCount > 4) {
						mRecycleCount = 1;
	
					} else {
						mRecycleCount++;
				
					}
					mRecycleBtn.setText("x" + String.valueOf(mRecycleCount));
					mRecycleBtn.invalidate();

					break;

				case R.id.listenOK:
					playAction();

					break;

				// Sends the same KEYCODE_BACK signal as the back key, so the owner closes the
				// dialog the same way.
				case R.id.listenCancel:
					StopPlaying();
										
					if(mTSDialogListener!=null){
						mTSDialogListener.onTSKey(KeyEvent.KEYCODE_BACK, LISTEN_ALL_DIALOG);
					}

					break;
				}
			}
		};


		/**
		 * Builds the clip list for the current sentence and mode, writes the clips and a closing
		 * mute segment into SentenceList.mVoiceFilePath, then plays that file. Each clip entry is
		 * a String array; index 1 is used when present, otherwise index 0. mCount is read before
		 * it advances, so the counter update decides which sentence the following call takes.
		 */
		final void playAllVoice(int listenAllState, int recycleCnt) {
			String[] PlayList = null;

			if (listenAllState == PLAY_TARGET_ONLY) {

				PlayList = new String[mVoiceData.get(mCount).getOtherVoices()
						.size()];// 다듣기 구문들을 배열로 받는다.

				for (int i = 0; i < PlayList.length; i++) {
					if (mVoiceData.get(mCount).getOtherVoices().get(i).length > 1) {
						PlayList[i] = mVoiceData.get(mCount).getOtherVoices()
								.get(i)[1];
					} else {
						PlayList[i] = mVoiceData.get(mCount).getOtherVoices()
								.get(i)[0];
					}
				}

				// With recycleCnt 3, mAllCount becomes 1, 2, 3 over three calls and only at 3 does
				// mCount advance, so each sentence plays three times.
				mAllCount++;
				if (mAllCount % recycleCnt == 0)
					mCount++;
			} else if (listenAllState == PLAY_USER_N_TARGET) {
				
				ArrayList<String[]> firstList = new ArrayList<String[]>();
				// The user-language leg leaves the counters alone and scrolls back to the top;
				// only the other-language leg counts. With recycleCnt 2 the order is user 0, other
				// 0, user 0, other 0, user 1, and so on.
				if (mLanguageState == 0) {
					PlayList = new String[mVoiceData.get(mCount)
							.getUserVoices().size()];

					firstList = mVoiceData.get(mCount).getUserVoices();

					mScrollView.scrollTo(0, 0);

				} else {

					PlayList = new String[mVoiceData.get(mCount)
							.getOtherVoices().size()];
					firstList = mVoiceData.get(mCount).getOtherVoices();

					mAllCount++;
					if (mAllCount % recycleCnt == 0)
						mCount++;
				}

				for (int i = 0; i < PlayList.length; i++) {

					if (firstList.get(i).length > 1) {
						PlayList[i] = firstList.get(i)[1];
					} else {
						PlayList[i] = firstList.get(i)[0];
					}
				}

			}

			// Stops the previous player and deletes the old temp file before the same path is
			// rewritten.
			StopPlaying();
			
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(
						SentenceList.mVoiceFilePath);
				for (int j = 0; j < PlayList.length; j++) {
					// User-language clips go through SentenceList.mVoiceFile2 and other-language
					// clips through SentenceList.mVoiceFile; the third argument is true only for
					// the first clip.
					if (listenAllState == PLAY_USER_N_TARGET
							&& mLanguageState == 0) {
						SentenceList.mVoiceFile2.appendToStream(fos,
								PlayList[j], j == 0);

					} else {
						SentenceList.mVoiceFile.appendToStream(fos,
								PlayList[j], j == 0);
					}
				}

				// The mute segment is appended with the same writer that wrote the clips.
				if (listenAllState == PLAY_USER_N_TARGET
						&& mLanguageState == 0) {
					SentenceList.mVoiceFile2.appendMuteToStreamFor100Ms(fos, 9,
							false);// 문장
				} else {
					SentenceList.mVoiceFile.appendMuteToStreamFor100Ms(fos, 9,
							false);// 문장
				}
				fos.close();

				PlayFile();
			} catch (Exception e) {
				// A failure while writing the file closes the stream and reports
				// listenAllState(false). Nothing further is queued, because only onCompletion
				// schedules the next call.
				e.printStackTrace();
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e2) {
				}
				if(mTSDialogListener!=null ){
					mTSDialogListener.listenAllState(false);
				}
			}
		}

		/**
		 * Opens the temp file, hands its descriptor to a new MediaPlayer, prepares synchronously
		 * and starts; mCompletion then drives the next step. The stream stays in mTempFileIs so
		 * that StopPlaying closes it.
		 */
		protected void PlayFile() {
			try {
				mMediaPlayer = new MediaPlayer();// MediaPlayer를 새로 생성한다.
				// MediaPlayer에 Data Source설정
				mTempFileIs = new FileInputStream(SentenceList.mVoiceFilePath); // 파일에서 가져온 음성 파일
				FileDescriptor fd = mTempFileIs.getFD();
				mMediaPlayer.setDataSource(fd);
				// Player Listener 등록
				mMediaPlayer.prepare();
				mMediaPlayer.setOnCompletionListener(mCompletion);
				// 재생 시작
				mMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed prepare or start releases the half-built player, deletes the temp
				// file and tells the listener that playback did not start.
				StopPlaying();
				if(mTSDialogListener!=null ){
					mTSDialogListener.listenAllState(false);
				}
			}
		}
		/**
		 * Starts a session: swaps the mode layout for the playback layout, resets mCount,
		 * mAllCount and mLanguageState to 0, hides OK, shows sentence 0 and plays its first clip
		 * list.
		 */
		final void playAction() {
			mFirstLayout.setVisibility(View.GONE);
			mSecondLayout.setVisibility(View.VISIBLE);

			mCount = 0;
			mAllCount =0;
			mLanguageState = 0;
			mOkBtn.setVisibility(View.GONE);
			mOkstub.setVisibility(View.GONE);
			// setWidth takes pixels, so the cancel button grows by 70 px on each playAction call.
			// Before the dialog is laid out, as in replay mode, it has no width to grow from.
			if (mCancelBtn.getWidth() > 0)
				mCancelBtn.setWidth(mCancelBtn.getWidth() + 70);

			mOtherText.setText(mVoiceData.get(0).getOtherText());
			playAllVoice(mListenAllState, mRecycleCount);

		}
		/**
		 * Runs after each file finishes and picks the next step. It ends once mCount has passed
		 * the last sentence and replays directly for a single sentence in PLAY_TARGET_ONLY mode;
		 * otherwise it updates the texts and calls playAllVoice.
		 */
		private MediaPlayer.OnCompletionListener mCompletion = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// With 2 sentences, recycle count 1 and PLAY_TARGET_ONLY, the first call plays
				// sentence 0 and sets mCount to 1. The next plays sentence 1 and sets it to 2, and
				// this completion sees 2 >= 2 and ends.
				if (mCount >= mVoiceData.size()) {
					StopPlaying();
				

					if(mTSDialogListener!=null ){
						mTSDialogListener.onTSKey(KeyEvent.KEYCODE_BACK, LISTEN_ALL_DIALOG);
					}
				} else if (mVoiceData.size() == 1 && mListenAllState == PLAY_TARGET_ONLY) {
					playAllVoice(mListenAllState, mRecycleCount);// 전체 다듣기
				} else {
			

					if (mListenAllState == PLAY_USER_N_TARGET) {

						// The texts are picked from mLanguageState before it flips, and after an
						// other-language leg mCount may already point to the next sentence.
						if (mLanguageState == 0) {
							// 유저 음성일경우 0
							mOtherText.setText("");
							mUserText.setText(mVoiceData.get(mCount)
									.getUserText());

						} else {
							// 외국어 음성일경우 1
							mUserText.setText("");
							mOtherText.setText(mVoiceData.get(mCount)
									.getOtherText());
							mScrollView.scrollTo(0, 0);
						}

						// Flipping here, before playAllVoice, makes that call take the opposite
						// leg from the clip that just finished.
						mLanguageState = 1 - mLanguageState;// 순서대로 들어가게 하기
						// 위해 체크
					} else {
						mOtherText.setText(mVoiceData.get(mCount)
								.getOtherText());
						mScrollView.scrollTo(0, 0);
					}

					playAllVoice(mListenAllState, mRecycleCount);// 전체 다듣기
				}

			}
		};
		
		/**
		 * Stops and releases the player, closes its stream, clears both static fields and deletes
		 * the temp file. Each step swallows its own exception so the later steps still run, and
		 * with nothing playing it only removes the file if present.
		 */
		protected static void StopPlaying(){
		
			if (mMediaPlayer != null) {
				try {
					if (mMediaPlayer.isPlaying())
						mMediaPlayer.stop();// 재생중지
				} catch (Exception e) {
					
				}
				try{
					mMediaPlayer.release(); // 장치에 할당된 메모리 해제
					
				}catch(Exception e){
					
				}
				
			}
			
			try {
				if (mTempFileIs != null)
					mTempFileIs.close();// File은 닫아줘야 한다.
			} catch (Exception e) {
				
			}
			
			mTempFileIs = null;
			mMediaPlayer = null;
			File file = new File(SentenceList.mVoiceFilePath);
				
			if(file.exists()){
				file.delete();
			}
			
		};
		
		
		/**
		 * Gives callers the shared listener so cancelling their dialog also stops playback.
		 */
		public static DialogInterface.OnCancelListener getCancelListener()
		{
			return mCancelListener;
		}

		
	}
	
	/**
	 * Message dialog on the ts_dialog layout. Call setFlag first, because setMessage and the
	 * button setters read mFlag to pick title, icon, text and labels; panels and buttons stay
	 * hidden until those setters show them. The buttons are plain views in the layout, so their
	 * listeners must dismiss the dialog themselves when needed.
	 */
	public static class NormalDialog extends AlertDialog.Builder{
		
		private View mDialogView;
		private LinearLayout mTitlePanel;
		private LinearLayout mButtonPanel;
		
		private Button mOkBtn;
		private Button mCancelBtn;

		
		private Context mContext;
		/**
		 * Voice file names used only to list languages in the download confirm message; may be
		 * null.
		 */
		private String[] mFileList;
		
		// 다이얼로그 타입 플래그. 어플전체에 사용되는 경고및 안내 텍스트를 아래의 플래그에 맞춰서 사용한다.
		private int mFlag = 0;
		
		public NormalDialog(Context context){
			super(context);
			mContext = context;
			
			init();
		}
		
		/**
		 * this(context) has already run init; this second init inflates a new view that setView
		 * puts in place of the first, so the view fields refer to the new one.
		 */
		public NormalDialog(Context context,String [] fileList){
			this(context);
			mContext = context;
			mFileList = fileList;
			init();
		}
		
		/**
		 * Makes sure the fonts exist and reloads AppStrings and DialogStringManager for the
		 * current user language before any text is set.
		 */
		private void init(){
			if(SentenceDetail.thaiFont == null){
				SentenceDetail.getFont(mContext);
			}
			
			AppStrings.getInstance(mContext);
			DialogStringManager.getInstance(mContext);
			mDialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ts_dialog, null);
			
			setView(mDialogView);
			
			mTitlePanel = (LinearLayout)mDialogView.findViewById(R.id.topPanel);
			mButtonPanel = (LinearLayout)mDialogView.findViewById(R.id.buttonPanel);		
			mOkBtn = (Button)mDialogView.findViewById(R.id.okBtn);
			mCancelBtn = (Button)mDialogView.findViewById(R.id.cancelBtn);

			mButtonPanel.setVisibility(View.GONE);
			mTitlePanel.setVisibility(View.GONE);
			mOkBtn.setVisibility(View.GONE);
			mCancelBtn.setVisibility(View.GONE);
			
			if(DTO.getUser_lang() == 8){
				mOkBtn.setTypeface(SentenceDetail.thaiFont);
				mCancelBtn.setTypeface(SentenceDetail.thaiFont);
			}else{
				mOkBtn.setTypeface(SentenceDetail.nomalFont);
				mCancelBtn.setTypeface(SentenceDetail.nomalFont);
			}
			// With default back cancel off, the key listener alone decides. It dismisses on back
			// key down for every flag except NO_ANSWER_DIAL, whose value 1011 is also the value of
			// GO_DONTUPDATE.
			setCancelable(false);//백키로 취소되지 않게 막아놓는다.
			setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN){
						if(mFlag !=NO_ANSWER_DIAL){
							dialog.dismiss();
							return true;
						}// none_answer인 경우 back key 막기. 
					}
					return false;
				}});
			
		}
		
		public NormalDialog setFlag(int flag){
			mFlag = flag;
			return this;
		}
		
		/**
		 * Fills the message view for mFlag; flags without a case leave the message as inflated and
		 * the title panel hidden.
		 */
		public NormalDialog setMessage(){
			final TextView messageTv = (TextView)mDialogView.findViewById(R.id.message);
			
			if(DTO.getUser_lang() == 8){
				messageTv.setTypeface(SentenceDetail.thaiFont);
			}else{
				messageTv.setTypeface(SentenceDetail.nomalFont);
			}
			
			switch(mFlag){
			case QUIT_DIALOG://종료이다.
					mTitlePanel.setVisibility(View.VISIBLE);
					final TextView titleTv = (TextView)mDialogView.findViewById(R.id.alertTitle);
					final ImageView iconView = (ImageView)mDialogView.findViewById(R.id.icon);
					iconView.setImageResource(android.R.drawable.ic_dialog_alert);
					
					if(DTO.getUser_lang() == 8){
						titleTv.setTypeface(SentenceDetail.thaiFont);
					}
					titleTv.setText(DialogStringManager.QUIT);
					messageTv.setText(DialogStringManager.QUIT_CONFIRM);
				
				break;
				
			case NOTIFI_DIALOG://오늘의 회화 안내.
				mTitlePanel.setVisibility(View.VISIBLE);
				final TextView titleTvN = (TextView)mDialogView.findViewById(R.id.alertTitle);
				final ImageView iconViewN = (ImageView)mDialogView.findViewById(R.id.icon);
				iconViewN.setImageResource(android.R.drawable.ic_dialog_info);
				
				if(DTO.getUser_lang() == 8){
					titleTvN.setTypeface(SentenceDetail.thaiFont);
				}
				
				String mInfo ="";
				String mText ="";
				
				// Inline title and text exist for user language codes 1 and 3; every other code
				// gets the third pair.
				if(DTO.getUser_lang() == 1){
					mInfo = "안내";
					mText = "[바로쓰는 회화]는 보다 나은 학습을 위해 오늘의 회화 알림을 제공하고 있습니다.\n오늘의 회화 알림은 정해진 시간에 상단에 알림이 되어 매일 새로운 회화를 배울수 있게 됩니다.\n\n* 이후에도 오늘의 회화 알림 시간설정 및 ON/OFF 하기 위해서는 메뉴버튼을 누르시고 설정에 들어가 변경 할 수 있습니다.";
				}else if(DTO.getUser_lang() == 3){
					mInfo = "通知設定";
					mText = "[RightNow Conversation]は、学習効果を向上させるために 「今日の会話」通知機能を提供します。\n「今日の会話」通知設定をONに設定し、また通知時間を設定すれば、その時間に画面上段タスクに「今日の会話」 が配信されます。\n\nなお、通知時間設定は、アプリのメニュー → 設定で変更することができます。\n";
				}else{
					mInfo = "Notice";
					mText = "For your better learning, [RightNow Conversation] supports Today's Talk notification feature.\nToday's Talk notification shows a new expression for you to learn everyday on the specific time at the top status bar.\n\n* You can set on/off the notificaton or change its time to show at Settings of Menu button.";
				}
				titleTvN.setText(mInfo);
				messageTv.setText(mText);
			break;	
			// Prefixes the confirm message with the bracketed language list from
			// getNeededFilesString.
			case DOWNLOAD_CONFIRM_DIALOG://셋팅할때 쓰이도록.(다운로드전) 
				StringBuffer imsiBuffer = new StringBuffer();
				imsiBuffer.append(getNeededFilesString());
				imsiBuffer.append(" ");
				imsiBuffer.append(DialogStringManager.DOWNLOAD_CONFIRM_MESSAGE);
		
				messageTv.setText(imsiBuffer.toString());
				
			break;
			case WEB_TRANS_DIALOG://웹 서버 번역중
				
				messageTv.setText(DialogStringManager.WEB_TRANS_DOING);
				
			break;
			case NO_ANSWER_DIAL://없는답변
				messageTv.setText(DialogStringManager.NO_ANSWER_WARNING);
			break;
			
			case NO_SDCARD_DIALOG:// SD에 저장할공간이 부족
					messageTv.setText(DialogStringManager.NO_SDCARD_MESSAGE);
				break;
				
			case FAIL_MAKE_IMAGE:// 이미지 저장실패
				messageTv.setText(DialogStringManager.IMAGE_MAKE_FAIL_MESSAGE);
				break;
			case DOWNLOAD_FAIL:// 다운로드 Fail
				messageTv.setText(DialogStringManager.DOWNLOAD_FAIL_MESSAGE);
				break;
			}
				
			return this;
		}
		
		/**
		 * Maps each name in mFileList to its index in SettingConfigue.mLangVoiceFiles and uses
		 * that index in AppStrings.LANGUAGES, so both arrays must share order. Unmatched names are
		 * skipped and a null list gives []. Two names matching indices 2 and 5 give [LANGUAGES[2],
		 * LANGUAGES[5]], separated by a comma and a space.
		 */
		private String getNeededFilesString(){
			StringBuffer imsiBuffer = new StringBuffer();
			imsiBuffer.append("[");
			int sameCount =0;

			for (int i = 0; mFileList != null && i < mFileList.length; i++) {
				for (int j = 0; j < SettingConfigue.mLangVoiceFiles.length; j++) {
					if (mFileList[i].equals(SettingConfigue.mLangVoiceFiles[j])) {
						// sameCount tells whether a separator must go before the next name.
						if(sameCount !=0){
							imsiBuffer.append(", ");
							imsiBuffer.append(AppStrings.LANGUAGES[j]);
						}
						else
							imsiBuffer.append(AppStrings.LANGUAGES[j]);
						
						sameCount++;
						break;
					}
				}
			}
			imsiBuffer.append("]");// 필요파일
			
			return imsiBuffer.toString();
		}
		
		/**
		 * The label follows mFlag: the quit string for QUIT_DIALOG, AppStrings.NOTIFI_ON for
		 * NOTIFI_DIALOG, OK otherwise.
		 */
		public NormalDialog setPositiveButton(View.OnClickListener listener){
			mButtonPanel.setVisibility(View.VISIBLE);
			mOkBtn.setVisibility(View.VISIBLE);
			
			if(mFlag == QUIT_DIALOG){
				mOkBtn.setText(DialogStringManager.QUIT);
				
			}else if(mFlag == NOTIFI_DIALOG){
				
				
				mOkBtn.setText(AppStrings.NOTIFI_ON);
				
			}else{
			
				mOkBtn.setText(AppStrings.OK_STRING);
				
			}
			
			
			mOkBtn.setOnClickListener(listener);

			return this;
		}
		
		/**
		 * The cancel label is set first and replaced by AppStrings.NOTIFI_OFF for NOTIFI_DIALOG.
		 */
		public NormalDialog setNegativeButton(View.OnClickListener listener){
			mButtonPanel.setVisibility(View.VISIBLE);
			mCancelBtn.setVisibility(View.VISIBLE);
			
		
			mCancelBtn.setText(AppStrings.CANCEL_STRING);

			
			if(mFlag == NOTIFI_DIALOG){
				
				mCancelBtn.setText(AppStrings.NOTIFI_OFF);
			}	
			
			mCancelBtn.setOnClickListener(listener);
			
			return this;
		}
		
	}
	
	
	/**
	 * Static holder for localized dialog texts. Fields are null until getInstance runs, and each
	 * call reloads them for DTO.getUser_lang(), so they follow the current user language.
	 */
	public static class DialogStringManager{
		
		
		public static String DOWNLOAD_CONFIRM_MESSAGE;
		public static String IMAGE_MAKE_FAIL_MESSAGE;
		public static String NO_SDCARD_MESSAGE;
		public static String QUIT_CONFIRM;
		public static String DOWNLOAD_FAIL_MESSAGE;
		public static String QUIT;
		public static String NO_ANSWER_WARNING;
		public static String WEB_TRANS_DOING;
		
		private static Context mContext;
		
		public final static DialogStringManager mInstance = new DialogStringManager();
		private DialogStringManager(){}
		
		/**
		 * Stores the context in a static field before getStrings reads resources from it.
		 */
		public static DialogStringManager getInstance(Context context){
			mContext = context;
			getStrings();
			return mInstance;
		}
		
		private static void getStrings(){
			Resources r = mContext.getResources();
			// Codes 1 to 10 each pick their own resource suffix; any other code falls back to the
			// same strings as code 1.
			switch(DTO.getUser_lang()){
				case 1:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_kor);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_kor);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_kor);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_kor);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_kor);
					QUIT = r.getString(R.string.quit_kor);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_kor);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_kor);
					break;
				case 2:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_eng);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_eng);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_eng);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_eng);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_eng);
					QUIT = r.getString(R.string.quit_eng);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_eng);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_eng);
					break;
				case 3:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_jap);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_jap);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_jap);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_jap);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_jap);
					QUIT = r.getString(R.string.quit_jap);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_jap);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_jap);
					break;
				case 4:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_chi);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_chi);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_chi);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_chi);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_chi);
					QUIT = r.getString(R.string.quit_chi);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_chi);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_chi);
					break;
				case 5:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_fra);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_fra);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_fra);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_fra);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_fra);
					QUIT = r.getString(R.string.quit_fra);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_fra);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_fra);
					break;
				case 6:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_deu);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_deu);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_deu);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_deu);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_deu);
					QUIT = r.getString(R.string.quit_deu);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_deu);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_deu);
					break;
				case 7:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_esp);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_esp);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_esp);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_esp);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_esp);
					QUIT = r.getString(R.string.quit_esp);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_esp);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_esp);
					break;
				case 8:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_tha);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_tha);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_tha);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_tha);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_tha);
					QUIT = r.getString(R.string.quit_tha);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_tha);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_tha);
					break;	

				case 9:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_vnm);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_vnm);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_vnm);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_vnm);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_vnm);
					QUIT = r.getString(R.string.quit_vnm);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_vnm);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_vnm);
					break;	
				case 10:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_idn);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_idn);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_idn);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_idn);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_idn);
					QUIT = r.getString(R.string.quit_idn);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_idn);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_idn);
					break;	
					
				default:
					DOWNLOAD_CONFIRM_MESSAGE =r.getString(R.string.warning_download_in_3g_kor);
					DOWNLOAD_FAIL_MESSAGE = r.getString(R.string.download_fail_kor);
					NO_SDCARD_MESSAGE = r.getString(R.string.no_storage_kor);
					IMAGE_MAKE_FAIL_MESSAGE = r.getString(R.string.no_sd_kor);
					QUIT_CONFIRM = r.getString(R.string.quit_confirm_kor);
					QUIT = r.getString(R.string.quit_kor);
					NO_ANSWER_WARNING = r.getString(R.string.none_answert_kor);
					WEB_TRANS_DOING = r.getString(R.string.web_server_trans_kor);
					break;
			}
		}
	}
	
}
