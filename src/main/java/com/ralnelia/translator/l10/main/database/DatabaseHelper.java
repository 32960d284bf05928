package com.ralnelia.translator.l10.main.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.DTO;
import com.ralnelia.translator.l10.main.vo.DetailVO;
import com.ralnelia.translator.l10.main.vo.Sentence;
import com.ralnelia.translator.l10.main.vo.UserAddWord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The phrase database. It is created from the seed script in assets, and every table keeps one
 * text column per language (R.array.lang_codes names them); the two given languages choose the
 * columns that are read and written.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sentence.db";
	private static final String SEED = "seed.sql";

	private Context mContext;
	private String mUser;
	private String mOther;
	private SQLiteDatabase mDb;

	public DatabaseHelper(Context context, int userLang, int otherLang, boolean debug) {
		super(context, DB_NAME, null, DTO.get_db_version());
		mContext = context;
		String[] columns = context.getResources().getStringArray(R.array.lang_codes);
		mUser = columns[userLang];
		mOther = columns[otherLang];
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The seed holds one statement a line; lines starting with "--" are comments.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(SEED), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0 && !line.startsWith("--"))
					db.execSQL(line);
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SEED, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		mDb = getWritableDatabase();
	}

	private Cursor query(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = String.valueOf(args[i]);
		return mDb.rawQuery(sql, values);
	}

	private String sentenceColumns() {
		return "s._id, s.qa, s." + mUser + ", s." + mOther + " FROM sentence s ";
	}

	private ArrayList<Sentence> sentences(Cursor c) {
		ArrayList<Sentence> list = new ArrayList<Sentence>();
		while (c.moveToNext())
			list.add(new Sentence(c.getInt(0), c.getInt(1) == 1, c.getString(2), c.getString(3)));
		c.close();
		return list;
	}

	/** Maps any n from 1 up, such as AlarmReceiver's 1..4001, onto an existing sentence id. */
	public int getRandomID(int n) {
		Cursor c = query("SELECT COUNT(*) FROM sentence");
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		c = query("SELECT _id FROM sentence ORDER BY _id LIMIT 1 OFFSET ?", (n - 1) % count);
		c.moveToFirst();
		int id = c.getInt(0);
		c.close();
		return id;
	}

	public Sentence getSentence(int id) {
		return sentences(query("SELECT " + sentenceColumns() + "WHERE s._id = ?", id)).get(0);
	}

	/** The sentence's text in the target language. */
	public String getSentenceTodayNoti(int id) {
		return getSentence(id).getOtherText();
	}

	public DetailVO getSentenceDatail(int id) {
		Cursor c = query("SELECT theme, category, subcategory FROM sentence WHERE _id = ?", id);
		c.moveToFirst();
		DetailVO vo = new DetailVO(c.getString(0), c.getInt(1), c.getInt(2));
		c.close();
		return vo;
	}

	/** A theme's categories, each {category number, name in the user language}. */
	public ArrayList<String[]> getCategories(String theme) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Cursor c = query("SELECT category, " + mUser + " FROM category WHERE theme = ? ORDER BY category", theme);
		while (c.moveToNext())
			list.add(new String[] { c.getString(0), c.getString(1) });
		c.close();
		return list;
	}

	public ArrayList<Sentence> getSentences(String theme, int category) {
		return sentences(query("SELECT " + sentenceColumns() + "WHERE s.theme = ? AND s.category = ? ORDER BY s._id", theme, category));
	}

	/** Sentences whose user-language text holds the keyword. */
	public ArrayList<Sentence> searchSentences(String keyword) {
		return sentences(query("SELECT " + sentenceColumns() + "WHERE s." + mUser + " LIKE ? ORDER BY s._id", "%" + keyword + "%"));
	}

	/** The sentences of the recent or bookmark table, the latest added first. */
	private ArrayList<Sentence> saved(String table) {
		return sentences(query("SELECT " + sentenceColumns() + "JOIN " + table + " t ON t.sentence_id = s._id ORDER BY t.time DESC"));
	}

	/** Adds or moves the sentence to the top of the recent or bookmark table. */
	private void save(String table, int id) {
		mDb.execSQL("INSERT OR REPLACE INTO " + table + " VALUES(?, (SELECT IFNULL(MAX(time), 0) + 1 FROM " + table + "))", new Object[] { id });
	}

	private void unsave(String table, int id) {
		mDb.execSQL("DELETE FROM " + table + " WHERE sentence_id = ?", new Object[] { id });
	}

	public ArrayList<Sentence> getRecent() {
		return saved("recent");
	}

	public void addRecent(int id) {
		save("recent", id);
	}

	public void deleteRecent(int id) {
		unsave("recent", id);
	}

	public ArrayList<Sentence> getBookmarks() {
		return saved("bookmark");
	}

	public boolean isBookmarked(int id) {
		Cursor c = query("SELECT 1 FROM bookmark WHERE sentence_id = ?", id);
		boolean marked = c.moveToFirst();
		c.close();
		return marked;
	}

	public void setBookmark(int id, boolean marked) {
		if (marked)
			save("bookmark", id);
		else
			unsave("bookmark", id);
	}

	public void deleteBookmark(int id) {
		unsave("bookmark", id);
	}

	/** The given words of a word slot, each {user word, other word}; the first is the sentence's own. */
	public ArrayList<String[]> getWords(int sentenceId, int button) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Cursor c = query("SELECT " + mUser + ", " + mOther + " FROM word WHERE sentence_id = ? AND button = ? ORDER BY idx", sentenceId, button);
		while (c.moveToNext())
			list.add(new String[] { c.getString(0), c.getString(1) });
		c.close();
		return list;
	}

	public int getUserAddWordCount(int sentenceId, int button) {
		Cursor c = query("SELECT COUNT(*) FROM user_word WHERE sentence_id = ? AND button = ?", sentenceId, button);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	/** The words the user added to a slot, the oldest first, or the newest first when newestFirst. */
	public ArrayList<UserAddWord> getUserAddWords(int sentenceId, int button, boolean newestFirst) {
		ArrayList<UserAddWord> list = new ArrayList<UserAddWord>();
		Cursor c = query("SELECT _id, eng, " + mUser + ", " + mOther + " FROM user_word WHERE sentence_id = ? AND button = ? ORDER BY _id" + (newestFirst ? " DESC" : ""), sentenceId, button);
		while (c.moveToNext())
			list.add(new UserAddWord(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
		c.close();
		return list;
	}

	/** Stores a new word; the user's own word is kept in its language's column. */
	public void addUserAddWord(int sentenceId, int button, String userWord, String engWord, String otherWord) {
		ContentValues values = new ContentValues();
		values.put("sentence_id", sentenceId);
		values.put("button", button);
		values.put("eng", engWord);
		values.put(mOther, otherWord);
		values.put(mUser, userWord);
		mDb.insert("user_word", null, values);
	}

	public void updateUserAddWord(String userWord, String otherWord, boolean updateUser, boolean updateOther, int id) {
		ContentValues values = new ContentValues();
		if (updateUser)
			values.put(mUser, userWord);
		if (updateOther)
			values.put(mOther, otherWord);
		mDb.update("user_word", values, "_id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteUserAddWord(int id) {
		mDb.delete("user_word", "_id = ?", new String[] { String.valueOf(id) });
	}
}
