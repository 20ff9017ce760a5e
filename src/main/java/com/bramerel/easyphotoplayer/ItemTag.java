package com.bramerel.easyphotoplayer;

/**
 * Tag of a wall cell: the cover path and its index in the wall.
 */
public class ItemTag {
	public String path;
	public int position;
}
