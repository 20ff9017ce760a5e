package com.bramerel.photoplayer.utility;

import android.graphics.Bitmap;

/**
 * One tile cut by BitmapSplitter: its place in the grid and its pixels.
 */
public class TileInfo {
	public int column;
	public int row;
	public int index;
	public Bitmap bitmap;
}
