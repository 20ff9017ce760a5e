package com.bramerel.photoplayer.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of one button for each share channel. A tap hands the channel on and closes the dialog.
 */
public class ShareDialog extends Dialog {
	private static final String[] labels = { "WeChat", "Moments", "QQ", "Qzone" };

	public ShareDialog(Context context, int theme, MusicPanelClickListener listener) {
		super(context, theme);
		LinearLayout row = new LinearLayout(context);
		for (ShareChannel channel : ShareChannel.values()) {
			Button button = new Button(context);
			button.setText(labels[channel.ordinal()]);
			button.setOnClickListener(new ShareButtonListener(this, listener, channel));
			row.addView(button, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(row);
	}
}
