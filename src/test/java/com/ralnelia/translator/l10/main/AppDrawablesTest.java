/*
 * Checks that AppDrawables.getInstance() sets the two static drawable ids ANIMATION_DRAWABLE and
 * INFO_TEXT_DRAWABLE from the user language code in DTO.
 */
package com.ralnelia.translator.l10.main;

import com.ralnelia.rightnow.l10.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppDrawablesTest {

	@Test
	public void eachLanguageHasItsImagesAndOtherCodesKeepTheLast() {
		// Rows are in code order, so code n is checked against row n - 1: the animation drawable
		// first, then the info text drawable.
		int[][] expected = { { R.drawable.text_ani_kor, R.drawable.text_info_kor }, { R.drawable.text_ani_eng, R.drawable.text_info_eng },
				{ R.drawable.text_ani_jap, R.drawable.text_info_jap }, { R.drawable.text_ani_chi, R.drawable.text_info_chi },
				{ R.drawable.text_ani_fra, R.drawable.text_info_fra }, { R.drawable.text_ani_deu, R.drawable.text_info_deu },
				{ R.drawable.text_ani_esp, R.drawable.text_info_esp }, { R.drawable.text_ani_tha, R.drawable.text_info_tha },
				{ R.drawable.text_ani_vnm, R.drawable.text_info_vnm }, { R.drawable.text_ani_idn, R.drawable.text_info_idn } };
		for (int code = 1; code <= 10; code++) {
			DTO.setUser_lang(code);
			AppDrawables.getInstance();
			assertEquals(expected[code - 1][0], AppDrawables.ANIMATION_DRAWABLE);
			assertEquals(expected[code - 1][1], AppDrawables.INFO_TEXT_DRAWABLE);
		}
		// Code 0 comes straight after code 10, so the idn pair it is checked against is the one
		// left by the loop's last pass.
		DTO.setUser_lang(0);
		AppDrawables.getInstance();
		assertEquals(R.drawable.text_ani_idn, AppDrawables.ANIMATION_DRAWABLE);
		assertEquals(R.drawable.text_info_idn, AppDrawables.INFO_TEXT_DRAWABLE);
	}
}
