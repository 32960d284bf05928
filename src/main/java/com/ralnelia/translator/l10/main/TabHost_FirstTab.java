/*
 * Hosts a stack of child activities inside one tab through the group's LocalActivityManager.
 * mIdList records their ids in start order, so the last id is the visible child.
 * startChildActivity pushes a child, and finishFromChild pops the top one and restarts the child
 * below. StackClear, Home and Restart cut the stack back to a single child. Back and key events go
 * to the top child, and a voice recognition result is offered as a list whose chosen entry opens a
 * new SentenceMain.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TabHost_FirstTab extends ActivityGroup{
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	protected Context mContext;
	private String[] items;
	/**
	 * This instance's stack. Its ids name children of this group's LocalActivityManager only.
	 */
	protected ArrayList<String> mIdList;
	
	@Override
  	protected void onCreate(Bundle savedInstanceState){
      		super.onCreate(savedInstanceState);
      
		if(mIdList == null)
			mIdList = new ArrayList<String>();
      
      		mContext = this;
      
    		Intent locIntent;
      
    		// A detail launch keeps its intent and extras and is only retargeted at SentenceMain
    		// as the first child.
    		if(getIntent().getAction() != null && getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail")) {
			locIntent = getIntent();
			locIntent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.SentenceMain"));
      		} else {
			locIntent = new Intent(this, SentenceMain.class);
      		}
      		startChildActivity("some id", locIntent);
	}

 	public void startChildActivity(String Id, Intent intent){
      		// The millisecond suffix keeps ids apart even though every call here passes "some id";
      		// for example, "some id" + 1500 gives "some id1500".
      		String locId = Id + System.currentTimeMillis();
  
      		Window locWindow = 
      		getLocalActivityManager().startActivity(locId, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      
 		// When no window comes back, nothing is pushed and the current view stays.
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
          			
          			// Back goes to the top child's own onBackPressed. onBackPressed2 differs: it
          			// finishes that child outright.
          			locActivity.onBackPressed();
        		}
	  	}

	  	public void onBackPressed2(){
	        	int locSize = mIdList.size();
	        	if(locSize > 0){
    				Activity locActivity = 
		                getLocalActivityManager().getActivity(mIdList.get(locSize - 1));
	                locActivity.finish();
	        	}
	  	}
  	
  	public void StackClear(){
  		// The children are destroyed and their ids dropped, then a fresh SentenceMain becomes the
  		// only tracked child.
  		getLocalActivityManager().removeAllActivities();
  		mIdList.clear();
      		Intent locIntent = new Intent(this, SentenceMain.class);       
      		startChildActivity("some id", locIntent);
  	}
  
  	public void Restart() {
  		LocalActivityManager mLAM = getLocalActivityManager();
  		
  		int locSize = mIdList.size();
  		if(locSize > 0) {
  			// Walks from the top down to index 1, destroying each child and restarting the one
  			// beneath it. With ids [a, b, c] the list ends as [a], with a restarted and shown.
  			// With one id the loop does not run.
  			for(int i = locSize - 1; i >= 1; i--) {
  				mLAM.destroyActivity(mIdList.get(i), true);
  				mIdList.remove(i);
  				
  				String locId = mIdList.get(i - 1);
  				Intent locIntent = mLAM.getActivity(locId).getIntent();
  				Window locWindow = mLAM.startActivity(locId, locIntent);
  	  			setContentView(locWindow.getDecorView());
  			}
  		}  		
  	}

	public void finishApp() {
		finish();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// After the group finishes, ActivityManager is asked to restart this app's own package.
		am.restartPackage(getPackageName());
	}
	
	@Override
  	public void finishFromChild(Activity child){
      		LocalActivityManager mLAM = getLocalActivityManager();
      		int locSize = mIdList.size()-1;
      
      		// With fewer than two ids, the child is neither destroyed nor removed from mIdList, so
      		// the bottom child is not popped here.
      		if ( locSize < 1 ) {                // mIdList.size < 2
             		return;
      		}else{
             		// For ids [a, b], b is destroyed and removed, then a is restarted from its own
             		// intent and shown.
             		mLAM.destroyActivity(mIdList.get(locSize), true);
             		mIdList.remove(locSize);
             
            		locSize--;
             		String locId = mIdList.get(locSize);
             		if(child != null){
				Intent locIntent = mLAM.getActivity(locId).getIntent();
				Window locWindow = mLAM.startActivity(locId, locIntent);
				setContentView(locWindow.getDecorView());
             		}else{
				// When the child below has no intent, the list is emptied instead of restarting
				// that child.
				if(mLAM.getActivity(locId).getIntent() == null){
					mIdList.clear();
				}else{
					Intent locIntent = mLAM.getActivity(locId).getIntent();
					Window locWindow = mLAM.startActivity(locId, locIntent);
					setContentView(locWindow.getDecorView());
				}
             		}
      		}
	}

	@Override
	protected Dialog onCreateDialog(int id){
		// The id is ignored, and the dialog is always built with flag QUIT_DIALOG. The negative
		// button removes it so the next showDialog builds a new one.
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
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		if(requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
  			// If Voice recognition is successful then it returns RESULT_OK
  			if(resultCode == RESULT_OK) {
  				final ArrayList<String> matches = data.getStringArrayListExtra(
  			            RecognizerIntent.EXTRA_RESULTS);
 
				// The matches are copied into items so the dialog can list them in the
				// recognizer's order.
				items = new String[matches.size()];

				for(int i=0;i<matches.size();i++)
				{
					items[i] = matches.get(i);
				}
  				// The dialog is built on the parent activity rather than on this nested group.
  				new AlertDialog.Builder(this.getParent())
            				.setItems(items, new DialogInterface.OnClickListener(){
				    	@Override
				    	public void onClick(DialogInterface dialog, int which)
				    	{
						Intent locIntent = new Intent(TabHost_FirstTab.this, SentenceMain.class);
						// The chosen phrase goes to a new SentenceMain child as extra KeywoedEt,
						// with action Result.
						locIntent.setAction("Result");
						locIntent.putExtra("KeywoedEt", matches.get(which));
						startChildActivity("some id", locIntent);
				    	}
			   		})
     					.create().show();
			}
		}

 
 	// super runs for every request code, including the voice results handled above.
 	super.onActivityResult(requestCode, resultCode, data);
	}
	
	void Home() {
		// Performs the same reset as StackClear.
		getLocalActivityManager().removeAllActivities();
		mIdList.clear();
		Intent locIntent = new Intent(TabHost_FirstTab.this, SentenceMain.class);
		startChildActivity("some id", locIntent);   		
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		int locSize = mIdList.size();
		if(locSize > 0){
			Activity locActivity = getLocalActivityManager().getActivity(mIdList.get(locSize - 1));
			locActivity.onKeyDown(pKeyCode, pEvent);
		}
		// Returning true consumes every key here, whatever the top child returns. With no child,
		// the key is simply swallowed.
		return true;
	}

}
