package com.ralnelia.translator.l10.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The delete button of an added word's row in ChangeWordList. It holds the hidden added_word_info
 * text, "<word id>;<position>", that its click handler reads.
 */
public class DeleteButtonArea extends LinearLayout {

	public DeleteButtonArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
