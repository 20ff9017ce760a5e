/*
 * Handles a tap on a track row. It marks the row selected and enables the OK button. Once the
 * player service is bound, it also toggles that track's checked state in the shared selectedPaths
 * and its playback. The branch depends on whether the row's path matches currentPath, the track
 * last started.
 */
package com.bramerel.easyphotoplayer.setting;

import android.view.View;
import android.widget.AdapterView;

import com.bramerel.easyphotoplayer.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MusicPlayerActivity activity;

	ItemClickListener(MusicPlayerActivity musicPlayerActivity) {
		this.activity = musicPlayerActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.selectedPosition = position;
		activity.okButton.setEnabled(true);
		activity.okButton.setTextColor(activity.getResources().getColor(
				R.color.button_enable));
		activity.listAdapter.setSelectedPosition(position);
		// No track started yet. A checked row is unchecked and playback stops; an unchecked row is
		// checked and played. While playerService is null, only the highlight and the button
		// change.
		if(activity.currentPath==null){

			if (activity.playerService != null) {

				String path = activity.listAdapter.getMusicItem(activity.selectedPosition).path;
				if (MusicPlayerActivity.selectedPaths.contains(path)) {
					MusicPlayerActivity.selectedPaths.remove(path);
					activity.currentPath=null;
					if (activity.playerService.isPlaying()) {
						activity.playerService.stop();

					}
				} else {
					MusicPlayerActivity.selectedPaths.add(path);
					activity.currentPath=path;
					activity.playerService.prepareTrack(path);
					activity.playerService.play();

				}
			}
		}else if(!activity.currentPath.equals(activity.listAdapter.getMusicItem(activity.selectedPosition).path)){

			if (activity.playerService != null) {


				String path = activity.listAdapter.getMusicItem(activity.selectedPosition).path;
				if (MusicPlayerActivity.selectedPaths.contains(path)) {
					MusicPlayerActivity.selectedPaths.remove(path);
					activity.currentPath=null;
					if (activity.playerService.isPlaying()) {
						activity.playerService.stop();
					}
				} else {
					MusicPlayerActivity.selectedPaths.add(path);
					activity.currentPath=path;
					activity.playerService.prepareTrack(path);
					activity.playerService.play();

				}

			}

		}else{
			if (activity.playerService != null) {
				if (activity.playerService.isPlaying()) {


					activity.playerService.stop();
					MusicPlayerActivity.selectedPaths.remove(activity.currentPath);


				} else {

					activity.playerService.prepareTrack(activity.listAdapter.getMusicItem(activity.selectedPosition).path);
					activity.playerService.play();
					MusicPlayerActivity.selectedPaths.add(activity.currentPath);

				}

			}
		}



		// Redraws every row so each checkbox re-reads selectedPaths.
		activity.listAdapter.notifyDataSetInvalidated();
	}
}
