/*
 * Shows a text message as a Toast over the given context in one call.
 */
package com.bramerel.photoplayer.utility;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
