/*
 * Backs the dialog's option lists, drawing each string as a labelled radio row. The row at
 * selectedIndex is checked and tinted green, and every other row is unchecked and white. Item
 * clicks go to AnimationSelectListener and SpeedSelectListener, which call setSelectedIndex and
 * then invalidate the list.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.R;

import java.util.List;

class OptionListAdapter extends BaseAdapter {

	final EffectDialog effectDialog;

	private List<String> items = null;

	/**
	 * Only one row matches at a time; an index outside the list checks no row.
	 */
	private int selectedIndex = 0;

	public OptionListAdapter(
			EffectDialog dialog,
			List items,
			int selectedIndex
	) {
		super();
		this.effectDialog = dialog;
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Does not redraw by itself; callers must notify the adapter afterwards.
	 */
	public void setSelectedIndex(
			int ind
	) {
		selectedIndex = ind;
	}

	@Override
	public int getCount(
	) {
		return items.size();
	}

	@Override
	public Object getItem(
			int position
	) {
		return null;
	}

	@Override
	public long getItemId(
			int position
	) {
		return 0;
	}

	@Override
	public View getView(
			int position,
			View convertView,
			ViewGroup parent
	) {
		OptionViewHolder holder;
		// Recycled rows reuse the holder stored in their tag, so the layout is inflated only for
		// new rows.
		if ( convertView == null ) {
			holder = new OptionViewHolder();
			convertView = effectDialog.inflater.inflate(R.layout.dynamiccontent_listitem, null);
			holder.label = (TextView) convertView.findViewById(R.id.dynamiccontent_listitem_text);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.dynamiccontent_listitem_radiobutton);
			convertView.setTag(holder);
		}
		else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position));
		// Both branches set the radio state and colour, because a recycled row may still show
		// another row's state.
		if ( selectedIndex == position ) {
			holder.radioButton.setChecked(true);
			holder.label.setTextColor(effectDialog.activity.getResources().getColor(R.color.yeerongreen));
		}
		else {
			holder.radioButton.setChecked(false);
			holder.label.setTextColor(effectDialog.activity.getResources().getColor(R.color.yeeronwhite));
		}
		return convertView;
	}
}
