/*
 * Holds one list row's child views, stored as the row's tag so recycled rows skip findViewById.
 */
package com.bramerel.easyphotoplayer.setting;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
	TextView nameView;
	TextView artistView;
	TextView durationView;
	CheckBox checkBox;
	final MusicListAdapter adapter;

	ViewHolder(MusicListAdapter musicListAdapter) {
		this.adapter = musicListAdapter;
	}
}
