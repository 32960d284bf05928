package com.ralnelia.translator.l10.main.vo;

/**
 * A word the user added to a word slot, in English and in the current two languages.
 */
public class UserAddWord {

	private int _id;
	private String eng_word;
	private String user_word;
	private String other_word;

	public UserAddWord(int _id, String eng_word, String user_word, String other_word) {
		this._id = _id;
		this.eng_word = eng_word;
		this.user_word = user_word;
		this.other_word = other_word;
	}

	public int get_id() {
		return _id;
	}

	public String getEng_word() {
		return eng_word;
	}

	public String getUser_word() {
		return user_word;
	}

	public String getOther_word() {
		return other_word;
	}
}
