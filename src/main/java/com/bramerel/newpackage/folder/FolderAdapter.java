/*
 * Feeds a list view with rows of up to four folder cells, mapping row r to path indexes r*4+offset
 * through r*4+offset+3 and reading the FolderInfo at the same index from folders, so the two lists
 * must stay index-aligned. getView builds every row from scratch: it inflates a style-dependent
 * row layout, tags each filled cell with an ItemTag and its FolderInfo, and outlines selected
 * paths with a border. For each cell it then places an AsyncLoadDrawable, queues an ImageTask on
 * the host's loadQueue, and overlays the folder name and picture count. The context must be a
 * PhotoPlayerMain, since getView and the click listener cast it to reach selectedPaths, loadQueue
 * and the loader thread. One click listener and one long-click listener serve every cell and find
 * the cell's folder through its tags.
 */
package com.bramerel.newpackage.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.ImageTask;
import com.bramerel.easyphotoplayer.ItemTag;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.photoplayer.loader.AsyncLoadDrawable;
import com.bramerel.photoplayer.loader.LoadTask;

import java.io.File;
import java.util.List;

public class FolderAdapter extends BaseAdapter{
	
	/**
	 * Package-private so the click listeners can use it to start activities and build dialogs.
	 */
	Context context=null;
	private LayoutInflater inflater=null;
	private List<String> paths=null;
	private List<FolderInfo> folders=null;
	/**
	 * Passed to LinearLayout.LayoutParams, so these are pixel sizes; the constructor always
	 * replaces the defaults.
	 */
	private int itemWidth=120,itemHeight=150;
	/**
	 * Row count: the number of paths after the offset divided by four, rounded up. For example, 9
	 * paths give 3 rows, 8 give 2, and an empty list gives 0.
	 */
	public int count=0;	
	/**
	 * Set to the position of the most recent getView call.
	 */
	public int currentRow=0;
	/**
	 * Number of leading entries in paths that no row shows; every index is shifted by it, so with
	 * offset 2 row 0 shows indexes 2 to 5.
	 */
	private int offset=0;
	
	/**
	 * A single instance shared by all cells; it tells cells apart by the FolderInfo stored under
	 * tag_second.
	 */
	public View.OnClickListener clickListener=new ItemClickListener(this);
	private View.OnLongClickListener longClickListener=new ItemLongClickListener(this);
		
	/**
	 * paths must be non-null, because its size is read right away to compute count.
	 */
	public FolderAdapter(Context context, List<String> paths,List<FolderInfo> folders,
			int width, int height, int theOffset)
	{		
		this.context=context;
		this.paths=paths;
		this.folders = folders;
		itemWidth=width;
		itemHeight=height;
		offset=theOffset;
		inflater=LayoutInflater.from(context);
		// Ceiling division by four: 10 paths with offset 1 give 9/4 = 2 with remainder 1, so 3
		// rows. updateData repeats this, and both must match getView's row*4+offset mapping.
		int rows=(this.paths.size()-offset)/4;
		
		if ((this.paths.size()-offset)%4>0) {
			rows++;
			count=rows;
		}
		else {
			count=rows;
		}
	}
	/**
	 * Replaces both lists and recomputes count with the same rounding as the constructor; offset
	 * and cell size are kept.
	 */
	public synchronized void updateData(List<String> paths,List<FolderInfo> folders) 
	{	
		this.paths=paths;
		int rows=(this.paths.size()-offset)/4;
		if ((this.paths.size()-offset)%4>0) {
			rows++;
			count=rows;
		}
		else {
			count=rows;
		}
		this.folders = folders;
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int thePosition, View theConvertView,final ViewGroup arg2) {
		
		// Rejects a row whose first index is past the end: with 8 paths and offset 0, position 2
		// gives 8 > 7 and returns null.
		if (thePosition*4+offset>paths.size()-1) {
			return null;
		}
		LinearLayout layout;
		ViewHolder holder = null;
		String path;
		ItemTag itemtag;
		// Absolute index into paths and folders of the row's first cell; it is incremented once
		// before each of the next three cells.
		int col=thePosition*4+offset;
		
		currentRow=thePosition;
		// a new row view is inflated on every call
		holder=new ViewHolder();
		// The row layout is chosen by the trailing characters of photoWallStyle, which must not be
		// null. A style ending in 5, or in 0 but not 10, falls to the default listitem.
		if(PhotoPlayerMain.photoWallStyle.endsWith("1")){
			theConvertView =  inflater.inflate(R.layout.listitem_1, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("2")){
			theConvertView =  inflater.inflate(R.layout.listitem_2, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("3")){
			theConvertView =  inflater.inflate(R.layout.listitem_3, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("4")){
			theConvertView =  inflater.inflate(R.layout.listitem_4, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("6")){
			theConvertView =  inflater.inflate(R.layout.listitem_6, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("7")){
			theConvertView =  inflater.inflate(R.layout.listitem_7, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("8")){
			theConvertView =  inflater.inflate(R.layout.listitem_8, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("9")){
			theConvertView =  inflater.inflate(R.layout.listitem_9, null);
		} else if(PhotoPlayerMain.photoWallStyle.endsWith("10")){
			theConvertView =  inflater.inflate(R.layout.listitem_10, null);
		}	
		else{
			theConvertView =  inflater.inflate(R.layout.listitem, null);
		}			
		
		// Each row layout variant must define grid_item_0 to grid_item_3 as RelativeLayouts, or
		// these casts fail; every cell gets the adapter's size and 2 pixels of padding on each
		// side.
		holder.gridItem0=(RelativeLayout)theConvertView.findViewById(R.id.grid_item_0);
		holder.gridItem0.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		holder.gridItem0.setPadding(2, 2, 2, 2);
		
        holder.gridItem1=(RelativeLayout)theConvertView.findViewById(R.id.grid_item_1);
        holder.gridItem1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        holder.gridItem1.setPadding(2, 2, 2, 2);
        
        holder.gridItem2=(RelativeLayout)theConvertView.findViewById(R.id.grid_item_2);
        holder.gridItem2.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        holder.gridItem2.setPadding(2, 2, 2, 2);
        
        holder.gridItem3=(RelativeLayout)theConvertView.findViewById(R.id.grid_item_3);
        holder.gridItem3.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        holder.gridItem3.setPadding(2, 2, 2, 2);
	
        // Every listitem variant must also contain image0 to image3 and title0 to title3.
        holder.image0=(ImageView)theConvertView.findViewById(R.id.image0);        
		holder.title0=(TextView)theConvertView.findViewById(R.id.title0);
		
		holder.image1=(ImageView)theConvertView.findViewById(R.id.image1);        
		holder.title1=(TextView)theConvertView.findViewById(R.id.title1);
            
        holder.image2=(ImageView)theConvertView.findViewById(R.id.image2);        
		holder.title2=(TextView)theConvertView.findViewById(R.id.title2);
				
        holder.image3=(ImageView)theConvertView.findViewById(R.id.image3);        
		holder.title3=(TextView)theConvertView.findViewById(R.id.title3);			
		
		// The filled holder is stored as the row view's tag.
		theConvertView.setTag(holder);
		
		LoadTask loadTask=null;
    	
    	// for first folder item
    	path=paths.get(col);
    	// The first cell needs no bounds check, because the guard at the top ensures col is below
    	// paths.size().
    	itemtag=new ItemTag();
    	itemtag.path=path;
    	itemtag.position=col;
    	// The ItemTag under tagg2 records the cell's path and its absolute index.
    	holder.gridItem0.setTag(R.id.tagg2, itemtag);
    	
    	holder.gridItem0.setOnClickListener(clickListener);
		
		holder.gridItem0.setOnLongClickListener(longClickListener);
    	        	
    	// Cells whose path is in the host's selectedPaths get the border drawable; all others get
    	// a transparent background.
    	if (!((PhotoPlayerMain)context).selectedPaths.contains(itemtag.path))
    	{
    		holder.gridItem0.setBackgroundResource(android.R.color.transparent);
    	}
    	else
    	{
    		holder.gridItem0.setBackgroundResource(R.drawable.border);
    	}
		// The same LoadTask is handed to the drawable shown in the image view and to the ImageTask
		// queued on loadQueue, so the queued work and the view refer to one task for index col.
		loadTask=new LoadTask(context,col,null,path,holder.image0);
		AsyncLoadDrawable asyncLoadDrawable0=new AsyncLoadDrawable(loadTask);
		holder.image0.setImageDrawable(asyncLoadDrawable0);
		ImageTask imgtask=new ImageTask();
		imgtask.position=col;
		imgtask.path=path;
		imgtask.target=loadTask;
		((PhotoPlayerMain)context).loadQueue.enqueue(imgtask);
		
		// The title is left empty; the folder name is shown by the overlay added below.
		holder.title0.setText("");
		
				// The overlay shows the last segment of the folder path, so "/sdcard/DCIM/Camera"
				// shows "Camera", and below it the folder's imageCount.
				layout=(LinearLayout)inflater.inflate(R.layout.galleryfolder, null);
				FolderInfo folder = folders.get(col);
				File f1=new File(folder.path);
				TextView theName = (TextView) layout.findViewById(R.id.name);
				theName.setText(f1.getName());
				TextView theCounter=(TextView)layout.findViewById(R.id.picturecount);
			
				theCounter.setText(folder.imageCount+"");
				// FILL_PARENT in both directions makes the overlay cover the whole cell.
				ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
						holder.gridItem0.addView(layout, lp1);
						// Stored under tag_second for ItemClickListener and ItemLongClickListener
						// to read back.
						holder.gridItem0.setTag(R.id.tag_second,folder);

    	
    	// for second folder item
		col++;
		// Indexes past the end leave a blank cell: with 10 paths and offset 1, row 2 starts at
		// index 9, so the second, third and fourth cells (10, 11, 12) are all blank.
		if (col>=paths.size()) {
			holder.image1.setImageDrawable(null);        
			holder.title1.setText("");
			
			holder.gridItem1.setBackgroundResource(android.R.color.transparent);
			// Removing both listeners makes taps on a blank cell do nothing.
			holder.gridItem1.setOnClickListener(null);		
			holder.gridItem1.setOnLongClickListener(null);
		}
		else {

	    	// Same steps as the first cell; a change to one cell's setup has to be repeated in all
	    	// four blocks.
	    	path=paths.get(col);

			holder.gridItem1.setOnClickListener(clickListener);
			holder.gridItem1.setOnLongClickListener(longClickListener);
			itemtag=new ItemTag();
			itemtag.path=path;
			itemtag.position=col;
			holder.gridItem1.setTag(R.id.tagg2, itemtag);
			if (!((PhotoPlayerMain)context).selectedPaths.contains(itemtag.path))
	    	{
				holder.gridItem1.setBackgroundResource(android.R.color.transparent);
	    	}
	    	else
	    	{
	    		holder.gridItem1.setBackgroundResource(R.drawable.border);
	    	}
			loadTask=new LoadTask(context,col,null,path,holder.image1);
			AsyncLoadDrawable asyncLoadDrawable1=new AsyncLoadDrawable(loadTask);
			holder.image1.setImageDrawable(asyncLoadDrawable1);
			ImageTask imgtask1=new ImageTask();
			imgtask1.position=col;
			imgtask1.path=path;
			imgtask1.target=loadTask;
			((PhotoPlayerMain)context).loadQueue.enqueue(imgtask1);
			
			holder.title1.setText("");
		         	  
				layout=(LinearLayout)inflater.inflate(R.layout.galleryfolder, null);
				// folders must have an entry at every index that paths has, or this get throws.
				folder = folders.get(col);
				f1=new File(folder.path);
				theName = (TextView) layout.findViewById(R.id.name);
				theName.setText(f1.getName());
				theCounter=(TextView)layout.findViewById(R.id.picturecount);
			
				theCounter.setText(folder.imageCount+"");
				lp1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
						holder.gridItem1.addView(layout, lp1);
						holder.gridItem1.setTag(R.id.tag_second,folder);

	          	
		}
		
		// for third folder item
		col++;
		// Third cell, with the same blank-or-fill rule as the second.
		if (col>=paths.size()) {
			holder.image2.setImageDrawable(null);        
			holder.title2.setText("");
			
			holder.gridItem2.setBackgroundResource(android.R.color.transparent);
			holder.gridItem2.setOnClickListener(null);		
			holder.gridItem2.setOnLongClickListener(null);
		}
		else {

	    	path=paths.get(col);

			holder.gridItem2.setOnClickListener(clickListener);
			holder.gridItem2.setOnLongClickListener(longClickListener);
			itemtag=new ItemTag();
			itemtag.path=path;
			itemtag.position=col;
			holder.gridItem2.setTag(R.id.tagg2, itemtag);
			if (!((PhotoPlayerMain)context).selectedPaths.contains(itemtag.path))
	    	{
				holder.gridItem2.setBackgroundResource(android.R.color.transparent);
	    	}
	    	else
	    	{
	    		holder.gridItem2.setBackgroundResource(R.drawable.border);
	    	}
			loadTask=new LoadTask(context,col,null,path,holder.image2);
			AsyncLoadDrawable asyncLoadDrawable2=new AsyncLoadDrawable(loadTask);
			holder.image2.setImageDrawable(asyncLoadDrawable2);
			ImageTask imgtask2=new ImageTask();
			imgtask2.position=col;
			imgtask2.path=path;
			imgtask2.target=loadTask;
			((PhotoPlayerMain)context).loadQueue.enqueue(imgtask2);
			holder.title2.setText("");
			
					layout=(LinearLayout)inflater.inflate(R.layout.galleryfolder, null);
					folder = folders.get(col);
					f1=new File(folder.path);
					theName = (TextView) layout.findViewById(R.id.name);
					theName.setText(f1.getName());
					theCounter=(TextView)layout.findViewById(R.id.picturecount);
				
					theCounter.setText(folder.imageCount+"");
					lp1 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
							holder.gridItem2.addView(layout, lp1);
							holder.gridItem2.setTag(R.id.tag_second,folder);


		}

		// for fourth folder item
		col++;
		// Fourth cell, with the same blank-or-fill rule.
		if (col>=paths.size()) {			     
			holder.image3.setImageDrawable(null);        
			holder.title3.setText("");
			
			holder.gridItem3.setBackgroundResource(android.R.color.transparent);
			holder.gridItem3.setOnClickListener(null);		
			holder.gridItem3.setOnLongClickListener(null);
		}
		else {
	    	path=paths.get(col);

			holder.gridItem3.setOnClickListener(clickListener);
			holder.gridItem3.setOnLongClickListener(longClickListener);
			itemtag=new ItemTag();
			itemtag.path=path;
			itemtag.position=col;
			holder.gridItem3.setTag(R.id.tagg2, itemtag);
			if (!((PhotoPlayerMain)context).selectedPaths.contains(itemtag.path))
	    	{
				holder.gridItem3.setBackgroundResource(android.R.color.transparent);
	    	}
	    	else
	    	{
	    		holder.gridItem3.setBackgroundResource(R.drawable.border);
	    	}
			loadTask=new LoadTask(context,col,null,path,holder.image3);
			AsyncLoadDrawable asyncLoadDrawable3=new AsyncLoadDrawable(loadTask);
			holder.image3.setImageDrawable(asyncLoadDrawable3);
			ImageTask imgtask3=new ImageTask();
			imgtask3.position=col;
			imgtask3.path=path;
			imgtask3.target=loadTask;
			((PhotoPlayerMain)context).loadQueue.enqueue(imgtask3);
			holder.title3.setText("");
			
					layout=(LinearLayout)inflater.inflate(R.layout.galleryfolder, null);
					folder = folders.get(col);
					f1=new File(folder.path);
					theName = (TextView) layout.findViewById(R.id.name);
					theName.setText(f1.getName());
					theCounter=(TextView)layout.findViewById(R.id.picturecount);
				
					theCounter.setText(folder.imageCount+"");
					lp1 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
							holder.gridItem3.addView(layout, lp1);
							holder.gridItem3.setTag(R.id.tag_second,folder);

		}
		// A newly inflated view is returned for every row that passes the guard.
		return theConvertView;
	}
}
