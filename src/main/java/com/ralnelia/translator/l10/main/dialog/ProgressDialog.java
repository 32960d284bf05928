package com.ralnelia.translator.l10.main.dialog;

import android.content.Context;

/**
 * The app's progress dialog. show(context, title, message) is the platform's: it returns a new
 * dialog that is already showing.
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}
}
