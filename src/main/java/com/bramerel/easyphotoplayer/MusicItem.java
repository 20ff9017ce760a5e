package com.bramerel.easyphotoplayer;

/**
 * One row of the music picker. duration is the text shown, e.g. "1:05".
 */
public class MusicItem {
	public String path;
	public String name;
	public String artist;
	public String duration;
}
