package com.bramerel.photoplayer.utility;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * One button for each share channel, one above the other. A tap hands the channel on and
 * closes the dialog.
 */
public class ShareDialog extends Dialog {
	private static final String[] labels = { "WeChat", "Moments", "QQ", "Qzone" };

	public ShareDialog(Context context, int theme, ShareChannelListener listener) {
		super(context, theme);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.VERTICAL);
		for (ShareChannel channel : ShareChannel.values()) {
			Button button = new Button(context);
			button.setText(labels[channel.ordinal()]);
			button.setOnClickListener(new ShareButtonListener(this, listener, channel));
			buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		setContentView(buttons);
	}
}
