/*
 * Builds and shows a settings dialog with three tabs: transition effect, background music and
 * slide speed. show() inflates the layout and looks up each button, panel and list.
 * loadPreferences then reads SettingDatabase to seed selectedMenu, effectIndex, musicEnabled,
 * musicName and speedIndex before the lists are filled. The tab listeners rebuild their panel and
 * call showPanel, and MusicSwitchListener writes musicEnabled back into this object. The views
 * exist only after show(), so showPanel and the setup methods need show() to have run first.
 */
package com.bramerel.easyphotoplayer.play;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;
import com.bramerel.photoplayer.slipbutton.OnChangedListener;
import com.bramerel.photoplayer.slipbutton.SlipButton;

import java.util.ArrayList;

public class EffectDialog {
	
	protected Button effectButton;
	protected Button musicButton;
	protected Button speedButton;
	private Button okButton;
	private Button cancelButton;
	Dialog dialog;//dialog对象
	
	
	private View dialogView;		//dialogView上面的contentView
	private ListView effectListView;
	private ListView speedListView;
	protected LinearLayout effectPanel;
	protected LinearLayout contentLayout;
	protected LinearLayout speedPanel;
	protected LinearLayout musicPanel;
	SettingDatabase settings;
	// screen size and the dialog height derived from it
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int dialogHeight = 0;

	/**
	 * Position in the list built by setupEffectList. It is loaded from the animationeffect
	 * setting.
	 */
	int effectIndex = 0;
	/**
	 * 1 means the music switch is on and 0 means off. It mirrors the musiceslipbottonstatus
	 * setting.
	 */
	int musicEnabled = 1;
	/**
	 * show() overwrites this with the select_background_music string before settings are read.
	 */
	String musicName = "Select music";
	/**
	 * Position in the speed list. The default 1 is the "3s" entry.
	 */
	int speedIndex = 1;
	/**
	 * Open tab: 0 is effect, 1 is music, 2 is speed, matching the cases of showPanel.
	 */
	int selectedMenu = 0; 	
	LayoutInflater inflater;
	Activity activity;

	OptionListAdapter menuItemAdapter; 
	OptionListAdapter speedAdapter; 
	public EffectDialog(Activity activity)
	{
		this.activity = activity;
		this.readScreenSize();
	}
	
	/**
	 * Makes exactly one of the three panels visible and marks the matching tab button as selected.
	 * Any index other than 0, 1 or 2 changes nothing.
	 */
	final void showPanel(int panelIndex)
	{
		switch(panelIndex)
		{
			case 0:
			{
				effectPanel.setVisibility(View.VISIBLE);
				musicPanel.setVisibility(View.GONE);
				speedPanel.setVisibility(View.GONE);
				effectButton.setSelected(true);
				musicButton.setSelected(false);
				speedButton.setSelected(false);
				break;				
			}

			case 1:
			{
				effectPanel.setVisibility(View.GONE);
				musicPanel.setVisibility(View.VISIBLE);
				speedPanel.setVisibility(View.GONE);
				effectButton.setSelected(false);
				musicButton.setSelected(true);
				speedButton.setSelected(false);
				break;
			}
			case 2:
			{
				effectPanel.setVisibility(View.GONE);
				musicPanel.setVisibility(View.GONE);
				speedPanel.setVisibility(View.VISIBLE);
				effectButton.setSelected(false);
				musicButton.setSelected(false);
				speedButton.setSelected(true);
			}
		}
	}
	
	/**
	 * Reads the saved dialog state. An empty string leaves the field at its default. A non-numeric
	 * stored value makes Integer.parseInt throw.
	 */
	private void loadPreferences()
	{
		String selectedMenuIndex = settings.getSetting("SELECTEDMENUBUTTON");
		if (!selectedMenuIndex.equals(""))
		{
			this.selectedMenu = Integer.parseInt(selectedMenuIndex);
		}
		// The panel is chosen here, before the lists below are filled.
		this.showPanel(this.selectedMenu);
		//effect list
		String animationStr = settings.getSetting("animationeffect");
		if (!animationStr.equals(""))
		{
			this.effectIndex = Integer.parseInt(animationStr);
		}
		//music
		String musicIndicatorStr = settings.getSetting("musiceslipbottonstatus");
		if (!musicIndicatorStr.equals(""))
			musicEnabled = Integer.parseInt(musicIndicatorStr);
		String musicFileName = settings.getSetting("musicename");
		if (!musicFileName.equals(""))
			musicName = settings.getSetting("musicename");	
		
		//speed
		String playSpeedStr = settings.getSetting("speedeffect");
		if (!playSpeedStr.equals(""))
			speedIndex = Integer.parseInt(playSpeedStr);
		//set up lists
		this.setupEffectList();
		this.setupMusicPanel();
		this.setupSpeedList();

	}
	/**
	 * Builds the effect names from string resources in a fixed order. effectIndex and the saved
	 * animationeffect value are positions in this order, so reordering the array changes the
	 * meaning of stored settings.
	 */
	final void setupEffectList()
	{
	    ArrayList<String> menuItems = new ArrayList<String>();		
		
	    
	    Resources res = activity.getResources();
		String[] animations = new String[] { 
				res.getString(R.string.dynamic_effect_random),
				res.getString(R.string.dynamic_effect_fly),res.getString(R.string.dynamic_effect_fade),res.getString(R.string.dynamic_effect_scale),
				res.getString(R.string.dynamic_effect_rotate),res.getString(R.string.dynamic_effect_drop),res.getString(R.string.dynamic_effect_perspectiveshuffle),
				res.getString(R.string.dynamic_effect_spread),res.getString(R.string.dynamic_effect_blind),res.getString(R.string.dynamic_effect_magicmosaic),
				res.getString(R.string.dynamic_effect_drift) };	   		
		
		for (int i = 0; i < animations.length; i++) {
			menuItems.add(animations[i]);
		}	
      
    	// A new adapter is made on each call, so reopening the tab highlights effectIndex again.
    	menuItemAdapter = new OptionListAdapter(this,menuItems, this.effectIndex); 
    	effectListView.setAdapter(menuItemAdapter);	
    	effectListView.setOnItemClickListener(new AnimationSelectListener(this));

	}
	/**
	 * Syncs the slip button with musicEnabled and shows musicName without its extension. Tapping
	 * the panel goes to a MusicPlayerOpenListener.
	 */
	final void setupMusicPanel()
	{
	
		
		TextView tvStr = (TextView) musicPanel.findViewById(R.id.dynamic_musicname);
		SlipButton slipBtn = (SlipButton) musicPanel.findViewById(R.id.dynamic_music_slipBtn);
		musicPanel.setBackgroundResource(R.drawable.musicselectokcancelback);
		if(musicEnabled==1)
		{
			slipBtn.checked = true;
		}else{
			slipBtn.checked = false;
		}
		slipBtn.setOnChangedListener(this.musicSwitchListener);
		// The checked field was set directly, so the button is redrawn to show it.
		slipBtn.invalidate();
		tvStr.setText(MediaUtils.getFileNameWithoutExtension(musicName));
		musicPanel.setOnClickListener(new MusicPlayerOpenListener(this));

	
		
	}
	/**
	 * Offers three intervals, and speedIndex holds the chosen position. PlayFlingActivity turns a
	 * saved position p into (2p + 1) seconds, so 0, 1 and 2 give 1s, 3s and 5s, matching these
	 * labels.
	 */
	final void setupSpeedList()
	{
		ArrayList<String> menuItems = new ArrayList<String>();
		String[] speedlist = new String[] { "1s","3s", "5s",};
	    
		for (int i = 0; i < speedlist.length; i++) {
			menuItems.add(speedlist[i]);
		}	      
    	speedAdapter = new OptionListAdapter(this,menuItems,this.speedIndex); 
    	speedListView.setAdapter(speedAdapter);
    	
    	speedListView.setOnItemClickListener(new SpeedSelectListener(this));	
    	
	}
		
	
	/**
	 * Reads the screen size and derives the dialog height from it.
	 */
	private void readScreenSize() {
		// For a display height of 1280 pixels, the dialog height becomes (int)(1280 * 0.8) = 1024.
		Display display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		dialogHeight = (int) (screenHeight * 0.8);
	}
 
	/**
	 * Created once with the dialog, so every setupMusicPanel call attaches the same listener.
	 */
	private OnChangedListener musicSwitchListener = new MusicSwitchListener(this);
	/**
	 * Each call builds a new Dialog and re-reads the settings. musicName is reset to the prompt
	 * string first, so the panel shows that prompt when no musicename is saved.
	 */
	public void show() {

		
		inflater = LayoutInflater.from(activity);
		musicName = activity.getResources().getString(
				R.string.select_background_music);
		
		settings = SettingDatabase.getInstance(activity);
		
		dialog = new Dialog(activity, R.style.dynamic_dialog);
		// requestFeature has to come before setContentView, which runs further down.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogView = LayoutInflater.from(activity).inflate(R.layout.dynamicdialogmain,null);
		
		contentLayout = (LinearLayout)dialogView.findViewById(R.id.dynamicdialogcontent);
		okButton =  (Button)dialogView.findViewById(R.id.dynamic_okbutton);
		cancelButton =  (Button)dialogView.findViewById(R.id.dynamic_cancelbutton);
		
		effectButton =  (Button)dialogView.findViewById(R.id.dynamic_effectbutton);
		musicButton =  (Button)dialogView.findViewById(R.id.dynamic_musicbutton);
		speedButton =  (Button)dialogView.findViewById(R.id.dynamic_speedbutton);
		
		effectPanel = (LinearLayout)dialogView.findViewById(R.id.dynamicdialog_dynamiceffect);

		musicPanel = (LinearLayout)dialogView.findViewById(R.id.dynamicdialog_musiccontent);
		
		speedPanel = (LinearLayout)dialogView.findViewById(R.id.dynamicdialog_speedcontent);
		
		effectListView = (ListView)effectPanel.findViewById(R.id.playeffect_listview);
		speedListView = (ListView)speedPanel.findViewById(R.id.dynamic_speedlistview);

		// This depends on every lookup above, because it calls showPanel and the three setup
		// methods.
		loadPreferences();
		
		dialog.setContentView(dialogView);
		LinearLayout presetLayout = (LinearLayout) dialogView.findViewById(R.id.dynamicdialogmianlayout);
		ViewGroup.LayoutParams layoutParams = presetLayout.getLayoutParams();
		// Applies the 80% screen height from readScreenSize to the inner layout.
		layoutParams.height = dialogHeight;
		presetLayout.setLayoutParams(layoutParams);



		effectButton.setOnClickListener(new EffectButtonListener(this));
		musicButton.setOnClickListener(new MusicButtonListener(this));
		speedButton.setOnClickListener(new SpeedButtonListener(this));

		okButton.setOnClickListener(new SettingsSaveListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		

		
		dialog.show();
	}
	
}
