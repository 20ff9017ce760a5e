package com.bramerel.easyphotoplayer.play;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Started and bound service that plays a playlist through one MediaPlayer. That player is created
 * in onCreate and released in onDestroy, so every method except the setters needs onCreate to have
 * run first.
 */
public class MusicPlayerService extends Service {

	
	// Binder given to clients
	private final IBinder binder = new MusicBinder(this);
	private MediaPlayer mediaPlayer = null;
	private boolean prepared = false;
	
	int currentIndex= 0;

	ArrayList<String> playlist;
	
	
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;

	final void broadcastAction(String actionString) {
		Intent intent = new Intent( actionString);
		sendBroadcast(intent);
	}

	/**
	 * The listeners are built here, before onCreate, so they already exist when onCreate attaches
	 * them to the new player.
	 */
	public MusicPlayerService() {
		completionListener = new MusicCompletionListener(this);
		preparedListener = new MusicPreparedListener(this);
	}

	public void play() { 
		
		if (prepared) mediaPlayer.start(); 
	}

	
	public void setCurrentIndex(int index) { currentIndex = index; }

	/**
	 * Resets the player, then loads and prepares the track synchronously. An IOException or
	 * IllegalArgumentException ends the method quietly and leaves the player unprepared, which
	 * play() then does not start.
	 */
	public void prepareTrack(String filePath) {
		prepared = false;
		try {	
			mediaPlayer.reset();
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			prepared = true;
		} catch (IOException e) {
		} catch (IllegalArgumentException e) {
		}
	}
	

	/**
	 * Prepares the track at currentIndex, so set the index before calling this. An empty list
	 * still goes through prepareTrack.
	 */
	public void setPlaylist(ArrayList<String> playlist) {
		this.playlist = playlist;
		if(this.playlist.size()>0){
			prepareTrack(this.playlist.get(currentIndex));
		}else{
			prepareTrack("");
		}
	}

	public void stop() { mediaPlayer.stop(); }

	public boolean isPlaying() { return mediaPlayer.isPlaying(); }

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();  		
		currentIndex = 0;		
		playlist = new ArrayList<String>();

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
	}

	@Override
	public void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}

}
