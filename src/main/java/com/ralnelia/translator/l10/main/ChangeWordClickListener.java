package com.ralnelia.translator.l10.main;

/**
 * Told by ChangeWordList what the user did with a word slot.
 */
public interface ChangeWordClickListener {

	/**
	 * code 1: the given word at position was picked; 2: the added word at position, word is its
	 * row text; 3: a new word is to be added; 4: an added word was deleted.
	 */
	void onWordChagned(int position, int buttonPosition, String word, int code);

	/** false when the translation service could not be reached. */
	void onTranslate(boolean success);
}
