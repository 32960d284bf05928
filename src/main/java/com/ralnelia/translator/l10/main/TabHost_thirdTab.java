/*
 * Hosts the BookMarkList tab as a stack of child activities. mIdList lists their ids in start
 * order, and the last one is on screen. The root child starts with request 2, where the RecentList
 * tab uses 1, plus the user and other language values read from DTO at creation. Back finishes the
 * top child; finishFromChild then restarts the child below, or offers to quit when only one is
 * left.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TabHost_thirdTab extends ActivityGroup {
	protected Context mContext;
	protected ArrayList<String> mIdList;
	/**
	 * Both values are read once in onCreate, and only the root intent carries them.
	 */
	private int mFirstOtherLang;
	private int mFirstUserLang;
  
 	@Override
  	protected void onCreate(Bundle savedInstanceState){
     		super.onCreate(savedInstanceState);
      
      		if(mIdList == null)
	  		mIdList = new ArrayList<String>();
      		mContext = this;
      
		mFirstUserLang = DTO.getUser_lang();
		mFirstOtherLang = DTO.getOther_lang();
      
		Intent locIntent = new Intent(this, BookMarkList.class);
		locIntent.putExtra("request", 2);
		locIntent.putExtra("lang", mFirstUserLang);
		locIntent.putExtra("other_lang", mFirstOtherLang);
		startChildActivity("some id", locIntent);   
 	}

 	public void startChildActivity(String Id, Intent intent){
      		// The id is the prefix plus the current milliseconds; for example, "some id" + 42
      		// gives "some id42", so each push has its own id.
      		String locId = Id + System.currentTimeMillis();
  
      		Window locWindow = 
      		getLocalActivityManager().startActivity(locId, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      
      		// A null window leaves mIdList and the view unchanged.
      		if(locWindow != null){
          		mIdList.add(locId);    
          		setContentView(locWindow.getDecorView());
      		}
  	}
  
	@Override
	public void onBackPressed(){
		int locSize = mIdList.size();
		if(locSize > 0){
			Activity locActivity = 
			getLocalActivityManager().getActivity(mIdList.get(locSize - 1));
			// The top child's finish reaches finishFromChild below, which pops it.
			locActivity.finish();
       		}
	}

  	@Override
  	public void finishFromChild(Activity child){
      		LocalActivityManager mLAM = getLocalActivityManager();
      		// locSize is the top index. With at most one child left, exit confirmation QUIT_DIALOG is
      		// shown. Otherwise, with 3 ids, index 2 is destroyed and index 1 is restarted and
      		// shown.
      		int locSize = mIdList.size()-1;
      
      		if ( locSize < 1 ) {                // mIdList.size < 2
         		showDialog(TSDialogManager.QUIT_DIALOG);
  		}else{
                  	mLAM.destroyActivity(mIdList.get(locSize), true);
                  	mIdList.remove(locSize);
			
   		        locSize--;
			String locId = mIdList.get(locSize);
			Intent locIntent = mLAM.getActivity(locId).getIntent();
			Window locWindow = mLAM.startActivity(locId, locIntent);
			setContentView(locWindow.getDecorView());
	    	}
  	}

  	@Override
  	protected Dialog onCreateDialog(int id){
		// Whatever id is requested, the quit dialog is built. The positive button ends this group
		// and the negative one removes the dialog.
		return new TSDialogManager.NormalDialog(this)
			.setFlag(TSDialogManager.QUIT_DIALOG)
			.setMessage()
       	        	.setPositiveButton(new View.OnClickListener() {
       	        		@Override
       	        		public void onClick(View v) {
       	        			finish();		
				}
			})
              		.setNegativeButton(new View.OnClickListener() {
 	        		@Override
			        public void onClick(View v) {
					removeDialog(TSDialogManager.QUIT_DIALOG);
				}
			}).create();	
  	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		int locSize = mIdList.size();
		if(locSize > 0){
			Activity locActivity = getLocalActivityManager().getActivity(mIdList.get(locSize - 1));
			locActivity.onKeyDown(pKeyCode, pEvent);
		}
		// Always returns true, so keys never pass back out of this group, even when there is no
		// child to forward them to.
		return true;
	}
}
