package com.bramerel.easyphotoplayer;

import java.util.ArrayList;

/**
 * The slideshow's pending image requests, cleared when it swaps layouts.
 */
public class ImageRequests {
	public static ArrayList<ImageTask> ImageRequestQueue = new ArrayList<ImageTask>();
}
