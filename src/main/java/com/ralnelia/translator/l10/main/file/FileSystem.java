/*
 * Tells whether anything exists at the given path on the device's file system.
 */
package com.ralnelia.translator.l10.main.file;

import android.content.Context;

import java.io.File;

public class FileSystem {

	public static boolean isFileExists(Context context, String path) {
		return new File(path).exists();
	}
}
