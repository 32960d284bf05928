package com.ralnelia.translator.l10.main.vo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A sentence in the user's and the target language. A text is stored with its changeable words
 * written {button:word}; here each text becomes segments: {text} for fixed text and {button, word}
 * for a changeable word. The voices are the clip names of the segments in the voice pack of that
 * language: {"<id>_<segment>"} or {button, "<id>_<segment>"}.
 */
public class Sentence {

	private static final Pattern WORD = Pattern.compile("\\{(\\d+):([^}]*)\\}");

	private int id;
	private boolean qa;
	private ArrayList<String[]> user_langs = new ArrayList<String[]>();
	private ArrayList<String[]> other_langs = new ArrayList<String[]>();
	private ArrayList<String[]> userVoices = new ArrayList<String[]>();
	private ArrayList<String[]> otherVoices = new ArrayList<String[]>();

	public Sentence(int id, boolean qa, String userText, String otherText) {
		this.id = id;
		this.qa = qa;
		split(userText, user_langs, userVoices);
		split(otherText, other_langs, otherVoices);
	}

	private void split(String text, ArrayList<String[]> segments, ArrayList<String[]> voices) {
		Matcher m = WORD.matcher(text);
		int start = 0;
		while (m.find()) {
			add(text.substring(start, m.start()), segments, voices);
			segments.add(new String[] { m.group(1), m.group(2) });
			voices.add(new String[] { m.group(1), id + "_" + voices.size() });
			start = m.end();
		}
		add(text.substring(start), segments, voices);
	}

	private void add(String fixed, ArrayList<String[]> segments, ArrayList<String[]> voices) {
		if (fixed.length() > 0) {
			segments.add(new String[] { fixed });
			voices.add(new String[] { id + "_" + voices.size() });
		}
	}

	private static String join(ArrayList<String[]> segments) {
		StringBuilder sb = new StringBuilder();
		for (String[] s : segments)
			sb.append(s[s.length - 1]);
		return sb.toString();
	}

	public int getId() {
		return id;
	}

	public boolean isQa() {
		return qa;
	}

	public String getUserText() {
		return join(user_langs);
	}

	public String getOtherText() {
		return join(other_langs);
	}

	public ArrayList<String[]> getUser_langs() {
		return user_langs;
	}

	public ArrayList<String[]> getOther_langs() {
		return other_langs;
	}

	public ArrayList<String[]> getUserVoices() {
		return userVoices;
	}

	public ArrayList<String[]> getOtherVoices() {
		return otherVoices;
	}
}
