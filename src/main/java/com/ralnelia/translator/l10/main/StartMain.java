/*
 * Routes an incoming launch to a screen, choosing first by the market string from
 * UpdateAPI.getS_Market() and then by the intent action. The detail actions go_detail and
 * go_detail_noti forward the received intent, extras included, to a named component. Other
 * launches first finish every activity tracked in DTO.currentActivitis and then open a fresh entry
 * screen. In each branch that starts something, this activity finishes right after, so it does not
 * stay on the back stack.
 */
package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ralnelia.updateapi.UpdateAPI;

public class StartMain extends Activity {

	/**
	 * Only read in the third market branch: true sends launches to MainActivity, false sends them
	 * to SentenceTabMain or SettingConfigue.
	 */
	boolean LVL = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before any content is attached, which is why it sits
		// right after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The first two market branches recognize only go_detail; go_detail_noti is handled only
		// in the later branches.
		if("naver".equals(UpdateAPI.getS_Market())) {
			if(getIntent().getAction() != null && getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail")) {
				// Reusing the received intent keeps its action and extras, so only the target
				// component changes.
				Intent intent = getIntent();
				intent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.NstoreDrm"));
				startActivity(intent);
				finish();
			}
		} else if("ollehappfree".equals(UpdateAPI.getS_Market())) {
			if(getIntent().getAction() != null && getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail")) {
				Intent intent = getIntent();
				intent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.OllehAppfreeDrm"));
				startActivity(intent);
				finish();
			}
		} else if("google".equals(UpdateAPI.getS_Market())) {
			if(LVL) {
				if(getIntent().getAction() != null) {
					if(getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail") || getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail_noti")) {
						Intent intent = getIntent();
						intent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.MainActivity"));
						startActivity(intent);
						finish();
					} else {
						// Each finish has its own try, so one activity that throws does not stop
						// the others from closing. The outer try covers the walk over the shared
						// list.
						try {
							if(DTO.currentActivitis != null) {
								for(Activity ac : DTO.currentActivitis) {
									try {
										ac.finish();
									}catch(Exception e) {};
								}
							}
						} catch(Exception e) {};
						
						Intent intent = new Intent(this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					try {
						if(DTO.currentActivitis != null) {
							for(Activity ac : DTO.currentActivitis) {
								try {
									ac.finish();
								}catch(Exception e) {};
							}
						}
					} catch(Exception e) {};
					
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				if(getIntent().getAction() != null) {
					if(getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail") || getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail_noti")) {
						Intent intent = getIntent();
						// go_detail_noti is rewritten to go_detail, so the receiver gets the same
						// action whichever of the two arrived.
						intent.setAction("com.ralnelia.rightnow.l10.main.go_detail");
						intent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.SentenceTabMain"));
						startActivity(intent);
						finish();
					} else {
						try {
							if(DTO.currentActivitis != null) {
								for(Activity ac : DTO.currentActivitis) {
									try {
										ac.finish();
									}catch(Exception e) {};
								}
							}
						} catch(Exception e) {};
						
						Intent intent = new Intent(this, SettingConfigue.class);
						startActivity(intent);
						finish();
					}
				} else {
					try {
						if(DTO.currentActivitis != null) {
							for(Activity ac : DTO.currentActivitis) {
								try {
									ac.finish();
								}catch(Exception e) {};
							}
						}
					} catch(Exception e) {};
					
					Intent intent = new Intent(this, SettingConfigue.class);
					startActivity(intent);
					finish();
				}
			}
		} else {
			// Any market value not matched above takes this path, null included because each check
			// calls equals on the literal. The routes here mirror the LVL-false routes of the
			// third branch.
			if(getIntent().getAction() != null) {
				if(getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail") || getIntent().getAction().equals("com.ralnelia.rightnow.l10.main.go_detail_noti")) {
					Intent intent = getIntent();
					intent.setAction("com.ralnelia.rightnow.l10.main.go_detail");
					intent.setComponent(new ComponentName(getPackageName(), "com.ralnelia.translator.l10.main.SentenceTabMain"));
					startActivity(intent);
					finish();
				} else {
					try {
						if(DTO.currentActivitis != null) {
							for(Activity ac : DTO.currentActivitis) {
								try {
									ac.finish();
								}catch(Exception e) {};
							}
						}
					} catch(Exception e) {};
					
					Intent intent = new Intent(this, SettingConfigue.class);
					startActivity(intent);
					finish();
				}
			} else {
				try {
					if(DTO.currentActivitis != null) {
						for(Activity ac : DTO.currentActivitis) {
							try {
								ac.finish();
							}catch(Exception e) {};
						}
					}
				} catch(Exception e) {};
				
				Intent intent = new Intent(this, SettingConfigue.class);
				startActivity(intent);
				finish();
			}
		} 
	}

}
