/*
 * Shows a confirmation dialog on a long press of a folder cell, offering to make that folder's
 * images the startup animation. OK runs StartupConfirmListener with the folder, and Cancel runs
 * CancelListener.
 */
package com.bramerel.newpackage.folder;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.newpackage.HorizontialListView;

class ItemLongClickListener implements View.OnLongClickListener {
	final FolderAdapter adapter;

	ItemLongClickListener(FolderAdapter folderAdapter) {
		this.adapter = folderAdapter;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean returnValue = true;
		// When scrolling is disabled the press only re-enables it and returns false, leaving the
		// event unconsumed so Android may still deliver a normal click when the finger lifts.
		if (!HorizontialListView.scrollAllowed) {
			HorizontialListView.scrollAllowed=true;
			returnValue = false;
		} else{			
			final FolderInfo fInfo=(FolderInfo) v.getTag(R.id.tag_second);								
						
			LayoutInflater factory = LayoutInflater.from(adapter.context);
		    final View textEntryView = factory.inflate(R.layout.dialog, null);	  
		    String posString = adapter.context.getResources().getString(R.string.set_startup_text);
		    // When the resource holds exactly this English text, the dialog reads "1 item will be
		    // played as startup animation"; any other text is shown after a leading "1".
		    if (posString.equals("will be played as startup animation"))
		    	posString = " item " + posString;
		    ((TextView)textEntryView.findViewById(R.id.Dialog_Text)).setText(1 + posString);	  
		    AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
		    alert.setTitle(adapter.context.getResources().getString(R.string.setas_startup_animation));
        	alert.setView(textEntryView);        	
        	// The FolderInfo is captured here so that pressing OK can replace the startup list
        	// with this folder's images.
        	alert.setPositiveButton(android.R.string.ok,
        			new StartupConfirmListener(this, fInfo));
	
        	
        	alert.setNegativeButton(android.R.string.cancel, new CancelListener(this));
        	alert.show();
		}
		
		return returnValue;
	}
}
