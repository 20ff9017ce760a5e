/*
 * Rebuilds a FileTraversal from a Parcel, reading its name and then its list of files.
 */
package com.bramerel.easyphotoplayer.datafetcher;

import android.os.Parcel;
import android.os.Parcelable;

class FileTraversalCreator implements Parcelable.Creator<FileTraversal> {

	@Override
	public FileTraversal[] newArray(int size) {
		return null;
	}

	@Override
	public FileTraversal createFromParcel(Parcel source) {
		FileTraversal t = new FileTraversal();
        // Parcel reads are positional, so the string must be read before the list, in the order
        // the fields were written.
        t.name = source.readString();
        t.files = source.readArrayList(FileTraversal.class.getClassLoader());
        return t;
	}

}
