/*
 * Saves the picker's result and closes it. The checked paths go to shared preferences as a count
 * plus one string per index. The current track, if any, is stored in SettingDatabase.
 */
package com.bramerel.easyphotoplayer.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.bramerel.easyphotoplayer.AudioFormats;

class SaveClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    SaveClickListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("base64", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(AudioFormats.KEY_COUNT, MusicPlayerActivity.selectedPaths.size());
        editor.commit();
        // For two paths the keys are KEY_ITEM_PREFIX+"0" and KEY_ITEM_PREFIX+"1". Keys for higher
        // indexes left from an earlier, longer save remain, so readers go by KEY_COUNT.
        for (int i = 0; i < MusicPlayerActivity.selectedPaths.size(); i++) {
            editor.putString(AudioFormats.KEY_ITEM_PREFIX + i, MusicPlayerActivity.selectedPaths.get(i));
            editor.commit();
        }


        if (activity.currentPath != null) {
            SettingDatabase settingDatabase = SettingDatabase.getInstance(activity.getBaseContext());
            settingDatabase.putSetting("musicename", activity.currentPath);
            settingDatabase.putSetting("SELECTEDMENUBUTTON", String.valueOf(1));
        }
      activity.finish();
    }
}
