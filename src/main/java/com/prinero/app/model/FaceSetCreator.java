package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FaceSet: it reads the id, then appends the list entries into the faces list that
 * FaceSet already holds.
 */
final class FaceSetCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        FaceSet set = new FaceSet();
        set.id = source.readString();
        // readList adds to an existing list, so faces must already be non-null after new
        // FaceSet(). The app's class loader resolves the Face entries.
        source.readList(set.faces, FaceSet.class.getClassLoader());
        return set;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FaceSet[size];
    }
}
