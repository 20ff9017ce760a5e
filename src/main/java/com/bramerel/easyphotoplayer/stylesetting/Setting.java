/*
 * Settings screen built from a preference resource. onCreate loads the preferences and opens the
 * private "base64" shared-preferences file for editing. It also routes clicks on the share entry
 * to onPreferenceClick and gives three icon entries their drawables. Tapping the share entry
 * passes shareLink to MediaUtils.shareText. onDestroy saves the chosen photo wall style to that
 * file and to PhotoPlayerMain's static field, then starts PhotoPlayerMain again.
 */
package com.bramerel.easyphotoplayer.stylesetting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;

import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.PrefKeys;
import com.bramerel.easyphotoplayer.R;

public class Setting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private CheckBoxPreference promptPreference;

	private ListPreference photoWallStylePref;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private PreferenceScreen secondaryScreen;
	private PreferenceScreen shareScreen;
	/** The app link that the share entry here and the main screen's share dialog send. */
	public static final String shareLink = "http://www.mobango.com/android-hotspot-pro/?cid=YOUR_CID";

	/**
	 * Puts no value of its own; it only writes edits already pending in prefsEditor.
	 */
	private void commitPrompt() {

		prefsEditor.commit();
	}

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// 添加参数文件
		addPreferencesFromResource(R.layout.setting);
		// The custom layout replaces the default content view, and PreferenceActivity needs it to
		// contain a ListView with id android:id/list to host the preferences.
		setContentView(R.layout.top_preference);
		// 为了实现保存参数生成参数编辑器
		prefs = getSharedPreferences("base64", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// 把参数读取出来
		photoWallStylePref = (ListPreference) findPreference(PrefKeys.photoWallStyle);
		promptPreference = (CheckBoxPreference) findPreference("prompttext");
		// The key must exist in the resource, because setOnPreferenceClickListener is called on
		// the result with no null check.
		shareScreen = (PreferenceScreen) findPreference("settingshareapp");
		shareScreen.setOnPreferenceClickListener(this);

		// The key must be declared as an IconListPreference, or the cast fails.
		IconListPreference portablewifihotspot = (IconListPreference) findPreference("portablewifihotspot");
		// Each of these replaces the default drawable set in the IconListPreference constructor
		// and notifies the list.
		portablewifihotspot.setIcon(R.drawable.portablewifihotspot_icon);

		IconListPreference wifihotspot = (IconListPreference) findPreference("wifihotspot");
		wifihotspot.setIcon(R.drawable.wifihotspot_icon);

		IconListPreference roseleaf = (IconListPreference) findPreference("roseleaf");
		roseleaf.setIcon(R.drawable.roseleaf_icon);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Only the prompt checkbox commits; returning false leaves the click unconsumed.
		if (preference == promptPreference) {
			commitPrompt();
		}

		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// For any preference this is set on as change listener, returning false makes it discard
		// the new value.
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		if (preference == secondaryScreen) {

		} else if (preference == shareScreen) {
			MediaUtils.shareText(this, shareLink);
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Reads the list's value at teardown, so the selection showing when the screen closes is
		// what gets saved. The static field on PhotoPlayerMain gets the same value, so code
		// reading it sees the new style.
		String style = photoWallStylePref.getValue();
		prefsEditor.putString(PrefKeys.photoWallStyle, style);
		prefsEditor.commit();

		PhotoPlayerMain.photoWallStyle = style;
		super.onDestroy();

		// Starts the main activity after teardown, marked with extra backstart=ok for the receiver
		// to check.
		Intent intent = new Intent(Setting.this,
				PhotoPlayerMain.class);
		intent.putExtra("backstart", "ok");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {

		return super.onKeyDown(paramInt, paramKeyEvent);
	}

}
