package com.ralnelia.translator.l10.main.util;

import java.util.ArrayList;

/**
 * Told by LanguageSelectDialog what its confirm or cancel did.
 */
public interface LanguageChangedListener {

	/** isChagned is false for cancel and for an unchanged pair. */
	void onLanguageChanged(boolean isChagned, int userLang, int otherLang);

	/** notNeed is true when every voice pack is on disk; otherwise fileLists names the missing ones. */
	void checkNeededFileDownload(boolean notNeed, ArrayList<String> fileLists);
}
