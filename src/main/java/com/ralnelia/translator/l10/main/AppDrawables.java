/*
 * Picks the animation and info-text drawables that match the language in DTO.getUser_lang, storing
 * them in two static fields. getInstance refreshes both fields on every call, so callers should
 * call it after the language changes and before reading them.
 */
package com.ralnelia.translator.l10.main;

import com.ralnelia.rightnow.l10.main.R;

public class AppDrawables {
	
	private static AppDrawables mInstance = new AppDrawables();

	public static int ANIMATION_DRAWABLE;
	public static int INFO_TEXT_DRAWABLE;

	public static AppDrawables getInstance() {
 
		getDrawables();
		return mInstance;
	}

	private AppDrawables() {
	}

	/**
	 * Covers language codes 1 to 10; any other value, including 0, leaves both fields as they
	 * were, which is 0 if never set.
	 */
	private static void getDrawables() {
		switch (DTO.getUser_lang()) {
		case 1:
			ANIMATION_DRAWABLE = R.drawable.text_ani_kor;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_kor;
			break;
		case 2:
			ANIMATION_DRAWABLE = R.drawable.text_ani_eng;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_eng;
			break;
		case 3:
			ANIMATION_DRAWABLE = R.drawable.text_ani_jap;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_jap;
			break;
		case 4:
			ANIMATION_DRAWABLE = R.drawable.text_ani_chi;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_chi;
			break;
		case 5:
			ANIMATION_DRAWABLE = R.drawable.text_ani_fra;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_fra;
			break;
		case 6:
			ANIMATION_DRAWABLE = R.drawable.text_ani_deu;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_deu;
			break;
		case 7:
			ANIMATION_DRAWABLE = R.drawable.text_ani_esp;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_esp;
			break;
		case 8:
			ANIMATION_DRAWABLE = R.drawable.text_ani_tha;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_tha;
			break;
		case 9:
			ANIMATION_DRAWABLE = R.drawable.text_ani_vnm;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_vnm;
			break;
		case 10:
			ANIMATION_DRAWABLE = R.drawable.text_ani_idn;
			INFO_TEXT_DRAWABLE = R.drawable.text_info_idn;
			break;
		}

	}

}
