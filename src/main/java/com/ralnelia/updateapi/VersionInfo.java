package com.ralnelia.updateapi;

/**
 * A dotted version number such as "1.2.10".
 */
public class VersionInfo {

	public String mVersionString;

	public VersionInfo(String versionString) {
		mVersionString = versionString;
	}

	/**
	 * Greater than 0 when this version is newer than other, less than 0 when older, 0 when equal.
	 * Parts are compared as numbers, and a missing part counts as 0, so "1.10" is newer than "1.9"
	 * and "1.2" equals "1.2.0".
	 */
	public int compare(VersionInfo other) {
		String[] mine = mVersionString.split("\\.");
		String[] theirs = other.mVersionString.split("\\.");
		for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
			int diff = part(mine, i) - part(theirs, i);
			if (diff != 0)
				return diff;
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
	}
}
