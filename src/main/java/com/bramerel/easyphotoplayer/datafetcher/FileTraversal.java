package com.bramerel.easyphotoplayer.datafetcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder name and its files, passed between screens as a Parcelable.
 */
public class FileTraversal implements Parcelable {
	public String name;
	public List<String> files = new ArrayList<String>();

	public static final Parcelable.Creator<FileTraversal> CREATOR = new FileTraversalCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/** Writes in the order FileTraversalCreator reads: name first, then the file list. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeList(files);
	}
}
