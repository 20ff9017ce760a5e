/*
 * Holds the four cells of one folder row, each as its container layout, thumbnail image and title
 * view, filled by FolderAdapter and set as the row view's tag.
 */
package com.bramerel.newpackage.folder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder{
	public RelativeLayout gridItem0;
	public ImageView image0;
	public TextView title0; 
	public RelativeLayout gridItem1;
	public ImageView image1;
	public TextView title1; 
	public RelativeLayout gridItem2;
	public ImageView image2;
	public TextView title2; 
	public RelativeLayout gridItem3;
	public ImageView image3;
	public TextView title3; 
	
}
