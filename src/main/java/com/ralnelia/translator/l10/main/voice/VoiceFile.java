package com.ralnelia.translator.l10.main.voice;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A downloaded voice pack: a zip archive holding one AMR-NB clip per clip name. Clips are appended
 * to one AMR stream, and the AMR header is written only for the part marked first.
 */
public class VoiceFile {

	private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
	/** A NO_DATA frame: one byte that stands for 20 ms of silence. */
	private static final int NO_DATA_FRAME = 0x7C;
	private static final int FRAMES_PER_100MS = 5;

	private ZipFile mPack;

	public VoiceFile(String path) throws IOException {
		mPack = new ZipFile(path);
	}

	public static String getVoiceFilePath(Context context, String name) {
		return new File(context.getFilesDir(), name).getPath();
	}

	/** Copies the frames of one clip of the pack to out. */
	public void appendToStream(OutputStream out, String clip, boolean first) throws IOException {
		ZipEntry entry = mPack.getEntry(clip);
		if (entry == null)
			throw new IOException("no clip " + clip);
		InputStream in = mPack.getInputStream(entry);
		try {
			new DataInputStream(in).readFully(new byte[AMR_HEADER.length]);
			if (first)
				out.write(AMR_HEADER);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	/** Appends count times 100 ms of silence. */
	public void appendMuteToStreamFor100Ms(OutputStream out, int count, boolean first) throws IOException {
		if (first)
			out.write(AMR_HEADER);
		for (int i = 0; i < count * FRAMES_PER_100MS; i++)
			out.write(NO_DATA_FRAME);
	}
}
