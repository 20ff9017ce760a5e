/*
 * Full-screen slideshow of the given photo paths, with background music and two gallery layouts.
 * onCreate fills the static imagePaths from the intent, shows the main gallery, starts the music
 * and starts a MainRefreshTimer thread. Each configuration change toggles layouts: the running
 * timer is stopped, pending image loads are cleared, the current position is carried over, and the
 * other timer starts. Both timer loops and DelayedStartTask read the shared stopped flag. Settings
 * come from SettingDatabase, or are fixed when the intent asks for the system clip.
 */
package com.bramerel.easyphotoplayer.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bramerel.easyphotoplayer.AudioFormats;
import com.bramerel.easyphotoplayer.ImageLoadResult;
import com.bramerel.easyphotoplayer.ImageRequests;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;
import com.bramerel.photoplayer.loader.LoadTask;
import com.bramerel.photoplayer.loader.LoadTaskLookup;
import com.wandoujia.ads.sdk.Ads;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayFlingActivity extends Activity{
	
	public String musicPath;
	public int animationEffect = 0;
	/**
	 * Playlist that DelayedStartTask hands to the service. loadSettings fills it.
	 */
	ArrayList<String> musicPaths = new ArrayList<String>();
	private String foldName="";
	/**
	 * Milliseconds between timer ticks. Both refresh loops read it on every pass.
	 */
	public int slideInterval = 1000;
	private int galleryIndex;
	private String systemClip="";
	/**
	 * Static so that PhotoItemView can read it. Each onCreate replaces it.
	 */
	public static ArrayList<String> imagePaths;  
	private Thread mainTimerThread;
	private Thread secondTimerThread;
	/**
	 * Both timer loops exit once this is true. A gallery switch sets it true to end the old timer,
	 * then false before starting the new one.
	 */
	boolean stopped = false;	
	/**
	 * Which layout is showing. toggleGallery flips it, and onCreate resets it to main.
	 */
	public static String currentMode = "main";//main or second
	public static boolean isActive = true;
	
	FlingGallery2 mainGallery;
	FlingGallery2 secondGallery;
    
	/**
	 * The result of bindService. It gates unbindService here and in DelayedStartTask.
	 */
	boolean serviceBound = false;
	MusicPlayerService musicService = null;
	
	private boolean isReady=false;
	private View mainView = null;
	private View secondView = null;
	ServiceConnection serviceConnection;
	public ImageLoader imageLoader;
	
	private Activity activityRef = null;

	public Handler mainHandler,secondHandler;
	
	/**
	 * Both handlers are created without a Looper argument, so they handle the timers' messages on
	 * the thread that builds the activity.
	 */
	public PlayFlingActivity()
	{
		
		serviceConnection= new PlayerServiceConnection(this);
		this.mainHandler = new PlayFlingHandler(this);
		this.secondHandler = new GalleryHandler(this);
	}
	
	/**
	 * Music starts only if loadSettings leaves at least one playlist path. The service is started
	 * and bound, and playback is left to DelayedStartTask two seconds later.
	 */
	private void startMusic()
	{
		loadSettings();
		if (musicPaths.size() > 0) {
			Intent intent = new Intent(this,MusicPlayerService.class);
			startService(intent);
			serviceBound = bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
			new Handler().postDelayed(new DelayedStartTask(this), 2000);
		}		
	}
	public static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

	/**
	 * Called when a load finishes. The bitmap is applied only if the ImageView still maps to the
	 * same LoadTask; a result for any other task is dropped.
	 */
	public static void displayLoadedImage(ImageLoadResult result) {

		WeakReference<ImageView> imageViewRef = result.imageViewRef;
		LoadTask loadTask = result.loadTask;
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			LoadTask bitmapLoadTaskRef = LoadTaskLookup
					.getLoadTask(imageView);
			if (loadTask == bitmapLoadTaskRef) {
				imageView.setImageBitmap(result.bitmap);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
	}

	/**
	 * With the system clip, effect 0 is used, the startup clip is the only track and slides last 3
	 * s. Otherwise each setting is read, and a null or empty value falls back to a default.
	 */
	private void loadSettings() {
		if(systemClip.equals("systemclip"))
		{			
			animationEffect = 0;
			musicPath = PhotoPlayerMain.startupClip;
			musicPaths.clear();
			musicPaths.add(musicPath);
			slideInterval= 3000;
		}else{

		SettingDatabase database = SettingDatabase.getInstance(this);
		String animationStr = database.getSetting("animationeffect");
		if (animationStr != null && !"".equals(animationStr)) {
			animationEffect = Integer.parseInt(animationStr);
		}else{
			animationEffect = 0;
		}
		String musicSlipBottonStateStr = database.getSetting("musiceslipbottonstatus");
		// Music counts as on when the switch setting is unset.
		int musicSlipBottonStatu = 1;
		if(musicSlipBottonStateStr != null &&!"".equals(musicSlipBottonStateStr)){
			musicSlipBottonStatu = Integer.parseInt(musicSlipBottonStateStr);
		}
		String selectMusicPath = database.getSetting("musicename");
		if (selectMusicPath != null && !"".equals(selectMusicPath)) {
			musicPath = selectMusicPath;
		}
		else
		{
			musicPath = PhotoPlayerMain.startupClip;
		}
		// With the switch off, the playlist is not reloaded. On the first call it is still empty,
		// so startMusic starts nothing.
		if(musicSlipBottonStatu == 0){
			musicPath = "NONEMUSICCLOSED";
		}else{
			loadPlaylistFromPrefs();
		}

		String playSpeedStr = database.getSetting("speedeffect");
		if (playSpeedStr != null && !"".equals(playSpeedStr)) {
			// A stored speed position p maps to (2p + 1) * 1000 ms: 0 gives 1000, 1 gives 3000, 2
			// gives 5000.
			slideInterval = (Integer.parseInt(playSpeedStr) * 2 + 1) * 1000;
		}else{
			slideInterval = 3000;
		}
		// effect 9 needs at least 3 seconds per slide
		if((animationEffect==9)&&(slideInterval<3000))
		{
			slideInterval= 3000;
		}

		}
	}
	/**
	 * Replaces musicPaths with the KEY_COUNT entries stored under KEY_ITEM_PREFIX plus their
	 * index. A count of 0 leaves it empty.
	 */
	private void loadPlaylistFromPrefs() {
		// Entries come from the "base64" preference file, not from SettingDatabase. A missing
		// entry is added as an empty string.
		SharedPreferences mSharedPreferences = 
				this.getSharedPreferences("base64", Context.MODE_PRIVATE);		
    	int count = mSharedPreferences.getInt(AudioFormats.KEY_COUNT, 0);
		String url = "";
		musicPaths.clear();
		for (int index = 0; index < count; index ++){
        	url = mSharedPreferences.getString(AudioFormats.KEY_ITEM_PREFIX + index, "");
        	musicPaths.add(url);
        }
	}
	/**
	 * True for ACTION_VIEW launches, which onCreate treats as a single file URI.
	 */
	private boolean isViewIntent()
	{
		Intent intent = getIntent();
		String action = intent.getAction();
		return Intent.ACTION_VIEW.equals(action);
	}
	/**
	 * Alternates between the two layouts using the static currentMode.
	 */
	private void toggleGallery()
	{
		if (currentMode.equals("main"))
		{
			currentMode = "second";
			switchToSecond();
		}
		else
		{
			currentMode = "main";
			switchToMain();
		}
	}
	/**
	 * Ends the second timer (stopped plus interrupt to cut its sleep short), drops queued image
	 * work, keeps the second gallery's position, reloads settings and starts a new main timer.
	 * stopped has to be false again before the new thread starts, or its loop exits at once.
	 */
	private void switchToMain()
	{
		this.stopped = true;
		this.secondTimerThread.interrupt();
		
		
		
		this.imageLoader.clearQueue();
		ImageRequests.ImageRequestQueue.clear();  
		galleryIndex = this.secondGallery.getCurrentPosition();
		loadSettings();
		setContentView(this.mainView);
		this.mainGallery  = (FlingGallery2) findViewById(R.id.play_horizontalview);
		
		MainPhotoAdapter adapter = new MainPhotoAdapter(this,getApplicationContext(), android.R.layout.simple_list_item_1, imagePaths);
		this.mainGallery.setAdapter(adapter,this.galleryIndex);
		this.stopped = false;
		this.mainTimerThread = new Thread(new MainRefreshTimer(this) );
		this.mainTimerThread.start();


	}
	/**
	 * Mirror of switchToMain. It needs mainTimerThread and mainGallery from onCreate or from an
	 * earlier switch.
	 */
	private void switchToSecond()
	{
		this.stopped = true;
		this.mainTimerThread.interrupt();		
		
		
		this.imageLoader.clearQueue();
		ImageRequests.ImageRequestQueue.clear();  
		
		galleryIndex = this.mainGallery.getCurrentPosition();
		loadSettings();
		setContentView(this.secondView);
		this.secondGallery  = (FlingGallery2) findViewById(R.id.play_horizontalview3);
		SecondPhotoAdapter adapter = new SecondPhotoAdapter(this,getApplicationContext(), android.R.layout.simple_list_item_1, imagePaths);
		this.secondGallery.setAdapter(adapter,this.galleryIndex);
		this.stopped = false;
		this.secondTimerThread = new Thread(new SecondRefreshTimer(this) );
		this.secondTimerThread.start();

	}
	boolean adsLoaded = false;
	/**
	 * AdsInitTask sets adsLoaded once the SDK has been initialized.
	 */
	private void initAds()	
	{
		AsyncTask<Void,Void,Boolean> initAdsTask = new AdsInitTask(this);
		initAdsTask.execute();
	}
	/**
	 * Touch is enabled only for View.GONE.
	 */
	public void setMainCanTouch(int visible)
	{
		if ( View.GONE == visible)
		{
			mainGallery.setCanTouch(true);
		}
		else
		{
			mainGallery.setCanTouch(false);
		}
		
	}
	/**
	 * Same rule as setMainCanTouch, applied to the second gallery: touch is enabled only when the
	 * visibility is GONE.
	 */
	public void setSecondCanTouch(int visible)
	{
		if ( View.GONE == visible)
		{
			this.secondGallery.setCanTouch(true);
		}
		else
		{
			this.secondGallery.setCanTouch(false);
		}
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Every configuration change that reaches here switches between the two gallery layouts.
		this.toggleGallery();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
		// Dismisses the keyguard and keeps the screen on while the slideshow runs.
		window.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
	            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        Intent intent = getIntent();
        if (!this.isViewIntent())
        {	
			// Reads the "data" path list, "fold_name" and "system_clip". A missing system_clip is
			// null and is replaced by an empty string below.
			imagePaths = intent.getStringArrayListExtra("data");
			foldName = intent.getStringExtra("fold_name");
			systemClip = intent.getStringExtra("system_clip");        	
        }
        else
        {
        	// A view intent yields a one-item list holding the URI's path.
        	Uri curData = intent.getData();
        	imagePaths = new ArrayList<String>();
        	String path = curData.getPath();
        	imagePaths.add(path);
        }
        if (this.systemClip == null)
        	this.systemClip = "";
        PlayFlingActivity.currentMode = "main";
        LayoutInflater inflater = this.getLayoutInflater();
        // Both layouts are inflated once, and setContentView swaps them on each toggle.
        this.mainView = inflater.inflate(R.layout.play_view_main,null);
        this.secondView = inflater.inflate(R.layout.play_view_main3,null);

        
        // The loader is started before the adapter below creates PhotoItemViews that enqueue into
        // it.
        imageLoader = ImageLoader.getInstance(this);
	    imageLoader.start(this);
        setContentView(mainView);
     
        
        this.initAds();
        mainGallery  = (FlingGallery2) findViewById(R.id.play_horizontalview);
        
        InitialPhotoAdapter adapter = new InitialPhotoAdapter(this,getApplicationContext(), android.R.layout.simple_list_item_1, imagePaths);
        // galleryIndex is still 0 at this point.
        mainGallery.setAdapter(adapter,this.galleryIndex);
        System.out.println("---in oncreate!mIndex:" + galleryIndex);
        // startMusic runs loadSettings, so slideInterval is set before the timer below first reads
        // it.
        startMusic();
        this.mainTimerThread = new Thread(new MainRefreshTimer(this) );
        this.mainTimerThread.start();
        
    }
    
    @Override
	protected void onDestroy()
	{
		
		// Stops playback and unbinds first, then ends the main timer, and shows the interstitial
		// last if the ads init succeeded.
		if(musicService!=null)
		{
			musicService.stop();
		}
		if(serviceBound)
		{		
			unbindService(this.serviceConnection);
		}
		
		this.stopped = true;
		this.mainTimerThread.interrupt();

		System.out.println("---in ondestroy!1124");
		if (this.adsLoaded)
        	Ads.showInterstitial(PlayFlingActivity.this, "YOUR_INTERSTITIAL_AD_ID");
		PlayFlingActivity.isActive = true;
		super.onDestroy();
	}
    @Override
    protected void onPause() {
            super.onPause();
    }
    @Override
    protected void onResume() {
            
            super.onResume();
    }     
    
}
