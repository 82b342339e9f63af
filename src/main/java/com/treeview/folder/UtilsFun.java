package com.treeview.folder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;

import com.ralrarex.recorder.R;

import java.io.File;

/**
 * Storage helpers: the recordings folder on a removable SD card, free space, and file names.
 */
public final class UtilsFun {
	// The recordings folder on the removable SD card, or null when no card was found
	public static String pathExtSDCard;
	// True when the SD card's free space could not be read
	public static boolean isCantCalFreeSpace;
	private static long phoneFreeSpace;
	private static long sdCardFreeSpace;
	// Characters a file name cannot hold
	private static final String badNameChars = "\\/:*?\"<>|";

	/**
	 * Looks for a removable card beside the phone storage at pathToSave and makes the default
	 * folder at its root. For example, app files at "/storage/1A2B-3C4D/Android/data/..." give
	 * "/storage/1A2B-3C4D/CallRecorder".
	 */
	public static void createFolderExtSDCard(Context context, String pathToSave) {
		for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
			if (dir == null || dir.getPath().startsWith(pathToSave)) {
				continue;
			}
			int end = dir.getPath().indexOf("/Android/data");
			if (end < 0) {
				continue;
			}
			File folder = new File(dir.getPath().substring(0, end),
					context.getString(R.string.default_folder_path));
			if (folder.isDirectory() || folder.mkdirs()) {
				pathExtSDCard = folder.getPath();
				return;
			}
		}
	}

	/**
	 * Keeps the free space of the phone storage at pathToSave and of the SD card for noteStorage.
	 * A card whose size reads as 0 is not mounted, so its space cannot be computed.
	 */
	public static void checkSpaceAndSaveValue(Context context, String pathToSave) {
		phoneFreeSpace = new File(pathToSave).getUsableSpace();
		if (pathExtSDCard != null) {
			File card = new File(pathExtSDCard);
			sdCardFreeSpace = card.getUsableSpace();
			isCantCalFreeSpace = card.getTotalSpace() == 0;
		}
	}

	/**
	 * The free space note shown under the recordings location, for the card or the phone.
	 */
	public static String noteStorage(Context context, boolean onSdCard) {
		long free = onSdCard ? sdCardFreeSpace : phoneFreeSpace;
		return context.getString(R.string.free_space_note, Formatter.formatFileSize(context, free));
	}

	public static String cutSpaceCharFirst(String name) {
		return name.replaceFirst("^ +", "");
	}

	/**
	 * True when the name is empty or holds a character a file name cannot hold.
	 */
	public static boolean isInvalidFileName(String name) {
		if (name.isEmpty()) {
			return true;
		}
		for (char c : name.toCharArray()) {
			if (badNameChars.indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the media scanner to add a new file, so other apps see it at once.
	 */
	public static void sendBroadcastFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
