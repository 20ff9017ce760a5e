/*
 * Lists the audio files found on the device, plays a tapped track through a bound
 * MusicPlayerService, and keeps the checked paths for the save listener. onCreate resets
 * selectedPaths, starts and binds the service, wires the buttons and calls setupList. setupList
 * attaches an empty adapter and starts the scan thread. The scan runs off the UI thread and posts
 * each matching file as a MusicItem to handler, which adds it to the adapter. The listener classes
 * in this package share state by reading and writing the package-private fields directly.
 */
package com.bramerel.easyphotoplayer.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.AudioFormats;
import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.MusicItem;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.play.MusicPlayerService;
import com.bramerel.photoplayer.utility.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class MusicPlayerActivity extends Activity {


	private static final String[] defaultMusicDirs = { "/mnt/sdcard/my music",
			"/mnt/sdcard/music", "/mnt/sdcard/my audios",
			"/mnt/sdcard/mp3", "/mnt/sdcard/我的音乐" };
	private static final HashSet<String> musicDirSet = new HashSet<String>();

	static {
		for (String token : defaultMusicDirs) {
			musicDirSet.add(token);
		}
	}


	private boolean paused;
	/**
	 * Volatile so the scan thread sees the true written by onDestroy and stops before its next
	 * file.
	 */
	private volatile boolean scanCancelled;

	private ListView listView;
	Button okButton;
	private Button cancelButton;

	/**
	 * -1 means no row has been tapped. In that case setupList disables the OK button, and
	 * ItemClickListener enables it on the first tap.
	 */
	int selectedPosition = -1;
	String currentPath = null;
	/**
	 * Static, so it outlives one instance; onCreate and onDestroy each replace it with an empty
	 * list.
	 */
	public static ArrayList<String> selectedPaths;

	private static ArrayList<String> scannedPaths = new ArrayList<String>();

	MusicListAdapter listAdapter;
	/**
	 * Built while the activity is constructed on the main thread, so messages are handled on that
	 * thread's Looper, where the adapter may be changed.
	 */
	public Handler handler = new ScanResultHandler(this);
	MusicPlayerService playerService = null;

	private boolean serviceBound = false;

	private String getArtist(String filePath) {
		String artist;

		MusicMetadata musicMetadata = new MusicMetadata(this);
		artist = musicMetadata.getArtist(filePath);
		if (artist.equals("")) {
			artist = "<unknown>";
		}

		return artist;
	}

	private long getDuration(String filePath) {
		MusicMetadata musicMetadata = new MusicMetadata(this);
		return musicMetadata.getDuration(filePath);
	}

	@SuppressLint("ResourceAsColor")
	private void setupList() {
		ArrayList<MusicItem> musicItems = new ArrayList<MusicItem>();

		listAdapter = new MusicListAdapter(musicItems, selectedPosition, this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		if (selectedPosition == -1) {
			okButton.setEnabled(false);
			okButton.setTextColor(getResources().getColor(R.color.button_unenable));
		}

        // A Thread can be started only once, so setupList must run once per activity instance.
        scanThread.start();
	}

    final void scanMusic() {
            ArrayList<String> audios=BitmapUtils.getAudioPaths(this);
        scanMusic(audios);

    }

    private Thread scanThread = new ScanThread(this);

    private void scanMusic(final ArrayList<String> files) {

        for (int i = 0; i < files.size() && !scanCancelled; i++) {
            // Pausing blocks the scan thread until it is notified.
            if(paused){
                // Cleared before waiting, so one pause request blocks the loop once; it continues
                // after scanThread.notify().
                paused=!paused;
                synchronized (scanThread) {
                    try {
                        scanThread.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            File file = new File(files.get(i));
            String fileName = file.getName();
            // For "song.mp3" the suffix is "mp3", upper-cased to "MP3" for the format check. A
            // name with no dot gives lastIndexOf -1 and the whole name, which the indexOf check
            // then skips.
            String suffix = fileName.substring(fileName.lastIndexOf(".") + 1,
                    fileName.length());
            if(fileName.indexOf(".")>-1) {
                suffix = suffix.toUpperCase();
                if (AudioFormats.getFormats().contains(suffix)) {
                    scannedPaths.add(file.getPath());
                    // what 0 is the only code ScanResultHandler acts on.
                    Message msg = new Message();
                    msg.what = 0;
                    MusicItem musicItem = new MusicItem();
                    String path = file.getPath();
                    musicItem.path = path;
                    musicItem.name = MediaUtils
                            .getFileNameWithoutExtension(path);
                    musicItem.artist = getArtist(path);
                    musicItem.duration = MediaUtils
                            .formatDuration(getDuration(path));
                    msg.obj = musicItem;
                    handler.sendMessage(msg);
                }
            }

        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        selectedPaths= new ArrayList<String>();



		Intent playIntent = new Intent(this, MusicPlayerService.class);
		startService(playIntent);
		// The service is started as well as bound, so it does not depend on this binding alone.
		// playerService stays null until PlayerConnection reports the connection.
		serviceBound = bindService(playIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);

		((TextView)findViewById(R.id.music_player_textview)).setText(getResources().getString(R.string.music_player));
		listView = (ListView) findViewById(android.R.id.list);

		okButton = (Button) findViewById(R.id.musicselect_okbutton);
		okButton.setOnClickListener(new SaveClickListener(this));

		cancelButton = (Button) findViewById(R.id.musicselect_cancelbutton);
        cancelButton.setOnClickListener(new CancelClickListener(this));
		setupList();
	}

	@Override
	protected void onDestroy() {

		// Set first so the scan loop stops posting items to a closing activity.
		scanCancelled = true;
		if (playerService != null) {
			playerService.stop();
		}
		if (serviceBound) {
			unbindService(serviceConnection);
		}

		selectedPaths = new ArrayList<String>();

		super.onDestroy();
	}

	private ServiceConnection serviceConnection = new PlayerConnection(this);
}
