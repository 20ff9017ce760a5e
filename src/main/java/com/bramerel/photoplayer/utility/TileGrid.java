package com.bramerel.photoplayer.utility;

/**
 * The rows and columns that BitmapSplitter cuts a bitmap into.
 */
public class TileGrid {
	public int rows;
	public int columns;
}
