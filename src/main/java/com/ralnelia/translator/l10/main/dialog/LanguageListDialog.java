package com.ralnelia.translator.l10.main.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The builder of the two language lists the language dialog opens.
 */
public class LanguageListDialog extends AlertDialog.Builder {

	public LanguageListDialog(Context context) {
		super(context);
	}
}
