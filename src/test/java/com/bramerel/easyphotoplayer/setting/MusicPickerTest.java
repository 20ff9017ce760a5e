/*
 * Checks the music picker activity: listing the audio on the device, ticking a track to preview
 * it, and saving or dropping the choice. setUp registers one photo and one audio file 65000 ms
 * long, binds the music service, starts the picker and waits for its list to fill. OK writes the
 * ticked paths to the base64 preferences and the settings database, while cancel leaves both
 * untouched.
 */
package com.bramerel.easyphotoplayer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.AudioFormats;
import com.bramerel.easyphotoplayer.AppTest;
import com.bramerel.easyphotoplayer.Host;
import com.bramerel.easyphotoplayer.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class MusicPickerTest extends AppTest {
	private String song;
	private MusicPlayerActivity picker;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		File dir = tmp.newFolder();
		Host.addPhoto(dir, "Trip", "a.png");
		// The song is a 2 by 2 PNG under an .mp3 name, registered as audio/mpeg under Music/, and
		// its 65000 ms length is given both to the host and to the metadata retriever shadow.
		song = Host.addMedia(Host.png(dir, "Song.mp3", 2, 2, 0), "Music/", "audio/mpeg");
		// what the device's decoder reads from the file
		Host.describeAudio(song, 65000);
		ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
		Host.bindMusicService();
		picker = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
		list = picker.findViewById(android.R.id.list);
		// The list fills after setup, so setUp waits for the first row before any test runs.
		Host.idleUntil(() -> list.getAdapter().getCount() > 0);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("base64", 0);
	}

	@Test
	public void listsTheAudioFilesAndOkSavesTheTickedPlaylist() throws Exception {
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row, so its texts can be read without
		// laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(new File(song).getName().replace(".mp3", ""), ((TextView) row.findViewById(R.id.musiclistitem_musicname)).getText());
		// 65000 ms is 65 s, shown as 1:05; with no artist described the row shows <unknown>, and
		// OK stays disabled until a track is ticked.
		assertEquals("1:05", ((TextView) row.findViewById(R.id.musiclistitem_musicduration)).getText());
		assertEquals("<unknown>", ((TextView) row.findViewById(R.id.musiclistitem_musicartist)).getText());
		assertFalse(picker.okButton.isEnabled());

		list.performItemClick(null, 0, 0);
		// One tap both starts a preview in the bound service and ticks the row's check box.
		assertTrue(picker.playerService.isPlaying());
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.musiclistitem_checkbox)).isChecked());
		picker.okButton.performClick();

		assertTrue(picker.isFinishing());
		// OK saves the playlist as a count of 1 plus item 0 in the base64 preferences, stores the
		// same path as musicename and records menu button "1".
		assertEquals(1, prefs().getInt(AudioFormats.KEY_COUNT, 0));
		assertEquals(song, prefs().getString(AudioFormats.KEY_ITEM_PREFIX + 0, ""));
		SettingDatabase db = SettingDatabase.getInstance(picker);
		assertEquals(song, db.getSetting("musicename"));
		assertEquals("1", db.getSetting("SELECTEDMENUBUTTON"));
	}

	@Test
	public void aSecondTapUnticksAndCancelKeepsNothing() throws Exception {
		list.performItemClick(null, 0, 0);
		// A second tap on the ticked row stops the preview and removes the path from the static
		// selectedPaths; a third tap ticks it again, so cancel has a choice to drop.
		list.performItemClick(null, 0, 0);
		assertFalse(picker.playerService.isPlaying());
		assertTrue(MusicPlayerActivity.selectedPaths.isEmpty());
		list.performItemClick(null, 0, 0);
		picker.findViewById(R.id.musicselect_cancelbutton).performClick();
		assertTrue(picker.isFinishing());
		// Cancel writes no count at all, not even 0, and leaves musicename empty.
		assertFalse(prefs().contains(AudioFormats.KEY_COUNT));
		assertEquals("", SettingDatabase.getInstance(picker).getSetting("musicename"));
	}
}
