/*
 * Process-wide static store shared by activities, the widget and receivers: the language pair,
 * lite and list-mode flags, change flags, version info, activity references and the id list used
 * for paging. Every member is static and unsynchronized, so readers see whatever the last writer
 * set, and all values reset when the process restarts. Apart from getEliminateBlank, the members
 * are plain field accessors.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.appwidget.AppWidgetProvider;

import com.ralnelia.translator.l10.main.vo.Sentence;
import com.ralnelia.updateapi.VersionInfo;

import java.util.ArrayList;

public class DTO {
	
	
	public static final boolean DEBUG = false;
	
	public static final String TAG = "TAG";
	
	public static final int LANGUAGE_SELECT = 123;
	public static final int INFO_DIALOG = 124;
	public static final int TRANS_DIALOG = 125;
	
	
	/**
	 * Public and also behind accessors; AlarmReceiver.getSentenceData reads it to choose a
	 * sentence pool of 610 or 4002.
	 */
	public static boolean IS_LITE_VERSION = false;
	/**
	 * Fixed at 1: there is a getter but no setter.
	 */
	private static int db_version = 1;

	private static int input_user_lang;
	private static int output_other_lang;

	private static String transtext;
	/**
	 * Both stay 0 until set; AlarmReceiver treats a user language of 0 as unset, and AppDrawables
	 * maps 1 to 10.
	 */
	private static int user_lang;
	private static int other_lang; 
	private static int DetailRequest;

	private static boolean mode_List = true;
	private static boolean enable_mode_list = true;
	
	private static String[] TransTexts;
	
	/**
	 * Static references keep these activities reachable until overwritten with another value or
	 * null.
	 */
	private static Activity activity;
	private static Activity detailActivity;
	private static Activity lastActivity;
	
	private static String VoiceText;

	private static VersionInfo curVer = null;
	private static VersionInfo latestVer = null;

	/**
	 * Public mutable list with no synchronization; callers add and remove entries directly.
	 */
	public static ArrayList<Activity> currentActivitis = new ArrayList<>();

	public static boolean isIS_LITE_VERSION() {
		return IS_LITE_VERSION;
	}

	public static void setIS_LITE_VERSION(boolean iS_LITE_VERSION) {
		IS_LITE_VERSION = iS_LITE_VERSION;
	}

	public static int get_db_version() {
		return db_version;
	}

	public static boolean isEnable_mode_list() {
		return enable_mode_list;
	}

	public static void setEnable_mode_list(boolean enable_mode_list) {
		DTO.enable_mode_list = enable_mode_list;
	}

	/**
	 * The stored array itself is returned and stored, so changes made through one caller's
	 * reference are seen by all others; the same holds for idList and recen_data.
	 */
	public static String[] getTransTexts() {
		return TransTexts;
	}

	public static void setTransTexts(String[] transTexts) {
		TransTexts = transTexts;
	}

	public static VersionInfo getCurVer() {
		return curVer;
	}

	public static VersionInfo getLatestVer() {
		return latestVer;
	}

	public static void setCurVer(VersionInfo curVer) {
		DTO.curVer = curVer;
	}

	public static void setLatestVer(VersionInfo latestVer) {
		DTO.latestVer = latestVer;
	}


	public static String getVoiceText() {
		return VoiceText;
	}

	public static void setVoiceText(String voiceText) {
		VoiceText = voiceText;
	}

	public static int getInput_user_lang() {
		return input_user_lang;
	}

	public static void setInput_user_lang(int input_user_lang) {
		DTO.input_user_lang = input_user_lang;
	}

	public static int getOutput_other_lang() {
		return output_other_lang;
	}

	public static void setOutput_other_lang(int output_other_lang) {
		DTO.output_other_lang = output_other_lang;
	}

	public static String getTranstext() {
		return transtext;
	}

	public static void setTranstext(String transtext) {
		DTO.transtext = transtext;
	}

	public static boolean isMode_List() {
		return mode_List;
	}

	public static void setMode_List(boolean mode_List) {
		DTO.mode_List = mode_List;
	}

	public static int getUser_lang() {
		return user_lang;
	}

	public static void setUser_lang(int user_lang) {
		DTO.user_lang = user_lang;
	}

	public static int getOther_lang() {
		return other_lang;
	}

	public static void setOther_lang(int other_lang) {
		DTO.other_lang = other_lang;
	}

	public static int getDetailRequest() {
		return DetailRequest;
	}

	public static void setDetailRequest(int detailRequest) {
		DetailRequest = detailRequest;
	}
	
	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		DTO.activity = activity;
	}

	public static Activity getDetailActivity() {
		return detailActivity;
	}

	public static void setDetailActivity(Activity detailActivity) {
		DTO.detailActivity = detailActivity;
	}

	public static Activity getLastActivity() {
		return lastActivity;
	}

	public static void setLastActivity(Activity lastActivity) {
		DTO.lastActivity = lastActivity;
	}
	
	/**
	 * Starts false and is never cleared by this class when read; whoever reads it must reset it
	 * with the setter, and the same applies to recentChanged.
	 */
	private static boolean bookMarkChanged = false;
	
	
	public static boolean isBookMarkChanged() {
		return bookMarkChanged;
	}
	public static void setBookMarkChanged(boolean bookmarkChanged) {
		DTO.bookMarkChanged = bookmarkChanged;
	}
	
	
	private static AppWidgetProvider provider = null;
	public static AppWidgetProvider getProvider() {
		return provider;
	}
	public static void setProvider(AppWidgetProvider provider) {
		DTO.provider = provider;
	}
	
	
	/**
	 * idListPosition is not checked against idList here, so callers must keep it between 0 and
	 * idList.length - 1 before indexing.
	 */
	private static int idList[];
	private static int idListPosition;
	
	public static int[] getIdList() {
		return idList;
	}
	public static void setIdList(int idList[]) {
		DTO.idList = idList;
	}
	
	public static int getIdListPosition() {
		return idListPosition;
	}
	public static void setIdListPosition(int idListPosition) {
		DTO.idListPosition = idListPosition;
	}
	
	
	private static boolean recentChanged = false;
	
	
	public static boolean isRecentChanged() {
		return recentChanged;
	}
	public static void setRecentChanged(boolean recentChanged) {
		DTO.recentChanged = recentChanged;
	}
	
	private static boolean showMetheOtherLang = true;
	
	public static boolean isShowMetheOtherLang() {
		return showMetheOtherLang;
	}
	public static void setShowMetheOtherLang(boolean showMetheOtherLang) {
		DTO.showMetheOtherLang = showMetheOtherLang;
	}
	
	/**
	 * Null until a caller stores a list.
	 */
	private static ArrayList<Sentence> recen_data = null;
	
	public static ArrayList<Sentence> getRecen_data() {
		return recen_data;
	}
	public static void setRecen_data(ArrayList<Sentence> recen_data) {
		DTO.recen_data = recen_data;
	}
	
	
	// Strips one leading and one trailing blank (ASCII or ideographic space)
	public static String getEliminateBlank(String value) {
		char[] tempChar;
		int arrCount = 0;
		int nonBlankArrCount = 0;
		int frontBlankCount = 0;
		int endBlankCount = 0;
		
		tempChar = value.toCharArray();
		for(arrCount =0; arrCount<tempChar.length; arrCount ++) {
			if(tempChar[arrCount] != 32)
				break;
			frontBlankCount ++;
		}
		
		arrCount = 0;
		
		for(arrCount=tempChar.length -1 ;arrCount>=frontBlankCount; arrCount--) {
			if (tempChar[arrCount] != 32)
				break;
			endBlankCount ++;
		}

		char[] temp = new char[tempChar.length-frontBlankCount-endBlankCount];
		for(arrCount = frontBlankCount, nonBlankArrCount =0; arrCount<tempChar.length-endBlankCount; arrCount++,nonBlankArrCount++) {
			temp[nonBlankArrCount] = tempChar[arrCount];
		}
				
		
		
		if(value != null)
		{
			if(value.length() > 0 && (value.substring(value.length()-1, value.length()).equals(" ") || value.substring(value.length()-1, value.length()).equals("　")))		
				value = value.substring(0,value.length()-1);
			
			if(value.length() > 0 && (value.substring(0, 1).equals(" ") || value.substring(0, 1).equals("　")))
				value = value.substring(1,value.length());
			
		}
		
		
		return value;
	}
	
	/**
	 * Starts at 0; nothing here checks it against any list size.
	 */
	private static int list_position = 0; 

	
	public static int getList_position() {
		return list_position;
	}
	public static void setList_position(int list_position) {
		DTO.list_position = list_position;
	}
	
	
}
