/*
 * Supplies music list rows from a MusicItem list owned by the caller, which the scan extends one
 * item at a time through addItem. Each row shows name, artist and duration. Its checkbox comes
 * from the static MusicPlayerActivity.selectedPaths, not from selectedPosition. getItem and
 * getItemId return null and 0, so callers read rows through getMusicItem.
 */
package com.bramerel.easyphotoplayer.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.MusicItem;
import com.bramerel.easyphotoplayer.R;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        /**
         * This is the list object passed in, not a copy. After addItem changes it, the caller must
         * call notifyDataSetChanged on the UI thread, as ScanResultHandler does.
         */
        private List<MusicItem> items = null;

        private int selectedPosition = 0;

        public MusicListAdapter(List<MusicItem> items, int selectedPosition, Context context) {

            this.items = items;
            this.selectedPosition = selectedPosition;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        public MusicItem getMusicItem(int position) {
            // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
            return items.get(position);
        }

        public void addItem(MusicItem musicItem) {
            items.add(musicItem);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to recycle. One is inflated and its child
            // views are cached in a ViewHolder stored as the view's tag; later calls reuse that
            // holder.
            if (convertView == null) {
                holder = new ViewHolder(this);
                convertView = inflater.inflate(R.layout.musiclist_listitem, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.musiclistitem_musicname);
                holder.artistView = (TextView) convertView.findViewById(R.id.musiclistitem_musicartist);
                holder.durationView = (TextView) convertView.findViewById(R.id.musiclistitem_musicduration);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.musiclistitem_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(items.get(position).name);
            holder.artistView.setText(items.get(position).artist);
            holder.durationView.setText(items.get(position).duration);
            String selectedPath = items.get(position).path;
            // Both states are set because a recycled row still carries the checkbox state of the
            // item it showed before.
            if (MusicPlayerActivity.selectedPaths.contains(selectedPath)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }

    }
