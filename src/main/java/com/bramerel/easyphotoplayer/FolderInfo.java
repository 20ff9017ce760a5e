package com.bramerel.easyphotoplayer;

import java.util.ArrayList;

/**
 * One photo folder of the wall: its path, every file in it and the images among them.
 */
public class FolderInfo {
	public String path;
	public ArrayList<String> filePaths = new ArrayList<String>();
	public ArrayList<String> imagePaths = new ArrayList<String>();
	public int fileCount = 0;
	public int imageCount = 0;
}
