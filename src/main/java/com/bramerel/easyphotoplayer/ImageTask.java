package com.bramerel.easyphotoplayer;

import com.bramerel.photoplayer.loader.LoadTask;

/**
 * A queued image load: the file, its index and the LoadTask that takes the decoded bitmap.
 */
public class ImageTask {
	public String path;
	public String name;
	public int position;
	public LoadTask target;
}
