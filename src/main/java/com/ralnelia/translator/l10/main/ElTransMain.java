package com.ralnelia.translator.l10.main;

public class ElTransMain {

	/** Speech recognizer locales, indexed by language code. */
	private static final String[] RECOGNIZER_LOCALES = { "", "ko-KR", "en-US", "ja-JP", "zh-CN", "fr-FR", "de-DE", "es-ES", "th-TH", "vi-VN", "id-ID" };

	public static String getLanguage2(int code) {
		return RECOGNIZER_LOCALES[code];
	}
}
