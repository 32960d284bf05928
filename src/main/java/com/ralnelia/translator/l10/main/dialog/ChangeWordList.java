/*
 * Builds an alert dialog that lists the candidate words for one slot of a sentence: first the
 * words passed to setItems, then the words the user added for that sentence and slot in the
 * database, then one row with an add button. setItems must run before the dialog is shown, because
 * it fills the list and attaches it as the dialog's view. Added words that lack text in one of the
 * two languages are translated from English over HTTP and written back to the database. Row taps,
 * the add button and the delete areas report to a static listener through onWordChagned with an
 * action code. A delete removes the database row, rebuilds the arrays, and posts a message so the
 * handler installs a fresh adapter.
 */
package com.ralnelia.translator.l10.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.translate.Language;
import com.ralnelia.rightnow.l10.main.R;
import com.ralnelia.translator.l10.main.ChangeWordClickListener;
import com.ralnelia.translator.l10.main.DTO;
import com.ralnelia.translator.l10.main.SentenceDetail;
import com.ralnelia.translator.l10.main.SentenceMain;
import com.ralnelia.translator.l10.main.database.DatabaseHelper;
import com.ralnelia.translator.l10.main.vo.UserAddWord;
import com.ralnelia.translator.l10.main.widget.DeleteButtonArea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeWordList extends AlertDialog.Builder{

	private ListView changeWordList;
	private Context mContext;
	private String[] items_origin;
	/**
	 * Static, so it is shared by every instance: the last setItems call decides who gets both
	 * word-change and translation callbacks.
	 */
	private static ChangeWordClickListener mListener;
	private ChangeWordListAdapter mChangeWordListAdapter;
	private DatabaseHelper db;
	
	private int sentenceId;
	private int buttonPosition;
	/**
	 * Static boundary between the two groups of entries: positions below it are the words passed
	 * to setItems, and positions from it up to the item count are added words.
	 */
	private static int originWordsLength;
	/**
	 * Holds the database ids of the added words in the same order as their entries, so an entry at
	 * position p maps to index p - originWordsLength.
	 */
	private int[] added_words_ids;

	
	
	private static final int UPDATE_LIST = 1;
	/**
	 * Rebuilding the adapter after a delete goes through this handler's message queue rather than
	 * happening directly inside the click callback.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_LIST:
				setListAdapter();
				break;
			default:
				break;
			}
		}
	}; 
	
	
	

	/**
	 * Opens the helper with the language pair that DTO holds at construction time; the public
	 * constructor adds the sentence id and button position used for every lookup.
	 */
	private ChangeWordList(Context context){
		super(context);
		mContext = context;
		changeWordList = new ListView(mContext);
		db = new DatabaseHelper(mContext, DTO.getUser_lang(), DTO.getOther_lang(), false);
	}

	public ChangeWordList(Context context,int _id,int buttonPosition){
		this(context);
		sentenceId = _id;
		this.buttonPosition = buttonPosition;
	}

	
	
	/**
	 * Forces the inverse background whenever a view is set, including the list that setItems
	 * installs.
	 */
	@Override
	public AlertDialog.Builder setView(View view) {
		setInverseBackgroundForced(true);
		return super.setView(view);
	}
	

	/**
	 * Translation for incomplete added words happens inside makeNewList while the database is
	 * open, so this call may wait on the network. With 3 words passed and 2 added words stored,
	 * the list shows 5 entries plus the add row.
	 */
	public void setItems(String[] values,ChangeWordClickListener ccl){
		
		items_origin = null;
		originWordsLength = values.length;
		
		///원래단어+ 추가단어
		db.openDataBase();
		
		if(db.getUserAddWordCount(sentenceId, buttonPosition) != 0){
			items_origin = makeNewList(values);
		}else{
			items_origin = values;

		}
		db.close();
		
		mListener = ccl;
		setListAdapter();
		setView(changeWordList);

	}
	
	/**
	 * A new adapter is created on each call so that it wraps whatever array items_origin currently
	 * refers to.
	 */
	private void setListAdapter(){
		if(Build.MODEL.equals(SentenceMain.DELL_STREAK)){
			mChangeWordListAdapter = new ChangeWordListAdapter(mContext,R.layout.change_word_items_for_dell,items_origin);
		}else{
			mChangeWordListAdapter = new ChangeWordListAdapter(mContext,R.layout.change_word_items,items_origin);
		}
		
		changeWordList.setAdapter(mChangeWordListAdapter);

	}
	
	/**
	 * A stored word counts as missing when it is null or has at most one character; it is then
	 * translated from the English word, and the update flags tell the database which of the two
	 * columns changed. Each label reads "user word (other word)".
	 */
	private String[] makeNewList(String[] item){
		ArrayList<UserAddWord> values = db.getUserAddWords(sentenceId, buttonPosition, false);
		
		String[] imsi = new String[values.size()];
		added_words_ids = new int[values.size()];
		
		
		int i;
		for(i=0; i<imsi.length; i++){
			UserAddWord uaw = values.get(i);
			boolean isNeededUpdateUserWord = false;
			boolean isNeededUpdateOtherWord = false;
			
			String imsiUserWord = "";
			String imsiOtherWord = "";
			
			if(uaw.getUser_word() == null || uaw.getUser_word().length() <= 1){
				isNeededUpdateUserWord = true;
				imsiUserWord = getTranslatedWord(uaw.getEng_word(), DTO.getUser_lang(), Language.ENGLISH);
			}else{
				imsiUserWord = uaw.getUser_word();
			}
			
			if(uaw.getOther_word() == null || uaw.getOther_word().length() <= 1){
				isNeededUpdateOtherWord = true;
				imsiOtherWord = getTranslatedWord(uaw.getEng_word(), DTO.getOther_lang(), Language.ENGLISH);
			}else{
				imsiOtherWord = uaw.getOther_word();
			}
			
			if(isNeededUpdateOtherWord || isNeededUpdateUserWord)
				db.updateUserAddWord(imsiUserWord, imsiOtherWord, isNeededUpdateUserWord, isNeededUpdateOtherWord, uaw.get_id());
				
			
			
			
			imsi[i] = imsiUserWord + " ("+imsiOtherWord+")"; 
			
		}
		
		// The passed words come first and the added words follow them, and the ids are filled in
		// the same order, with j equal to i - item.length.
		String[] items = new String[item.length + imsi.length];
		
		for(i=0;i<item.length;i++){
			items[i] = item[i];
		}

		int j=0;
		for(;i<imsi.length + item.length; i++){
			items[i] = imsi[i-item.length];
			added_words_ids[j] = values.get(j).get_id();
			
			j++;
		}
		
		
		return items;
		
	}
	
	
	/**
	 * Serves as the list's adapter, its item-click listener and the click listener for every
	 * delete area.
	 */
	private class ChangeWordListAdapter extends ArrayAdapter<String> implements  AdapterView.OnItemClickListener, View.OnClickListener{
		private int layout_resId;
		private Context mContext;
		private ListView change_word_item;
		private String[] items;
		
		
		public ChangeWordListAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			layout_resId = textViewResourceId;
			items = objects;
		}
		
		
		@Override
		public int getCount() {
			// one extra row for the add button
			return items.length+1;
		}

		
		/**
		 * Rows at positions below originWordsLength show a plain word, rows from originWordsLength
		 * up to the item count show an added word with its delete area, and the row at position
		 * items.length shows only the add button.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// The parent list is captured here so that the item-click listener can be attached to
			// it each time a row is built.
			change_word_item = (ListView)parent;
			
			if(v == null && position > items.length){
				LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.plus_only_layout, null);
				
			}else if (v == null) {
				LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(layout_resId, null);
			}
			
			
			TextView change_word_tv = (TextView)v.findViewById(R.id.change_word);
			
			
			
			TextView added_word_info = (TextView)v.findViewById(R.id.added_word_info);
			DeleteButtonArea dba = (DeleteButtonArea)v.findViewById(R.id.delete_area);
			ImageButton img = (ImageButton)v.findViewById(R.id.add_button);
			
			if(change_word_tv!=null){
				if((DTO.getUser_lang() == 8) || (DTO.getOther_lang() == 8))
					change_word_tv.setTypeface(SentenceDetail.thaiFont);
				else
					change_word_tv.setTypeface(SentenceDetail.nomalFont);
			}

			

			// The add button sends action 3 with position 0 and no word, the same call that
			// tapping the row itself makes.
			if(position == items.length){
				if(img!=null){
					if(change_word_tv!=null)
						change_word_tv.setVisibility(View.GONE);
					
					if(dba!=null)
						dba.setVisibility(View.GONE);
					img.setVisibility(View.VISIBLE);
					img.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v){
							// 3: add a word
							mListener.onWordChagned(0, buttonPosition, null, 3);
						}
					});
					
				}
				
			}else if(position > originWordsLength - 1 && position < items.length){

				if(img!=null)
					img.setVisibility(View.GONE);
				if(change_word_tv!=null)
					change_word_tv.setVisibility(View.VISIBLE);
				
				change_word_tv.setText(items[position]);
				
				// stores "<word id>;<position>" for the delete handler
				if(added_word_info!=null)
					added_word_info.setText(added_words_ids[position - originWordsLength]+";"+position);
				// Only added words can be deleted, so only their rows show the delete area.
				dba.setVisibility(View.VISIBLE);
			}else{
				if(img!=null)
					img.setVisibility(View.GONE);
				if(change_word_tv!=null)
					change_word_tv.setVisibility(View.VISIBLE);
				
				dba.setVisibility(View.GONE);
				change_word_tv.setText(items[position]);
			}
			
			if(dba != null)
				dba.setOnClickListener(this);
			
			change_word_item.setOnItemClickListener(this);
			
			return v;
			
		}

		
		/**
		 * Action codes sent to the listener: 3 for the add row, 2 for an added word together with
		 * its text, and 1 for a passed word with its position and no text.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(position == items.length){
				mListener.onWordChagned(0, buttonPosition, null, 3);
			}else if(position > originWordsLength - 1){
				mListener.onWordChagned(position, buttonPosition, items[position], 2);				
			}else{
				mListener.onWordChagned(position, buttonPosition, null, 1);
			}
			
		}


		/**
		 * The hidden text in the row holds "<id>;<position>", so "17;4" deletes database row 17
		 * and list entry 4. The listener hears action 4 before the database delete happens.
		 */
		@Override
		public void onClick(View v) {
			TextView added_word_info = (TextView)v.findViewById(R.id.added_word_info);
			String info = added_word_info.getText().toString();
			StringTokenizer st = new StringTokenizer(info,";");
			int _id = Integer.parseInt(st.nextToken());
			int position = Integer.parseInt(st.nextToken());
			
			// 4: an added word was deleted
			mListener.onWordChagned(0, buttonPosition, null, 4);
			
			db.openDataBase();
			db.deleteUserAddWord(_id);
			db.close();
			
			remakeItems(position);
			
		}
		
		/**
		 * Copies every entry except the one at position, and the added words' ids with it. With 5
		 * entries and position 3, entries 0, 1, 2 and 4 remain.
		 */
		public void remakeItems(int position){
			String[] imsiArray = new String[items_origin.length-1];
			int[] imsiIds = new int[added_words_ids.length-1];

			// jump becomes 1 once i reaches the deleted position, so later entries move one step
			// left. With originWordsLength 3, ids [10, 11] and position 3, the result keeps
			// entries 0, 1, 2, 4 and ids [11].
			int jump = 0;
			for(int i=0; i<imsiArray.length;i++){
				if(i == position)
					jump++;
				imsiArray[i] = items_origin[i+jump];
				if(i >= originWordsLength)
					imsiIds[i-originWordsLength] = added_words_ids[i+jump-originWordsLength];
			}
			
			items_origin = imsiArray;
			added_words_ids = imsiIds;
			// Posting UPDATE_LIST makes the handler wrap the shortened array in a new adapter.
			mHandler.sendEmptyMessage(UPDATE_LIST);
			
		}
		
		
	}
	
	
	
	


	/**
	 * Returns an empty string if building the URL throws. Otherwise it returns getTrans's result,
	 * which is null when the service cannot be reached, its status is not 200 or its answer is not
	 * a translation; the listener is told whether a translation came back.
	 */
	public static String getTranslatedWord(String word,int toLangCode,Language fromLang){
		String value = "";
		// The query names the source language, the target language from
		// SentenceDetail.getLanguage, UTF-8 for both directions, and the URL-encoded word.
		StringBuilder builder = new StringBuilder("http://translate.google.com/translate_a/t?client=at&v=2.0");
		try{
		    builder.append("&sl=" + fromLang);
		    builder.append("&tl=" + SentenceDetail.getLanguage(toLangCode));
		    builder.append("&ie=" + "UTF-8");
		    builder.append("&oe=" + "UTF-8");
		    builder.append("&text=" + URLEncoder.encode( word, "UTF-8" ));
		    
		    value = getTrans(builder.toString()); 
		    
		    if(mListener!=null)
		    	mListener.onTranslate(value != null);
		    
		} catch (Exception e) {
			if(mListener!=null)
		    	mListener.onTranslate(false);
		}          	
		
		return value;
		
	}


	/**
	 * Sends a GET request and, only on status 200, parses the body as a JSON object, joining the
	 * "trans" field of each element of its "sentences" array. For example, entries "Hello " and
	 * "world" give "Hello world". Any exception is printed and leaves null. The stream is closed
	 * and the client's connection manager is shut down in every case.
	 */
	private static String getTrans(String url){
		  StringBuffer sb = new StringBuffer();
		  InputStream inputStream = null;
		  String trans = null;

		  DefaultHttpClient httpClient = new DefaultHttpClient();
		  try {
		   HttpGet httpRequest = new HttpGet(url);

		   HttpResponse response = httpClient.execute(httpRequest);
		   final HttpEntity entity = response.getEntity();
		   inputStream = entity.getContent();

		   StatusLine stat = response.getStatusLine();
		   int status = stat.getStatusCode();

		   if (status==HttpStatus.SC_OK)
		   {
			   final JSONObject jsonObj = new JSONObject(ChangeWordList.toString(inputStream));
			   final JSONArray sentenceArray = jsonObj.getJSONArray("sentences");

			    final int len = sentenceArray.length();
			    for (int i=0; i<len; i++) {  // Extract the JSON objects
			      final JSONObject sentence = new JSONObject(sentenceArray.getString(i));
			      sb.append(sentence.getString("trans"));
			    }
			    trans = sb.toString();
		   }
		  } catch (Exception e) {
		   e.printStackTrace();
		  } finally {
		   try {
		    if (inputStream != null) inputStream.close();
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		   httpClient.getConnectionManager().shutdown();
		  }

		  return trans;
	}


	/**
	 * Reads the stream as UTF-8, line by line, and appends a newline after each line. A null
	 * stream gives an empty string, and a read error returns whatever was read before it.
	 */
	private static String toString(InputStream inputStream) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			if (inputStream != null) {
				br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String line = "";
				while ((line = br.readLine()) != null) {
					sb.append(line).append('\n');
				}
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}


}
